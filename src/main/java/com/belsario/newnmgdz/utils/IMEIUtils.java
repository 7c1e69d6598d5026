/*
 * Gives callers a per-device identifier string, read from the secure settings through the
 * context's content resolver.
 */
package com.belsario.newnmgdz.utils;

import android.content.Context;
import android.provider.Settings;

public class IMEIUtils {
    /** The device's id: its Android id, as apps may no longer read the IMEI. */
    public static String getIMEIDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
