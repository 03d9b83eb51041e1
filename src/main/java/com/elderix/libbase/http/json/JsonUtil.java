/*
 * Keeps one Gson instance shared by the library, and a helper that parses a JSON string into a
 * given class.
 */
package com.elderix.libbase.http.json;

import com.google.gson.Gson;

/**
 * The one Gson of the library.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJsonToBean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
