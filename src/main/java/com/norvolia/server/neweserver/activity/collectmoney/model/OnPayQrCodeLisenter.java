/*
 * Callback for QR-code and status requests: result object or error text.
 */
package com.norvolia.server.neweserver.activity.collectmoney.model;

public interface OnPayQrCodeLisenter {
    void getPayQrCodeSuccess(Object result);

    void getPayErro(String msg);
}
