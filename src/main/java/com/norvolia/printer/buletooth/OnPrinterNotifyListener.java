package com.norvolia.printer.buletooth;

/**
 * Outcome of one BluetoothPrintManager.print call, delivered on the main thread.
 */
public interface OnPrinterNotifyListener {

    void onPrinterNotify(NotifyMessage notifyMessage);

    enum NotifyMessage {
        /** the slip was sent to the printer */
        PRINT_FINISH,
        /** nothing to print: the template could not be read or rendered */
        PRINT_FAILED_PARAMS_ERROR,
        /** Bluetooth is missing or switched off */
        PRINT_FAILED_BLE_NOT_OPEN,
        /** no bonded printer has been chosen in PrinterManagerActivity */
        PRINT_FAILED_DEVICE_NOT_BIND,
        /** the printer could not be reached or the connection broke */
        PRINT_FAILED_PRINT_ERROR
    }
}
