/*
 * Callbacks a scan-code payment screen receives: plain success, or failure with a message.
 */
package com.norvolia.server.neweserver.activity.collectmoney.view;

public interface IPayDateView {
    void getPaySuccess();
    void getPayErro(String message);
}
