// Stand-in for the immersion status bar library (h), which can't be had here.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class h {
    private final Activity activity;
    private int color = Color.BLACK;
    private boolean darkFont;
    private boolean fits;

    private h(Activity activity) {
        this.activity = activity;
    }

    public static h d0(Activity activity) {
        return new h(activity);
    }

    public h W(int colorRes) {
        color = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /**
     * The alpha argument is ignored in this stub; ImmersionBar's statusBarDarkFont(boolean, float)
     * applies it to darken the status bar on devices that can't show a dark font.
     */
    public h Y(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        return this;
    }

    public h i(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    /** Transparent status bar. */
    public h L() {
        color = Color.TRANSPARENT;
        return this;
    }

    public void A() {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(darkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        decor.setFitsSystemWindows(fits);
    }
}
