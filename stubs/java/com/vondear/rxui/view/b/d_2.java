// Stand-in for the UI library's sure/cancel dialog (d_2), which can't be had here.
package com.vondear.rxui.view.b;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class d_2 extends Dialog {
    private final TextView title;
    private final TextView content;
    private final TextView sure;
    private final TextView cancel;

    public d_2(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        title = add(layout, "");
        content = add(layout, "");
        sure = add(layout, "确定");
        cancel = add(layout, "取消");
        setContentView(layout);
    }

    private static TextView add(LinearLayout layout, String text) {
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        view.setPadding(0, 24, 0, 24);
        layout.addView(view);
        return view;
    }

    public void h(String text) {
        title.setText(text);
    }

    public void g(String text) {
        content.setText(text);
    }

    public TextView e() {
        return sure;
    }

    public TextView b() {
        return cancel;
    }
}
