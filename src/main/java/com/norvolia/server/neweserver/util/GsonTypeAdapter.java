/*
 * Reads arbitrary JSON into plain Java values: arrays become ArrayLists, objects become HashMaps,
 * and scalars become String, Boolean, Long or Double, with null for JSON null. read calls itself
 * for each array element and object value, so nested input is handled at any depth. write is
 * empty, so serializing through this adapter produces nothing.
 */
package com.norvolia.server.neweserver.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonTypeAdapter extends TypeAdapter<Object> {
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Ignore
    }


    @Override
    public Object read(JsonReader in) throws IOException {
        Object returnObj = null;

        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                returnObj = list;
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                break;
            case BEGIN_OBJECT:
                Map<String, Object> map = new HashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    // If a key repeats, HashMap keeps the last value read.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                returnObj = map;
                break;
            case STRING:
                returnObj = in.nextString();
                break;
            case NUMBER:
                /**
                 * 改写数字的处理逻辑，将数字值分为整型与浮点型。
                 * Rewrite the processing logic of the number, which divides the numeric value into integer and floating point types.
                 */
                double dbNum = in.nextDouble();

                // The double comparison catches values too large for long, such as 1e20, which
                // stay Double.
                if (dbNum > Long.MAX_VALUE) {
                    returnObj = dbNum;
                } else {
                    long lngNum = (long) dbNum;
                    // Whole numbers in long range become Long, so 3.0 gives 3L, while 2.5 stays
                    // Double. -1e20 casts to Long.MIN_VALUE, compares unequal and stays Double.
                    returnObj = dbNum == lngNum ? (Object) lngNum : dbNum;
                }
                break;
            case BOOLEAN:
                returnObj = in.nextBoolean();
                break;
            case NULL:
                in.nextNull();
                break;
            // Reached for NAME, END_ARRAY, END_OBJECT or END_DOCUMENT, none of which can start a
            // value.
            default:
                throw new IllegalStateException();
        }
        return returnObj;
    }
}
