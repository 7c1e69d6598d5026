// Stand-in for the tool library's log helper (l), which can't be had here.
package com.vondear.rxtool;

import android.util.Log;

public class l {
    public static void a(String message) {
        Log.i("RxLog", String.valueOf(message));
    }

    public static void d(String message) {
        Log.d("RxLog", String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
