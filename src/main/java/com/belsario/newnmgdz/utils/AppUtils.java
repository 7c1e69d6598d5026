/*
 * Orders two dotted version strings by the numbers in their parts, so a caller can tell whether
 * one release is newer than another.
 */
package com.belsario.newnmgdz.utils;

public class AppUtils {
    /**
     * Compares dotted version numbers part by part, a missing part counting as 0: -1 when v1 is
     * older than v2, 0 when equal, 1 when newer.
     */
    public static int compareVersion(String v1, String v2) {
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // For example, "1.2" against "1.10" compares 2 with 10 and gives -1. "2.0" against "2"
            // pads the shorter one with 0 and gives 0. A part that is not a number makes parseInt
            // throw NumberFormatException.
            int a = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int b = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }
}
