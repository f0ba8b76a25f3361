/*
 * Callback pair: SuccessListener receives a BaseApiResponse, ErrorListener receives an error
 * string.
 */
package com.norvolia.server.neweserver.activity.order.listener;

import com.norvolia.base.BaseApiResponse;

public interface OrderSubmitListener {
    void SuccessListener(BaseApiResponse response);
    void ErrorListener(String err);
}
