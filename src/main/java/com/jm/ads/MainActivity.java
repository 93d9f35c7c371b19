package com.jm.ads;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class MainActivity extends UnityPlayerActivity {
    Activity activity;

    public void ADCallBackJAVA(String str){
        UnityPlayer.UnitySendMessage(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), str);
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
    }

    public void AD_MoreGame() {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
        MainActivity.this.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public void AD_QuitGame() {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
        AdManager instance = AdManager.getInstance();
        try {
            runOnUiThread(new ExitTask(instance, this));
        } catch (Throwable e) {
        }
    }

    public void AD_Screen_Achievement() {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
        AdManager adManager = AdManager.getInstance();
        adManager.showAd();
    }

    public void AD_Screen_Lose() {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
        AdManager.getInstance().showAd();
    }

    public void AD_Screen_MainUI() {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
    }

    /**
     * 打开暂停界面
     */
    public void AD_Screen_Pause() {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
        AdManager.getInstance().showAd();
    }

    /**
     * 开始游戏界面
     */
    public void AD_Screen_Play(){
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
    }

    /**
     * 打开设置界面
     */
    public void AD_Screen_Setting() {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
    }

    public void AD_Screen_Statistics() {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
    }

    /**
     * 商店界面
     */
    public void AD_Screen_Store() {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
    }

    /**
     * 游戏胜利界面
     */
    public void AD_Screen_Win() {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
        AdManager.getInstance().showAd();
    }

    public void AD_Video() {
        StringCipher.decrypt("", "");
        StringCipher.decrypt("", "");
        AdManager adManager = AdManager.getInstance();
        AdEventListener listener = new AdEventListener(){
            public void onEvent(final int id){
                switch(id){
                    case 6:
                        ADCallBackJAVA(StringCipher.decrypt("", ""));
                        break;
                }
            }
        };
        AdHelper.showVideoAd(this, new ToastAdListener(adManager, this, listener), "");
    }
    public int MoreGamesControl() {
        return 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        // 初始化底部横幅容器
        AdManager adManager = AdManager.getInstance();
        try {
            adManager.activity = this;
            if (!adManager.initialized) {
                adManager.initialized = true;
                WindowManager windowManager = (WindowManager) adManager.activity.getSystemService(StringCipher.decrypt("", ""));
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                int bannerWidth = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
                LinearLayout layout = new LinearLayout(adManager.activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.setGravity(Gravity.CENTER);
                params.gravity = Gravity.BOTTOM;
                adManager.activity.addContentView(layout, params);
                adManager.layoutParams = params;
                adManager.container = new LinearLayout(adManager.activity);
                adManager.container.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(bannerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.addView(adManager.container, bannerLayoutParams);
                AdInitializer.init(adManager.activity);
                AdHelper.init(adManager.activity);
                adManager.refreshHandler.removeCallbacks(adManager.refreshTask);
                adManager.refreshHandler.postDelayed(adManager.refreshTask, 4000L);
            }
        } catch (Throwable e) {
            adManager.initialized = false;
            Log.e(StringCipher.decrypt("", ""), Log.getStackTraceString(e));
        }
        // 悬浮菜单
        PrivacyHelper menuHelper = PrivacyHelper.getInstance();
        if (menuHelper.floatMenu == null) {
            ArrayList<PopupData> items = new ArrayList<>();
            items.add(new PopupData(StringCipher.decrypt("", ""),
                    BitmapFactory.decodeResource(getResources(), R.drawable.privacyicon), "0"));
            FloatMenu.Builder builder = new FloatMenu.Builder();
            builder.activity = this;
            builder.logo = BitmapFactory.decodeResource(getResources(), R.drawable.settings);
            builder.visible = true;
            builder.backgroundColor = -1776671;
            builder.menuBackground = getResources().getDrawable(R.drawable.yw_game_float_menu_bg);
            builder.items = items;
            builder.position = 0;
            builder.expanded = false;
            builder.itemClickListener = new PrivacyHelper.MenuClickListener(menuHelper, this);
            menuHelper.floatMenu = new FloatMenu(builder);
            menuHelper.handler.postDelayed(new PrivacyHelper.ShowMenuTask(menuHelper, items), 2000L);
        }
        // 隐私政策弹窗
        PrivacyHelper privacyHelper = PrivacyHelper.getInstance();
        privacyHelper.tipsText = StringCipher.decrypt("", "");
        privacyHelper.versionCode = AppUtils.getVersionCode(this);
        privacyHelper.savedVersionCode = (Long) PrefUtils.get(this, privacyHelper.versionKey, 0L);
        privacyHelper.agreed = (Boolean) PrefUtils.get(this, privacyHelper.agreedKey, Boolean.FALSE);
        if (!privacyHelper.agreed || privacyHelper.savedVersionCode != privacyHelper.versionCode) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            TextView tipsView = (TextView) dialog.findViewById(R.id.tv_privacy_tips);
            TextView exitButton = (TextView) dialog.findViewById(R.id.btn_exit);
            TextView enterButton = (TextView) dialog.findViewById(R.id.btn_enter);
            dialog.show();
            String tips = getResources().getString(R.string.privacy_tips);
            String linkText = getResources().getString(R.string.privacy_tips_key2);
            int indexOf = tips.indexOf(linkText);
            SpannableString spannable = new SpannableString(tips);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), indexOf,
                    linkText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(18, true), indexOf, linkText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            new PrivacyHelper.ShowPolicyTask(privacyHelper, this);
            spannable.setSpan(new PrivacyHelper.PolicyLinkSpan(privacyHelper, this), indexOf, linkText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tipsView.setHighlightColor(Color.TRANSPARENT);
            tipsView.setMovementMethod(LinkMovementMethod.getInstance());
            tipsView.setText(spannable);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            double width = defaultDisplay.getWidth();
            attributes.width = (int) (width * 0.8);
            dialog.getWindow().setAttributes(attributes);
            exitButton.setOnClickListener(new PrivacyHelper.ExitClickListener(privacyHelper, dialog, this));
            enterButton.setOnClickListener(new PrivacyHelper.AgreeClickListener(privacyHelper, dialog, this));
        }
    }
}
