package com.symevan.enums;

/**
 * Card and key events the reader reports to SwipeListener.onCardDetect.
 */
public enum CardDetected {
    INSERTED, REMOVED, SWIPED, ICCHIP, MAGERR, KEYENTER, KEYCANCEL
}
