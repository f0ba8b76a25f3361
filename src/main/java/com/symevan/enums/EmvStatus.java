package com.symevan.enums;

/**
 * Chip status events ("ICOK" / "ICERR") the reader reports to SwipeListener.onEmvStatus.
 */
public enum EmvStatus {
    OK, ERR
}
