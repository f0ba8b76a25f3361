package com.norvolia.server.serverkt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.design.widget.BottomNavigationView;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.order.OrderActivityTest;
import com.norvolia.server.neweserver.activity.order.bean.FoodsStore;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.serverkt.activity.KtMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;

/** A2 from the "my" tab: the download takes the store's changed menu into the tables and the menu cache. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void startBackend() throws Exception {
        // Started before the test, so the login and the opening of the main screen already have a
        // backend to reach.
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        OrderActivityTest.stopService();
        BackendStandIn.stop();
    }

    @Test
    public void downloadDataTakesTheChangedMenu() throws Exception {
        KtMainActivity main = OrderActivityTest.openMain(TestHost.logIn());
        BackendStandIn backend = BackendStandIn.get();
        // The row is edited while holding the data object's monitor, the same lock used by any
        // other code that synchronizes on it.
        synchronized (backend.data()) {
            // the dish taken off the shelf is put back on it
            for (JSONObject dish : backend.data().table("dishes")) {
                if ("206".equals(dish.getString("dishCode"))) {
                    // Only the row whose dishCode is the string 206 changes; every other dish
                    // keeps its deleteShow value.
                    dish.put("deleteShow", 0);
                }
            }
        }
        ((BottomNavigationView) main.findViewById(R.id.bnvMenuMain)).setSelectedItemId(R.id.mainBottomMy);
        // Runs the work posted by the tab switch, so the download button is on screen before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.click(main.findViewById(R.id.rlDownloadData));

        // The download finishes asynchronously; the toast is the signal that it is done, and
        // idleUntil keeps the looper running until the toast appears or the wait gives up.
        assertTrue(TestHost.idleUntil(() -> ShadowToast.showedToast("下载数据成功~")));
        boolean onMenu = false;
        for (Food dish : FoodsStore.foodList) {
            // The |= keeps the flag true once any cached dish has the expected name.
            onMenu |= "麻婆豆腐".equals(dish.getDishName());
        }
        assertTrue(onMenu);
        // The cache holds six dishes once the restored one is back.
        assertEquals(6, FoodsStore.foodList.size());
    }
}
