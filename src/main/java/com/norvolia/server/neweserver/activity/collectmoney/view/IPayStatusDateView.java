/*
 * Callbacks for a payment status query: the raw result object or an error message.
 */
package com.norvolia.server.neweserver.activity.collectmoney.view;

public interface IPayStatusDateView {
    void getPayStatusSuccess(Object o);
    void getPayStatusErro(String message);
}
