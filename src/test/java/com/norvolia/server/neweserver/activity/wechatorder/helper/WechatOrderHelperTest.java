/*
 * Pulls mini-program orders from a BackendStandIn through WechatOrderHelper and checks where the
 * result lands. The checks cover the backend's own record of the order, the local database read
 * through OrderHelper, and events on the default EventBus. They also cover the row text of
 * OrderListsAdapter and the bytes written to a printer socket. Each test logs in afresh and
 * registers a short clip for the app's raw audio so MediaPlayer can prepare it under Robolectric.
 * The helpers' listener results are discarded, and the tests wait on these side effects instead.
 */
package com.norvolia.server.neweserver.activity.wechatorder.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.CodeConstant;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.listener.OrderSubmitListener;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.orderlist.apter.OrderListsAdapter;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.serverkt.bean.Event;
import com.norvolia.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.BackendStandIn;

/**
 * Mini-program orders against the backend stand-in, pulled as the order screen's refresh does:
 * a paid one is stored with all its parts, announced and printed; a new one is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatOrderHelperTest {

    private static final OrderSubmitListener IGNORED = new OrderSubmitListener() {
        @Override
        public void SuccessListener(BaseApiResponse response) {
        }

        @Override
        public void ErrorListener(String err) {
        }
    };

    private Application app;
    private BackendStandIn backend;
    /**
     * Filled by onEvent only while this test is registered on the default EventBus, and read only
     * after the wait.
     */
    private final List<Event<?>> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Event<?> event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendStandIn.start();
        TestHost.logIn();
        // Registers media info for the raw audio resource: 100 ms long with no preparation delay.
        // Without an entry, ShadowMediaPlayer does not know what to do with that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.audio),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void paidOrderIsStoredWithItsPartsAnnouncedAndPrinted() throws Exception {
        // a network printer on this machine, set as receipt and kitchen printer
        final ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("localhost"));
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Accepts one connection after another and appends every byte read to printed. It holds
        // printed's lock because the wait below reads the buffer from the test thread. Closing the
        // socket at the end makes accept throw, which ends the loop.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[4096];
                try {
                    while (true) {
                        Socket s = printer.accept();
                        InputStream in = s.getInputStream();
                        for (int n; (n = in.read(buf)) > 0; ) {
                            synchronized (printed) {
                                printed.write(buf, 0, n);
                            }
                        }
                        s.close();
                    }
                } catch (Exception closed) {
                    // test over
                }
            }
        });
        // A daemon thread never holds the JVM open, even if the socket were left open.
        reader.setDaemon(true);
        reader.start();
        // Ip and kitchenIp get the same address, and there is one Port, so both kinds of slip
        // reach this one socket.
        SharedPreferencesUtil.saveData("Ip", printer.getInetAddress().getHostAddress());
        SharedPreferencesUtil.saveData("kitchenIp", printer.getInetAddress().getHostAddress());
        SharedPreferencesUtil.saveData("Port", String.valueOf(printer.getLocalPort()));

        // Placed on the backend for table A3 with two of food 201. The returned object is read
        // again later for its onlineStatus, which the pull changes.
        JSONObject online = backend.placeOnlineOrder("1001", "A3", Collections.singletonMap("201", 2), true);
        String orderNo = online.getJSONObject("order").getString("orderNo");
        // The record is part of the backend's data, so it is changed under that object's lock, as
        // are the later reads: dayWater becomes #015 and a 5.0 discount is added for this order.
        synchronized (backend.data()) {
            online.getJSONObject("order").put("dayWater", "#015");
            JSONObject discount = new JSONObject();
            discount.put("discountName", "新客立减");
            discount.put("discountMoney", 5.0);
            discount.put("orderNo", orderNo);
            online.getJSONArray("discounts").add(discount);
        }
        // Registered before the pull so no event is missed, and unregistered in finally, where the
        // printer socket is also closed, ending the reader thread.
        EventBus.getDefault().register(this);
        try {
            new WechatOrderHelper(app, null).fetchPullPayOrder(IGNORED);
            assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    synchronized (printed) {
                        // The wait is done only when an event has arrived and the printed bytes,
                        // decoded as GBK, contain the dish's name.
                        return !events.isEmpty() && new String(printed.toByteArray(), Charset.forName("GBK")).contains("宫保鸡丁");
                    }
                }
            }));
        } finally {
            EventBus.getDefault().unregister(this);
            printer.close();
        }

        assertEquals(CodeConstant.EVENT_ORDER, events.get(0).getCode());
        synchronized (backend.data()) {
            assertEquals("TAKEN", online.getString("onlineStatus"));
        }
        // The pulled order is now the first local order, saved with order type 1 and flagged as
        // uploaded.
        Order order = OrderHelper.getOrderList().get(0);
        assertEquals(orderNo, order.getOrderNo());
        assertEquals(1, order.getOrderType());
        assertTrue(order.getIsUpload());
        // the store's name as saved at the log-in, also on the slip
        assertEquals("示例餐厅", order.getStoreName());
        synchronized (printed) {
            assertTrue(new String(printed.toByteArray(), Charset.forName("GBK")).contains("示例餐厅"));
        }
        OrderRootBean root = OrderHelper.getOrderRootBean(orderNo);
        // the turn is dayWater without its first character
        assertEquals(15, root.getOrderExtra().getTurn());
        assertEquals("A3", root.getOrderExtra().getTableNo());
        assertEquals(1, root.getFoodDetails().size());
        assertEquals(2, root.getFoodDetails().get(0).getCount());
        assertEquals(1, root.getPayDetails().size());
        assertEquals(3, root.getPayDetails().get(0).getPayMode());
        assertEquals("新客立减", root.getNetDiscounts().get(0).getDiscountName());

        // an online order's row is labelled "V" and its turn, or its table when the setting is on
        List<Order> today = OrderHelper.getOrderListToTime(new Date(0), new Date());
        View row = new OrderListsAdapter(app, today).getView(0, null, null);
        assertEquals("V15", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
        // After setShowTable(true), a fresh adapter shows the table in place of the turn.
        SettingStore.setShowTable(true);
        row = new OrderListsAdapter(app, today).getView(0, null, null);
        assertEquals("A3", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
    }

    @Test
    public void newOrderIsConfirmedAndTakesATurn() throws Exception {
        // A second kind of order, placed with the flag false for table A5 with one of food 201.
        JSONObject online = backend.placeOnlineOrder("1001", "A5", Collections.singletonMap("201", 1), false);

        new WechatOrderHelper(app, null).fetchPullOrder(IGNORED);

        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pull counts as done once the flow number table holds exactly one row.
                return GreenDaoUtils.getInstance().getSession(RuntimeEnvironment.getApplication()).getFlowNumberDao().count() == 1;
            }
        }));
        // As in the first test, the backend record is read under its data lock.
        synchronized (backend.data()) {
            assertEquals("3", online.getString("orderStatus"));
            assertEquals("ACCEPTED", online.getString("onlineStatus"));
        }
    }
}
