// Stand-in for com.b.a.k, the renamed copy of Gson inside the vendor's POS library (not served anywhere):
// a thin wrapper handing on to the real Gson. a(json, class) = fromJson, b(object) = toJson.
package com.b.a;

import com.google.gson.Gson;

public class k {

    private final Gson gson;

    public k() {
        this(new Gson());
    }

    k(Gson gson) {
        this.gson = gson;
    }

    public <T> T a(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String b(Object src) {
        return gson.toJson(src);
    }
}
