/*
 * Serialises any object to a JSON string with one Gson instance, which is built once and shared by
 * every call.
 */
package com.belsario.newnmgdz.utils;

import com.google.gson.Gson;

public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static String objectToString(Object object) {
        return GSON.toJson(object);
    }
}
