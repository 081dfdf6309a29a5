/*
 * Wraps one shared Gson instance that turns request maps and lists into JSON text and parses
 * org.json reply objects into CommonDataResponse by way of their text. Gson instances are
 * thread-safe, so the one static instance serves every caller.
 */
package com.welribex.b2bclient.network.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.bean.CommonDataResponse;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON text of request parameters, and replies parsed into CommonDataResponse.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String map2Json(Map<String, ?> map) {
        return GSON.toJson(map);
    }

    /**
     * Like map2Json, for maps whose values keep their own JSON types (numbers stay numbers).
     */
    public static String map2JsonObject(Map<String, Object> map) {
        return GSON.toJson(map);
    }

    public static String getJsonData(List<?> list) {
        return GSON.toJson(list);
    }

    /**
     * The reply object with "data" parsed as one oClass.
     */
    public static <O> CommonDataResponse<O> json2Object(JSONObject jsonObject, Class<O> oClass) {
        // getParameterized builds CommonDataResponse<oClass> at run time, because a Class argument
        // cannot fill T through a fixed TypeToken; with the raw type, Gson would parse data into a
        // map.
        Type type = TypeToken.getParameterized(CommonDataResponse.class, oClass).getType();
        // The JSONObject is written back to text and parsed again, so each reply costs one full
        // serialize and parse.
        return GSON.fromJson(jsonObject.toString(), type);
    }

    /**
     * The reply object with "data" parsed as a list of oClass; getData() then gives that List.
     */
    public static <O> CommonDataResponse<O> json2Array(JSONObject jsonObject, Class<O> oClass) {
        // List<oClass> is built first, so each array element becomes an oClass instead of a map.
        Type listType = TypeToken.getParameterized(List.class, oClass).getType();
        Type type = TypeToken.getParameterized(CommonDataResponse.class, listType).getType();
        return GSON.fromJson(jsonObject.toString(), type);
    }
}
