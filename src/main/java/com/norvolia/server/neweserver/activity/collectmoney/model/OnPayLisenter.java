/*
 * Result callback for payment-code charges: success message or error text.
 */
package com.norvolia.server.neweserver.activity.collectmoney.model;

public interface OnPayLisenter {
    void getPaySuccess(String message);

    void getPayErro(String msg);

}
