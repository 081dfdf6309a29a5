/*
 * Static Gson conversions. One shared Gson serves fromJson, fromJsonArray and parser2json, while
 * the date-aware and @Expose-only variants build their own configured Gson on each call.
 */
package com.welribex.qpwalib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * Gson conversions between JSON text and the app's beans.
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Parses a JSON array (or any generic type) as the type the token names, e.g.
     * new TypeToken&lt;List&lt;X&gt;&gt;(){}.
     */
    public static <T> T fromJsonArray(String json, TypeToken<?> typeToken) {
        // The token carries the full generic type, which a Class cannot. The result is cast
        // unchecked to whatever T the caller assigns it to.
        return GSON.fromJson(json, typeToken.getType());
    }

    /**
     * Like fromJson, for beans whose java.util.Date fields come as "yyyy-MM-dd HH:mm:ss" text.
     */
    public static <T> T fromJson2DateBean(String json, Class<T> clazz) {
        // A fresh Gson with this pattern is built on every call, and a date in any other format
        // makes parsing fail.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        return gson.fromJson(json, clazz);
    }

    public static String parser2json(Object object) {
        return GSON.toJson(object);
    }

    /**
     * JSON of the object's fields marked @Expose only.
     */
    public static String parser2jsonWithoutExpose(Object object) {
        // Fields without @Expose are left out entirely, so an object with none serializes as "{}".
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(object);
    }
}
