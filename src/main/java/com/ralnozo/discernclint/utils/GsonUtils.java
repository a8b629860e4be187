/*
 * Turns JSON text into objects with one shared Gson instance.
 */
package com.ralnozo.discernclint.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T toEntity(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> toList(String json, Class<T> cls) {
        // getParameterized builds the List<cls> type at run time, so the elements are built as cls
        // rather than as generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
