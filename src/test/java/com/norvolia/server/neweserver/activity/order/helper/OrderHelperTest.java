/*
 * Checks OrderHelper's upload and refund calls end to end. A logged-in checkout writes an order,
 * and send passes the bean to one of the two calls and waits for the reply. After each call the
 * test reads what BackendStandIn kept for store 1001.
 */
package com.norvolia.server.neweserver.activity.order.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.order.listener.OrderSubmitListener;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.util.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.concurrent.Callable;

import standin.backend.BackendStandIn;

/**
 * A finished order goes up to the backend stand-in as the main screen's timer sends it, whole,
 * and is then reversed with OrderHelper's refund call, which cancels each food line.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHelperTest {

    @After
    public void tearDown() {
        // JUnit runs this after each test even when the test fails, so the backend started inside
        // the test is always stopped.
        BackendStandIn.stop();
    }

    /** Sends with the call and returns the server's reply. */
    private static BaseApiResponse send(boolean refund, OrderRootBean root) throws Exception {
        // A one-element array lets the anonymous listener hand the reply back, because a captured
        // local must be effectively final; it stays null until SuccessListener runs.
        final BaseApiResponse[] reply = new BaseApiResponse[1];
        OrderSubmitListener listener = new OrderSubmitListener() {
            @Override
            public void SuccessListener(BaseApiResponse response) {
                reply[0] = response;
            }

            // Errors are dropped, so reply[0] stays null, the wait below never sees its condition
            // met, and the assertTrue fails the test.
            @Override
            public void ErrorListener(String err) {
            }
        };
        if (refund) {
            OrderHelper.refoundOrderSubmit(root, listener);
        } else {
            OrderHelper.OrderSubmit(root, listener);
        }
        // Idles until a reply arrives; the test fails unless idleUntil reports the condition met.
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        }));
        return reply[0];
    }

    @Test
    public void uploadedOrderIsKeptWholeAndReversed() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        TestHost.logIn();
        String orderNo = TestHost.checkout(RuntimeEnvironment.getApplication(), "1001", 1, DateUtil.getDateTimeFormat(new Date()));

        // the timer's pick: the last order not uploaded
        OrderRootBean root = OrderHelper.getOrderRootBean();
        assertEquals(orderNo, root.getOrder().getOrderNo());
        assertEquals(200, send(false, root).getCode());
        // This is the first entry kept for store 1001, and the assertions check its order, extra,
        // food and pay parts against the checkout.
        JSONObject kept = backend.orders("1001").get(0);
        assertEquals(orderNo, kept.getJSONObject("order").getString("orderNo"));
        assertEquals("24.0", kept.getJSONObject("order").getString("realMoney"));
        assertEquals(1, kept.getJSONObject("orderExtra").getIntValue("turn"));
        assertEquals(2, kept.getJSONArray("foodDetails").getJSONObject(0).getIntValue("count"));
        assertEquals("24.0", kept.getJSONArray("payDetails").getJSONObject(0).getString("payMoney"));

        // A fresh bean is read for the refund, and the same kept entry must then carry the
        // reversed state and a reverse record.
        assertEquals(200, send(true, OrderHelper.getOrderRootBean()).getCode());
        kept = backend.orders("1001").get(0);
        assertEquals("reversed", kept.getString("state"));
        JSONArray foods = kept.getJSONObject("reverse").getJSONArray("foodDetails");
        assertEquals(2, foods.size());
        assertEquals(-2, foods.getJSONObject(1).getIntValue("count"));
        assertEquals("0", kept.getJSONObject("reverse").getJSONObject("order").getString("realMoney"));
    }
}
