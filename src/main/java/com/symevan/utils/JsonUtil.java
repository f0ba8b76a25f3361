/*
 * Wraps Gson to turn objects into JSON text and back. It adds a URL-encoded form of the JSON, plus
 * array and list variants built on parse.
 */
package com.symevan.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

public class JsonUtil {


    public static String format(Object obj) {

        GsonBuilder gson = new GsonBuilder();

        String json = gson.create().toJson(obj);

        return json;
    }


    public static <T> T parse(String json, Class<T> cls) {
        T value = null;
        Gson gson = new Gson();
        try {
            value = gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }


    public static String formatURLString(Object obj) {
        String json = null;
        try {
            json = URLEncoder.encode(format(obj), "utf-8");
        } catch (Exception e) {

        }

        // Stays null if the UTF-8 encoding throws.
        return json;
    }

    public static <T> T[] parseArr(String json, Class<T[]> cls) {
        return parse(json, cls);
    }

    public static <T> ArrayList<T> parseList(String json, Class<T[]> cls) {
        T[] ts = parse(json, cls);
        // Copies into an ArrayList so the result can grow, unlike the fixed-size Arrays.asList
        // view.
        return new ArrayList<>(Arrays.asList(ts));
    }

}
