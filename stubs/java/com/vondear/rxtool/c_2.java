// Stand-in for the tool library's app info helper (c_2), which can't be had here.
package com.vondear.rxtool;

import android.content.Context;
import android.content.pm.PackageManager;

public class c_2 {
    public static String c(Context context) {
        return context.getPackageName();
    }

    public static String d(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
