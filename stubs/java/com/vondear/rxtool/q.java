// Stand-in for the tool library's preferences helper (q), which can't be had here.
package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

public class q {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean a(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static String c(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void d(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void g(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** Stores a long content, such as the school cache. */
    public static void f(Context context, String key, String content) {
        g(context, key, content);
    }

    public static String h(Context context, String key) {
        return c(context, key);
    }
}
