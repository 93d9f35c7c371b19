/*
 * Handles WebView browser-chrome events for one Activity context: page progress and title go to a
 * listener, console output is consumed, geolocation is refused, and JavaScript dialogs are
 * suppressed while the Activity is finishing. Fullscreen video is shown by adding the page's
 * custom view to the window's decor frame with immersive flags and landscape orientation, and
 * hiding it undoes each of these steps. File requests go to a FileChooser that it owns, and that
 * FileChooser calls back into this class for the photo file, its Uri and the shouldShowCustomView
 * hook. The customView field enforces that only one custom view is shown at a time.
 */
package com.vivo.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jm.ads.StringCipher;

import java.io.File;

public class WebChromeHandler extends WebChromeClient {

    private Context context;
    private FileChooser fileChooser;

    private View customView;
    private CustomViewCallback customViewCallback;
    private static final ViewGroup.LayoutParams FULL_SCREEN_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public WebChromeHandler(Context context) {
        // Passes itself so the chooser uses this class's overridable createImageFile, fileToUri
        // and shouldShowCustomView.
        fileChooser = new FileChooser(context, WebChromeHandler.this);
        this.context = context;
    }

    /**
     * enabled sets immersive sticky flags on the view and adds FLAG_FULLSCREEN to the window;
     * disabled restores SYSTEM_UI_FLAG_VISIBLE and clears only that bit with a mask, so other
     * window flags survive.
     */
    public static void setFullscreen(Activity activity, boolean enabled, View view) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (view != null) {
            view.setSystemUiVisibility(enabled ? (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) : View.SYSTEM_UI_FLAG_VISIBLE);
        }
        int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        winParams.flags = enabled ? (winParams.flags | bits) : (winParams.flags & ~bits);
        window.setAttributes(winParams);
    }


    private boolean isActivityFinishing() {
        // A non-Activity context counts as not finishing.
        return (context instanceof Activity) && ((Activity) context).isFinishing();
    }

    /**
     * Protected so a subclass can supply another Uri form, and FileChooser puts this Uri into the
     * camera intent.
     */
    protected Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Makes a single directory level under external storage if absent, then formats the current
     * time in milliseconds into the name, so each call gives a new file.
     */
    public File createImageFile() {
        File photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + StringCipher.decrypt("", ""));

        if (!photoDir.exists()) {     //如果不存在
            photoDir.mkdir();
        }
        return new File(photoDir, String.format(StringCipher.decrypt("", ""), System.currentTimeMillis()));
    }



    // Receives progress and title updates.
    private WebProgressListener progressListener;


    // Sets the listener for progress and title updates.
    public void setProgressListener(WebProgressListener listener) {
        progressListener = listener;
    }

    protected boolean allowJsPrompt(String message) {
        return true;
    }

    /**
     * FileChooser skips opening the camera when this returns true; by default it returns false.
     */
    protected boolean shouldShowCustomView() {
        return false;
    }

    protected FrameLayout getDecorFrame() {
        // Assumes an Activity context whose decor view is a FrameLayout.
        return (FrameLayout) ((Activity) context).getWindow().getDecorView();
    }


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = StringCipher.decrypt("", "") + consoleMessage.message() + " " + consoleMessage.sourceId() + StringCipher.decrypt("", "") + consoleMessage.lineNumber();
        switch (consoleMessage.messageLevel()) {
            case TIP:
                StringCipher.decrypt("", "");
                new StringBuilder().append(StringCipher.decrypt("", "")).append(message);
                break;
            case LOG:
                StringCipher.decrypt("", "");
                new StringBuilder().append(StringCipher.decrypt("", "")).append(message);
                break;
            case WARNING:
                StringCipher.decrypt("", "");
                new StringBuilder().append(StringCipher.decrypt("", "")).append(message);
                break;
            case ERROR:
                StringCipher.decrypt("", "");
                new StringBuilder().append(StringCipher.decrypt("", "")).append(message);
                break;
            case DEBUG:
                StringCipher.decrypt("", "");
                new StringBuilder().append(StringCipher.decrypt("", "")).append(message);
                break;
        }
        // Returning true marks every console message as handled.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Every origin is denied, and false for retain means the denial is not remembered.
        callback.invoke(origin, false, false);
    }

    @Override
    public void onHideCustomView() {
        // customView is only set when context is an Activity, so the casts here cannot fail.
        if (customView != null) {
            Activity activity = (Activity) context;
            // Removal, restoring normal UI, clearing the field and then notifying the page undo
            // onShowCustomView in reverse; clearing the field lets the next video show.
            getDecorFrame().removeView(customView);
            setFullscreen(activity, false, customView);
            customView = null;
            if (customViewCallback != null){
                customViewCallback.onCustomViewHidden();
            }

            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returns true while the Activity is finishing so no dialog is shown on a closing window.
        if (isActivityFinishing()){
            return true;
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (isActivityFinishing()){
            return true;
        }
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (isActivityFinishing()){
            return true;
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (isActivityFinishing()){
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is only forwarded; without a listener it is dropped.
        if (progressListener != null) {
            progressListener.onProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (progressListener != null) {
            progressListener.onTitle(title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time; a second request is rejected by hiding it at once.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The view and callback are only kept for an Activity, so onHideCustomView has nothing to
        // undo otherwise.
        if (context instanceof Activity) {
            // 全屏
            Activity activity = (Activity) context;
            getDecorFrame().addView(view, FULL_SCREEN_PARAMS);
            customView = view;
            customViewCallback = callback;
            setFullscreen(activity, true, view);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback is stored first so a failing launch can still answer the page with null.
        fileChooser.setFilePathCallback(filePathCallback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fileChooser.startFileChooser(null, fileChooserParams.getAcceptTypes(), fileChooserParams.isCaptureEnabled());
        }
        // Returning true tells WebView the app will deliver the result through the stored
        // callback.
        return true;
    }
}
