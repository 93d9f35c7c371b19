/*
 * Lets a web page pick files or take a photo by turning the page's accept types into one Android
 * intent and starting it for a result from the hosting Activity. WebChromeHandler creates it,
 * stores the page's multi-file callback through setFilePathCallback, then calls startFileChooser,
 * which picks a mode with resolveMode and then opens the camera or a content intent. It calls back
 * into WebChromeHandler for the photo file, its Uri and the shouldShowCustomView hook. The request
 * code tells the result handler which branch was taken, and if no intent can start, the stored
 * callbacks are answered with null.
 */
package com.vivo.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.jm.ads.StringCipher;

import java.io.File;

/**
 * file chooser
 */

public class FileChooser {

    // request codes passed to startActivityForResult
    private final int FILE_CHOOSER_RETURN_FOR_KITKAT_AND_LESS = 241;
    /**
     * Used as the request code for the camera intent in startCameraIntent.
     */
    private static final int FILE_CHOOSER_RETURN_FOR_LOLLIPOP = 242;
    private static final int FILE_CHOOSER_RETURN_FOR_LOLLIPOP_AND_NEW = 244;
    /**
     * Default request code, kept for modes 3 and 5 in startFileChooser.
     */
    private static final int REQUEST_SELECT_PHOTO = 243;



    /**
     * Set through setFilePathCallback; answered with null only when starting the chooser throws.
     */
    private ValueCallback<Uri[]> filesCallback;
    /**
     * Single-Uri callback; WebChromeHandler passes null here, so only this field's own callers
     * fill it.
     */
    private ValueCallback<Uri> fileCallback;

    private Context context;
    private WebChromeHandler chromeHandler;
    /**
     * Replaced on every camera launch, so it always names the file of the latest capture request.
     */
    private File photoFile = null;

    public FileChooser(Context context, WebChromeHandler chromeHandler) {
        this.context = context;
        this.chromeHandler = chromeHandler;
    }

    /**
     * resolve the chooser mode from a single accept type
     */
    private static int resolveMode(String acceptType) {
        // Empty or null input falls through to the default chooser.
        if (TextUtils.isEmpty(acceptType)) {
            return 0;
        }

        // Each match adds a different odd weight so one odd total means exactly one match: 1, 3 or
        // 5 alone stay odd, any two give 4, 6 or 8, and all three give 9.
        int mode = 0;
        if (acceptType.contains(StringCipher.decrypt("", ""))) {
            mode += 1;
        }
        if (acceptType.contains(StringCipher.decrypt("", ""))) {
            mode += 3;
        }
        if (acceptType.contains(StringCipher.decrypt("", ""))) {
            mode += 5;
        }
        // more than one type matched
        if (mode % 2 == 0) {
            return 0;
        }

        // Catches the three-way match: 1 + 3 + 5 = 9 is odd but above 5, so it also becomes 0.
        return mode > 5 ? 0 : mode;
    }

    private void startCameraIntent(String cameraPackage) {
        // Without a context nothing is launched and photoFile is left unchanged.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        // The package is pinned only when it can be launched; otherwise the system resolves the
        // action itself.
        if (context.getPackageManager().getLaunchIntentForPackage(cameraPackage) != null) {
            intent.setPackage(cameraPackage);
        }
        intent.setAction(StringCipher.decrypt("", ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //android7.0
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // 获取存储照片的文件
        photoFile = chromeHandler.createImageFile();
        Uri photoUri = chromeHandler.fileToUri(photoFile);
        intent.putExtra(StringCipher.decrypt("", ""), photoUri);
        // A non-Activity context cannot start for a result, so the camera silently does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null) {
                activity.startActivityForResult(intent, FILE_CHOOSER_RETURN_FOR_LOLLIPOP);
            }
        }
    }

    /**
     * open the camera to take a photo
     */
    public void openCamera() {
        try {
            // The first package is tried; an ActivityNotFoundException leads to one retry with a
            // second package, and a second failure is only printed.
            startCameraIntent(StringCipher.decrypt("", ""));
        } catch (ActivityNotFoundException notFound) {
            try {
                startCameraIntent(StringCipher.decrypt("", ""));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }




    /**
     * store the callback for multiple files
     */
    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        filesCallback = filePathCallback;
    }

    /**
     * open file chooser with intent
     */
    public void startFileChooser(ValueCallback<Uri> filePathCallback, String[] fileTypes, boolean capture) {

        fileCallback = filePathCallback;

        // Modes are only resolved for exactly one accept type; null or several types take the
        // default branch.
        int mode = fileTypes == null ? 0 : (fileTypes.length == 1 ? resolveMode(fileTypes[0]) : 0);

        Intent intent = null;
        int chooserId = REQUEST_SELECT_PHOTO;

        switch (mode) {
            case 1:
                // With capture set, the camera opens unless the handler is showing custom views,
                // and no chooser intent is started either way.
                if (capture) {
                    if (!chromeHandler.shouldShowCustomView())
                        openCamera();//打开应用
                    return;
                } else {
                    intent = new Intent(StringCipher.decrypt("", ""));
                    intent.setType(StringCipher.decrypt("", ""));
                    // Non-capture mode 1 gets its own request code, 241, to tell it apart from
                    // 243.
                    chooserId = FILE_CHOOSER_RETURN_FOR_KITKAT_AND_LESS;
                }
                break;
            case 3:
                intent = new Intent(StringCipher.decrypt("", ""));
                intent.setType(StringCipher.decrypt("", ""));
                break;
            case 5:
                if (capture) {
                    intent = new Intent(StringCipher.decrypt("", ""));
                } else {
                    intent = new Intent(StringCipher.decrypt("", ""));
                    intent.setType(StringCipher.decrypt("", ""));
                    intent.addCategory(StringCipher.decrypt("", ""));
                }
                break;
            default:
                // Mode 0 uses a new-document flag and request code 244.
                intent = new Intent(StringCipher.decrypt("", ""));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                chooserId = FILE_CHOOSER_RETURN_FOR_LOLLIPOP_AND_NEW;
                break;
        }

        StringCipher.decrypt("", "");
        new StringBuilder().append(StringCipher.decrypt("", "")).append(fileTypes);

        // Only an Activity can receive the result, so other contexts start nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                activity.startActivityForResult(intent, chooserId);
            } catch (Exception e) {
                e.printStackTrace();
                StringCipher.decrypt("", "");
                StringCipher.decrypt("", "");
                // no chooser: answer the page so that its file input is free again
                if (filesCallback != null) {
                    filesCallback.onReceiveValue(null);
                }
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
            }//The Activity parent must override 'onActivityResult()'.
        }
    }

}
