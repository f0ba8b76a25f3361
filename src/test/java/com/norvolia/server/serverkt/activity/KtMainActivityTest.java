package com.norvolia.server.serverkt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.receiptorder.BackService;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.serverkt.fragment.OrderProcessFragment;
import com.norvolia.utils.SharedPreferencesUtil;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.BackendStandIn;

/**
 * The main screen after the log-in: its tabs, the order push through the bound BackService (a paid
 * mini-program order is pulled and taken), and the 50-second upload of a local order that was not
 * uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class KtMainActivityTest {

    private ServiceController<BackService> service;

    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        if (service != null) {
            service.unbind().destroy();
        }
        BackendStandIn.stop();
    }

    /** Runs the main looper, moving its clock on by stepMs each round, until the condition holds. */
    static boolean runUntil(final long stepMs, final Callable<Boolean> condition) throws Exception {
        return TestHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            return condition.call();
        });
    }

    private static JSONObject kept(String orderNo) {
        return BackendStandIn.get().orders("1001").stream()
                .filter(o -> orderNo.equals(o.getJSONObject("order").getString("orderNo"))).findFirst().orElse(null);
    }

    private static Order local(String orderNo) {
        return OrderHelper.getOrderList().stream().filter(o -> orderNo.equals(o.getOrderNo())).findFirst().orElse(null);
    }

    @Test
    public void tabsPushedOrdersAndLateUpload() throws Exception {
        assertNotNull(TestHost.logIn());
        Application app = RuntimeEnvironment.getApplication();
        // the receipt printer is set to this machine (nothing listens there)
        SharedPreferencesUtil.saveData("Ip", "127.0.0.1");
        SharedPreferencesUtil.saveData("Port", "9");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.audio),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        service = Robolectric.buildService(BackService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackService.class), service.get().onBind(null));

        KtMainActivity main = Robolectric.buildActivity(KtMainActivity.class).setup().get();
        List<Fragment> tabs = main.getMFragments();
        assertTrue(tabs.get(0) instanceof OrderProcessFragment && tabs.get(0).isVisible());
        ((BottomNavigationView) main.findViewById(R.id.bnvMenuMain)).setSelectedItemId(R.id.mainBottomMy);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.get(3).isVisible() && tabs.get(0).isHidden());
        View my = tabs.get(3).getView();
        // the store name saved at log-in under its key
        assertEquals("示例餐厅", ((TextView) my.findViewById(R.id.tvSettingRealName)).getText().toString());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // order receiving on: BackService's heartbeat registers this terminal with the order push
        ((SwitchButton) my.findViewById(R.id.switchButtonAutoReceiveOrder)).toggle();
        assertTrue(runUntil(100, SettingStore::isReceiveOrder));
        assertTrue("not registered", runUntil(500, () -> BackendStandIn.get().pushConnections("1001") > 0));

        // a paid mini-program order: pushed, pulled, taken and kept here
        String orderNo = BackendStandIn.get().placeOnlineOrder("1001", "A1", Collections.singletonMap("201", 2), true)
                .getJSONObject("order").getString("orderNo");
        assertTrue("not taken", runUntil(100, () -> "TAKEN".equals(kept(orderNo).getString("onlineStatus"))));
        assertTrue(runUntil(100, () -> local(orderNo) != null));

        // a local order whose upload failed goes up on the next 50-second round
        String late = TestHost.checkout(main, "1001", 1, "2026-01-05 12:00:00");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertNull(kept(late));
        assertTrue("not uploaded", runUntil(1000, () -> kept(late) != null && local(late).getIsUpload()));
    }
}
