package com.symevan;

import java.util.EventObject;

/**
 * Connection and data events of a handler; value holds the message or the received data (hex).
 */
public class SwipeEvent extends EventObject {
    public static final int TYPE_CONNECTED = 1;
    public static final int TYPE_DISCONNECTED = 2;
    public static final int TYPE_PARSEDATA = 3;

    private final int type;
    private final String value;

    public SwipeEvent(Object source, int type, String value) {
        super(source);
        this.type = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
