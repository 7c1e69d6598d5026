// Stand-in for the tool library's toast helper (u.a_2), which can't be had here.
package com.vondear.rxtool.u;

import android.content.Context;
import android.widget.Toast;

public class a_2 {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void f(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
