package com.belsario.newnmgdz.utils.imp;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Opens a picker for a page's file input (request code 4) and hands the picked files back to it.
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
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (types != null && types.length == 1 && !types[0].isEmpty()) {
            intent.setType(types[0]);
        } else {
            intent.setType("*/*");
            if (types != null && types.length > 1) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            }
        }
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 4);
    }

    /** Hands the picked files, or null when nothing was picked, back to the page. */
    public void onResult(int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        Uri[] uris = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                uris = new Uri[clip.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clip.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                uris = new Uri[]{data.getData()};
            }
        }
        callback.onReceiveValue(uris);
        callback = null;
    }
}
