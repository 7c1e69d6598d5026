// Stand-in for the tool library's permission helper (n), which can't be had here.
package com.vondear.rxtool;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class n {
    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    public static class a_2 {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();

        a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 a(String permission) {
            permissions.add(permission);
            return this;
        }

        public void b() {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 1);
        }
    }
}
