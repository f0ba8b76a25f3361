// Stand-in for com.b.a.q_2, the renamed copy of GsonBuilder inside the vendor's POS library (not served
// anywhere): hands on to the real GsonBuilder; i() = create(), giving a k. The callers do not show which
// builder option c() turned on, so it keeps Gson's defaults.
package com.b.a;

import com.google.gson.GsonBuilder;

public class q_2 {

    private final GsonBuilder builder = new GsonBuilder();

    public q_2 c() {
        return this;
    }

    public k i() {
        return new k(builder.create());
    }
}
