package com.norvolia.server.neweserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderExtra;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.corebean.helper.FlowNumberHelper;
import com.norvolia.server.serverkt.activity.login.LoginStoreActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * What the tests share: the host's main looper is run until the program has done what a test waits for
 * (server answers arrive on other threads and are handed to the main thread).
 */
public final class TestHost {

    public static final long TIMEOUT_MS = 15000;

    private TestHost() {
    }

    /** Runs the main looper until the condition holds; false if it does not within TIMEOUT_MS. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Logs in on the launcher's screen as the seeded merchant 13800000001 (one store, "1001");
     * returns the intent it starts (the main screen), or null.
     */
    public static Intent logIn() throws Exception {
        final LoginStoreActivity login = Robolectric.buildActivity(LoginStoreActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginStoreName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etLoginStorePassWord)).setText("pass1234");
        login.findViewById(R.id.btnLoginStore).performClick();
        final Intent[] main = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent started;
                while ((started = shadowOf(login).getNextStartedActivity()) != null) {
                    if (started.getComponent() != null) {
                        main[0] = started;
                    }
                }
                return main[0] != null;
            }
        });
        return main[0];
    }

    /**
     * Stores a checked-out order as CartDialog and CashierActivity.setOrder build it: two of a 12.5
     * dish, 1 off, paid 24.0 with the pay mode; then dated businessTime ("yyyy-MM-dd HH:mm:ss").
     * Returns the order number.
     */
    public static String checkout(Context context, String storeCode, int payMode, String businessTime) {
        Food rice = new Food("D001", "12.5", "米饭", 3.0, "", "主食", "碗", "rice", "", 11.0, 13.0, "1");
        rice.setFoodNum(2);
        OrderRootBean root = new OrderRootBean();
        root.setFoodDetails(Collections.singletonList(rice));
        Order order = new Order();
        order.setMoney("25.0");
        order.setPreferentialMoney("1");
        order.setRealMoney("24.0");
        order.setStoreCode(storeCode);
        root.setOrder(order);
        root.setOrderExtra(new OrderExtra());
        PayDetails pay = new PayDetails();
        pay.setPayMode(payMode);
        pay.setPayMoney("24.0");
        root.setPayDetails(new ArrayList<>(Collections.singletonList(pay)));
        // orders made in one second may draw the same number: a counter keeps them apart
        root = OrderHelper.initOrderNO(root, OrderHelper.getorderNo(storeCode) + (++orders));
        root.getOrderExtra().setTurn(Integer.parseInt(new FlowNumberHelper(context).insert()));
        root.getOrder().setBusinessTime(businessTime);
        OrderHelper.SubmitOrderRootBean(root);
        return root.getOrder().getOrderNo();
    }

    private static int orders;
}
