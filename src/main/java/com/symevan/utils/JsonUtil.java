package com.symevan.utils;

import com.b.a.k;
import com.b.a.q_2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

public class JsonUtil {


    public static String format(Object obj) {

        q_2 gson = new q_2();

        String json = gson.c().i().b(obj);

        return json;
    }


    public static <T> T parse(String json, Class<T> cls) {
        T value = null;
        k gson = new k();
        try {
            // Any parse failure is printed and null is returned.
            value = gson.a(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }


    public static String formatURLString(Object obj) {
        String json = null;
        try {
            // Returns null if serializing or encoding throws.
            json = URLEncoder.encode(format(obj), "utf-8");
        } catch (Exception e) {

        }

        return json;
    }

    public static <T> T[] parseArr(String json, Class<T[]> cls) {
        return parse(json, cls);
    }

    public static <T> ArrayList<T> parseList(String json, Class<T[]> cls) {
        T[] ts = parse(json, cls);
        // Copies into a new ArrayList because the list from Arrays.asList is fixed-size.
        return new ArrayList<>(Arrays.asList(ts));
    }

}
