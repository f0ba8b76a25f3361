/*
 * Converts an object to another class by writing it to JSON with Gson and parsing that JSON as
 * bClass; any exception yields null.
 */
package com.norvolia.server.neweserver.util;

import com.google.gson.Gson;

/**
 * Gson 将一种实体类的数据转换为另一种实体类的便利方法集合
 */
public class BeanUtils {
    public static <A, T> T modelAconvertoB(A modelA, Class<T> bClass) {
        Object o = null;
        try {
            Gson gson = new Gson();
            String gsonA = gson.toJson(modelA);
            o = gson.fromJson(gsonA, bClass);
        } catch (Exception e) {
        }
        return (T) o;
    }
}
