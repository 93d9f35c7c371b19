/*
 * Fixed integer resource ids, grouped as view ids in ViewIds and layouts in LayoutIds, usable as
 * plain constants. Each value must equal the id that the packaged resource table gives the same
 * name. Nothing checks this when compiling, while ResourceUtil looks names up at run time instead.
 * Most entries are compile-time constants, which are copied into the code that uses them. The few
 * assigned in static blocks are read from this class when it initializes.
 */
package com.jm.ads;

public final class ResourceIds {

    /**
     * Ids for findViewById on views inflated from this app's resources; a value that no longer
     * matches makes findViewById return null or an unrelated view, with no error, so any change to
     * the id resources means rechecking these.
     */
    public static final class ViewIds {

        /**
         * Within each run, values ascend in the same order as the alphabetical names, which makes
         * an entry out of step easy to spot.
         */
        public static final int action_bar = 0x7f070006;
        public static final int action_bar_activity_content = 0x7f070007;
        public static final int action_bar_container = 0x7f070008;
        public static final int action_bar_root = 0x7f070009;
        public static final int action_bar_spinner = 0x7f07000a;
        public static final int action_bar_subtitle = 0x7f07000b;
        public static final int action_bar_title = 0x7f07000c;
        public static final int action_container = 0x7f07000d;
        public static final int action_context_bar = 0x7f07000e;
        public static final int action_divider = 0x7f07000f;
        public static final int action_image = 0x7f070010;
        public static final int action_menu_divider = 0x7f070011;
        public static final int action_menu_presenter = 0x7f070012;
        public static final int action_mode_bar = 0x7f070013;
        public static final int action_mode_bar_stub = 0x7f070014;
        public static final int action_mode_close_button = 0x7f070015;
        public static final int action_text = 0x7f070016;
        public static final int actions = 0x7f070017;
        public static final int activity_chooser_view_content = 0x7f070018;
        public static final int add = 0x7f070019;
        /**
         * Names such as alertTitle keep their camel case, because the constant has to spell the
         * resource name exactly for ResourceUtil.findViewId to return the same number.
         */
        public static final int alertTitle = 0x7f07001a;
        public static final int async = 0x7f07001c;
        public static final int blocking = 0x7f07001e;
        public static final int bottom = 0x7f07001f;
        public static final int buttonPanel = 0x7f070024;
        public static final int checkbox = 0x7f070025;
        public static final int chronometer = 0x7f070026;
        public static final int contentPanel = 0x7f070028;
        public static final int custom = 0x7f070029;
        public static final int customPanel = 0x7f07002a;
        public static final int decor_content_parent = 0x7f07002b;
        public static final int default_activity_button = 0x7f07002c;
        public static final int edit_query = 0x7f07002e;
        public static final int end = 0x7f07002f;
        public static final int expand_activities_button = 0x7f070030;
        public static final int expanded_menu = 0x7f070031;
        public static final int forever = 0x7f070032;
        public static final int home = 0x7f070033;
        public static final int icon = 0x7f070035;
        public static final int icon_group = 0x7f070036;
        public static final int image = 0x7f070038;
        public static final int info = 0x7f07003a;
        public static final int italic = 0x7f07003b;

        public static final int line1 = 0x7f070058;
        public static final int line3 = 0x7f070059;
        public static final int listMode = 0x7f07005a;
        public static final int list_item = 0x7f07005b;
        public static final int message = 0x7f07005c;
        public static final int multiply = 0x7f07005e;
        public static final int none = 0x7f070060;
        public static final int normal = 0x7f070061;
        /**
         * The notification_* view ids sit next to the notification_* layouts in LayoutIds, which
         * share the same prefix.
         */
        public static final int notification_background = 0x7f070062;
        public static final int notification_main_column = 0x7f070063;
        public static final int notification_main_column_container = 0x7f070064;
        public static final int parentPanel = 0x7f070065;
        public static final int progress_circular = 0x7f070066;
        public static final int progress_horizontal = 0x7f070067;
        public static final int radio = 0x7f070068;
        public static final int right_icon = 0x7f070069;
        public static final int right_side = 0x7f07006a;
        public static final int screen = 0x7f07006b;
        public static final int scrollIndicatorDown = 0x7f07006c;
        public static final int scrollIndicatorUp = 0x7f07006d;
        public static final int scrollView = 0x7f07006e;
        /**
         * The search_* ids take one unbroken run of values, from 0x7f07006f to 0x7f070078.
         */
        public static final int search_badge = 0x7f07006f;
        public static final int search_bar = 0x7f070070;
        public static final int search_button = 0x7f070071;
        public static final int search_close_btn = 0x7f070072;
        public static final int search_edit_frame = 0x7f070073;
        public static final int search_go_btn = 0x7f070074;
        public static final int search_mag_icon = 0x7f070075;
        public static final int search_plate = 0x7f070076;
        public static final int search_src_text = 0x7f070077;
        public static final int search_voice_btn = 0x7f070078;
        public static final int select_dialog_listview = 0x7f070079;
        public static final int shortcut = 0x7f07007a;
        public static final int spacer = 0x7f07007e;
        public static final int split_action_bar = 0x7f07007f;
        public static final int src_atop = 0x7f070080;
        public static final int src_in = 0x7f070081;
        public static final int src_over = 0x7f070082;
        public static final int submenuarrow = 0x7f070083;
        public static final int submit_area = 0x7f070084;
        public static final int tabMode = 0x7f070085;
        public static final int tag_transition_group = 0x7f070086;
        public static final int text = 0x7f070087;
        public static final int text2 = 0x7f070088;
        public static final int textSpacerNoButtons = 0x7f070089;
        public static final int textSpacerNoTitle = 0x7f07008a;
        public static final int time = 0x7f07008c;
        public static final int title = 0x7f07008d;
        public static final int titleDividerNoCustom = 0x7f07008e;
        public static final int title_template = 0x7f07008f;
        public static final int top = 0x7f070090;
        public static final int topPanel = 0x7f070091;
        public static final int uniform = 0x7f070097;
        public static final int up = 0x7f070098;
        public static final int wrap_content = 0x7f07009c;


        /**
         * Blank finals assigned in the static block below, so they are not compile-time constants:
         * other classes read them from ViewIds at run time, and they cannot serve as switch case
         * labels.
         */
        public static final int tv_title;
        public static final int tv_desc;
        public static final int img_icon;

        static {
            // Unlike the runs above, these values do not follow their names, so each must be
            // checked against its own resource.
            tv_title = 0x7f070096;
            tv_desc = 0x7f070092;
            img_icon = 0x7f070039;
        }

        /**
         * The lem_banner_*, lem_icon_* and lem_insert_* ids repeat the same suffixes (close, desc,
         * icon, root, title) under three prefixes; each prefix names separate resources, so an id
         * with one prefix does not stand in for another.
         */
        public static final int lem_banner_close = 0x7f070041;
        public static final int lem_banner_desc = 0x7f070042;
        public static final int lem_banner_icon = 0x7f070043;
        public static final int lem_banner_root = 0x7f070045;
        public static final int lem_banner_title = 0x7f070046;
        public static final int lem_icon_close = 0x7f070049;
        public static final int lem_icon_desc = 0x7f07004a;
        public static final int lem_icon_icon = 0x7f07004b;
        public static final int lem_icon_root = 0x7f07004c;
        public static final int lem_icon_title = 0x7f07004d;
        public static final int lem_insert_close = 0x7f070050;
        public static final int lem_insert_desc = 0x7f070051;
        public static final int lem_insert_icon = 0x7f070052;
        public static final int lem_insert_inner_click = 0x7f070053;
        public static final int lem_insert_root = 0x7f070055;
        public static final int lem_insert_title = 0x7f070056;
        /**
         * Listed apart from their groups: 0x7f070044 falls between lem_banner_icon and
         * lem_banner_root, and 0x7f070054 between lem_insert_inner_click and lem_insert_root.
         */
        public static final int lem_banner_poster = 0x7f070044;
        public static final int lem_insert_poster = 0x7f070054;
        /**
         * The click and click_label ids come last in the list but hold the lowest value of each
         * prefix's run, for example lem_banner_click 0x7f07003f before lem_banner_close
         * 0x7f070041.
         */
        public static final int lem_banner_click = 0x7f07003f;
        public static final int lem_banner_click_label = 0x7f070040;
        public static final int lem_icon_click_label = 0x7f070048;
        public static final int lem_insert_click_label = 0x7f07004f;
        public static final int lem_icon_click = 0x7f070047;
        public static final int lem_insert_click = 0x7f07004e;
    }

    /**
     * Layout ids for inflating or setContentView; one could be passed as layoutId to
     * NativeFeedLoadCallback, where 0 selects plain views, and no entry here is 0.
     */
    public static final class LayoutIds {

        /**
         * The abc_* layouts take consecutive values, one per layout, from 0x7f090000 to
         * 0x7f090019.
         */
        public static final int abc_action_bar_title_item = 0x7f090000;
        public static final int abc_action_bar_up_container = 0x7f090001;
        public static final int abc_action_menu_item_layout = 0x7f090002;
        public static final int abc_action_menu_layout = 0x7f090003;
        public static final int abc_action_mode_bar = 0x7f090004;
        public static final int abc_action_mode_close_item_material = 0x7f090005;
        public static final int abc_activity_chooser_view = 0x7f090006;
        public static final int abc_activity_chooser_view_list_item = 0x7f090007;
        public static final int abc_alert_dialog_button_bar_material = 0x7f090008;
        public static final int abc_alert_dialog_material = 0x7f090009;
        public static final int abc_alert_dialog_title_material = 0x7f09000a;
        public static final int abc_dialog_title_material = 0x7f09000b;
        public static final int abc_expanded_menu_layout = 0x7f09000c;
        public static final int abc_list_menu_item_checkbox = 0x7f09000d;
        public static final int abc_list_menu_item_icon = 0x7f09000e;
        public static final int abc_list_menu_item_layout = 0x7f09000f;
        public static final int abc_list_menu_item_radio = 0x7f090010;
        public static final int abc_popup_menu_header_item_layout = 0x7f090011;
        public static final int abc_popup_menu_item_layout = 0x7f090012;
        public static final int abc_screen_content_include = 0x7f090013;
        public static final int abc_screen_simple = 0x7f090014;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f090015;
        public static final int abc_screen_toolbar = 0x7f090016;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f090017;
        public static final int abc_search_view = 0x7f090018;
        public static final int abc_select_dialog_material = 0x7f090019;

        /**
         * Layouts named lem_b, lem_i and lem_icon, consecutive from 0x7f09001d; like the view ids,
         * they must match the packaged table.
         */
        public static final int lem_b = 0x7f09001d;
        public static final int lem_i = 0x7f09001e;
        public static final int lem_icon = 0x7f09001f;


        /**
         * The notification template layouts run from 0x7f090020 to 0x7f090025, just before the
         * blank final below.
         */
        public static final int notification_action = 0x7f090020;
        public static final int notification_action_tombstone = 0x7f090021;
        public static final int notification_template_custom_big = 0x7f090022;
        public static final int notification_template_icon_group = 0x7f090023;
        public static final int notification_template_part_chronometer = 0x7f090024;
        public static final int notification_template_part_time = 0x7f090025;
        /**
         * A blank final like tv_title in ViewIds: its value, 0x7f090026, is set in the static
         * block at the end of LayoutIds, so it is read from the class at run time rather than
         * copied into callers.
         */
        public static final int oppo_activity_splash;


        /**
         * The select_dialog_* and spinner dropdown layouts end the table at 0x7f09002b.
         */
        public static final int select_dialog_item_material = 0x7f090028;
        public static final int select_dialog_multichoice_material = 0x7f090029;
        public static final int select_dialog_singlechoice_material = 0x7f09002a;
        public static final int support_simple_spinner_dropdown_item = 0x7f09002b;

        static {
            oppo_activity_splash = 0x7f090026;
        }
    }
}
