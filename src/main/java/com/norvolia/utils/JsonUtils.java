/*
 * Wraps fastjson lookups in one lazily created instance; ints and strings come back as defaults in
 * place of null, while nested arrays and objects come back as fastjson returns them.
 */
package com.norvolia.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Null-safe reads from a fastjson object: a missing key gives 0, "" or null.
 */
public class JsonUtils {

    private static JsonUtils instance;

    private JsonUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create one instance, which every later call
     * returns.
     */
    public static synchronized JsonUtils getInstance() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    public int getIntJson(String key, JSONObject jsonObject) {
        return jsonObject.getIntValue(key);
    }

    public String getStringJson(String key, JSONObject jsonObject) {
        // fastjson gives null for an absent key or a JSON null, and that null becomes "" here.
        String value = jsonObject.getString(key);
        return value == null ? "" : value;
    }

    public JSONArray getJSONArrayJson(String key, JSONObject jsonObject) {
        return jsonObject.getJSONArray(key);
    }

    public JSONObject getJSONObjectJson(String key, JSONObject jsonObject) {
        return jsonObject.getJSONObject(key);
    }
}
