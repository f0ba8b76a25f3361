package com.fennotro.reportform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fennotro.reportform.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.utils.ARouterUtils;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.backend.BackendStandIn;

/**
 * The report screens over today's 21 paid orders of 21 different dishes: the order flow and the
 * dish ranking load twenty rows a page, the next page on a pull at the end; the takings by pay
 * method cover every table.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFormScreensTest {

    @Rule
    public final ExternalResource backend = TestHost.backend();

    /** Opens a screen by its route, as the store-operation tiles do. */
    private static Activity open(String path) {
        ARouterUtils.getActivity(path);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(path, started);
        try {
            return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void flowScreensPageByTwentyAndPayMethodsCoverAllTables() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        JSONObject rice = backend.table("dishes").get(3);
        for (int i = 0; i < 21; i++) {
            JSONObject dish = (JSONObject) rice.clone();
            dish.put("dishCode", "3" + (10 + i));
            dish.put("dishName", "小菜" + i);
            backend.data().table("dishes").add(dish);
            backend.placeOnlineOrder("1001", "A" + i, Collections.singletonMap("3" + (10 + i), 1), true);
        }
        assertNotNull(TestHost.logIn());

        for (Object[] screen : new Object[][]{{"/reportform/BussinessRunWaterActivity", R.id.rvBusinessRunWater},
                {"/reportform/FoodFlowActivity", R.id.rvFoodFlow}}) {
            Activity flow = open((String) screen[0]);
            int list = (Integer) screen[1];
            assertTrue(TestHost.idleUntil(() -> rows(flow, list) == 20));
            TestHost.pullUp(flow.findViewById(R.id.mRefreshData));
            assertTrue(screen[0].toString(), TestHost.idleUntil(() -> rows(flow, list) == 21));
        }

        Activity pays = open("/reportform/PayMethodActivity");
        assertTrue(TestHost.idleUntil(() -> rows(pays, R.id.rvPayMethod) == 1));
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(pays).contains("42.00")));
    }
}
