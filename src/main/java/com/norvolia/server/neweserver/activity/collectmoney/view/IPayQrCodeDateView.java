/*
 * Callbacks for QR-code payment: the code string on success, or an error message.
 */
package com.norvolia.server.neweserver.activity.collectmoney.view;

public interface IPayQrCodeDateView {
    void getPaySuccess(String qrCode);
    void getPayErro(String message);
}
