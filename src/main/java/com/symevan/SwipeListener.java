/*
 * Callbacks through which a handler reports link changes and received data as SwipeEvent objects,
 * and card, print and chip events as enum values.
 */
package com.symevan;

import com.symevan.enums.CardDetected;
import com.symevan.enums.EmvStatus;
import com.symevan.enums.PrintStatus;

/**
 * Events of a card reader / terminal handler.
 */
public interface SwipeListener {
    void onDisconnected(SwipeEvent event);

    void onConnected(SwipeEvent event);

    void onParseData(SwipeEvent event);

    void onCardDetect(CardDetected cardDetected);

    void onPrintStatus(PrintStatus printStatus);

    void onEmvStatus(EmvStatus emvStatus);
}
