package com.bellelia.wasu.zhdj.utils;

import com.google.gson.Gson;

/**
 * JSON text of beans kept in the preferences, and back.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * null for null or "" (nothing stored).
     */
    public static <T> T getBean(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }
}
