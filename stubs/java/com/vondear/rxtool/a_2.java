// Stand-in for the tool library's activity helper (a_2), which can't be had here: d starts and
// finishes the activity, f starts in a new task and finishes all others.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class a_2 {
    public static void b(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void c(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(new Intent(context, cls).putExtras(bundle));
    }

    public static void d(Activity activity, Class<?> cls) {
        b(activity, cls);
        activity.finish();
    }

    public static void f(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
