/*
 * Connects a web page's file input to the system picker. openFileChooser keeps the page's callback
 * and starts a chooser for a result. The hosting activity must pass that result on to onResult,
 * which answers the callback once and then drops it. Only one pending request is held, so a second
 * openFileChooser replaces the first callback.
 */
package com.belsario.newnmgdz.utils.imp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Opens a picker for a page's file input (request code 4) and hands the picked file back to it.
 */
public class WebUpLoadHandler {
    private final Activity activity;
    private ValueCallback<Uri[]> callback;

    public WebUpLoadHandler(Activity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        this.callback = callback;
        String[] types = params.getAcceptTypes();
        String type = types != null && types.length == 1 && !types[0].isEmpty() ? types[0] : "*/*";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 4);
    }

    /** Hands the picked file, or null when nothing was picked, back to the page. */
    public void onResult(int resultCode, Intent data) {
        if (callback != null) {
            boolean picked = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
            callback.onReceiveValue(picked ? new Uri[]{data.getData()} : null);
            // Clearing the callback makes a later result with no pending request do nothing, so a
            // page is answered at most once.
            callback = null;
        }
    }
}
