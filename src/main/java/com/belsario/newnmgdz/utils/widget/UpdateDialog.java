/*
 * A dialog wrapped around a view supplied by the caller. Child views of that view can be wired to
 * one shared callback that receives the clicked view's id, so a single handler can serve several
 * buttons.
 */
package com.belsario.newnmgdz.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class UpdateDialog extends Dialog {
    private final View view;

    public UpdateDialog(Context context, int style, boolean cancelable, View view) {
        super(context, style);
        this.view = view;
        setContentView(view);
        setCancelable(cancelable);
    }

    /**
     * The id must belong to a view inside the content view; otherwise findViewById returns null.
     */
    public void setOnclickListener(int id, ClickCallBack callBack) {
        view.findViewById(id).setOnClickListener(v -> callBack.onClickDialogChild(id));
    }

    public interface ClickCallBack {
        void onClickDialogChild(int id);
    }
}
