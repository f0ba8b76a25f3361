package com.symevan.emv;

import java.util.List;

/**
 * Cardholder and host interaction asked for by EMVHandler.process().
 */
public interface EMVListener {
    /** @return the PIN, or null when none was entered */
    String onReadPin(int pinType, int tryCnt);

    /** @return true to continue after the card data was read */
    boolean onReadData();

    /** @return the host's answer to the online request, or null when there is none */
    EMVResponse onSubmitData();

    void onConfirmData();

    void onReversalData();

    /** @return the index in appJson of the chosen application, or -1 */
    int onSelectApp(List<String> appJson);
}
