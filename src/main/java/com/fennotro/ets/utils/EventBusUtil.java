/*
 * Static shortcuts to the process-wide default EventBus, so register and unregister calls from any
 * class reach the same bus.
 */
package com.fennotro.ets.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers on the default EventBus.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
