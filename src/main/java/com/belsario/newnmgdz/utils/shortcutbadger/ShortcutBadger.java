/*
 * Sends the badge-count broadcast that launchers listen for, naming this package and its launcher
 * activity so the count lands on the right icon. removeCount sends the same broadcast with a count
 * of 0.
 */
package com.belsario.newnmgdz.utils.shortcutbadger;

import android.content.Context;
import android.content.Intent;

/**
 * Shows a count on the launcher icon through the launchers' badge broadcast.
 */
public class ShortcutBadger {
    public static void applyCount(Context context, int badgeCount) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // When the package has no launch intent, the class name is sent as an empty string.
        intent.putExtra("badge_count_class_name", launch == null ? "" : launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    public static void removeCount(Context context) {
        applyCount(context, 0);
    }
}
