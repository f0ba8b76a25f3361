package com.norvolia.server.serverkt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.reportform.bean.OrderFlow;
import com.norvolia.server.serverkt.activity.KtMainActivity;
import com.norvolia.server.serverkt.activity.OrderinfoActivity;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Collections;

import standin.backend.BackendStandIn;

/**
 * The order-query tab: today's paid orders, twenty a page; a row opens the order's detail with its
 * dishes and payments from the backend; the time options set the range they query.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderQueryFragmentTest {

    private KtMainActivity main;
    private OrderQueryFragment query;

    @Rule
    public final ExternalResource backend = TestHost.backend();

    private void openQueryTab() throws Exception {
        main = TestHost.openMainScreen();
        ((BottomNavigationView) main.findViewById(R.id.bnvMenuMain)).setSelectedItemId(R.id.mainBottomPractice);
        shadowOf(Looper.getMainLooper()).idle();
        query = (OrderQueryFragment) main.getMFragments().get(1);
    }

    private int rows() {
        return ((ListView) query.getView().findViewById(R.id.lvRetreatFood)).getAdapter().getCount();
    }

    private void check(int option) {
        ((RadioButton) query.getView().findViewById(option)).setChecked(true);
    }

    private String label(int id) {
        return ((TextView) query.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void todaysOrdersPageByTwentyAndOpenTheirDetail() throws Exception {
        // The orders are placed before the tab opens, so the tab's first load already includes
        // them.
        BackendStandIn backend = BackendStandIn.start();
        // 21 orders is one more than the page size of 20, so the second page holds exactly one.
        for (int i = 0; i < 21; i++) {
            backend.placeOnlineOrder("1001", "A" + i, Collections.singletonMap("202", 1), true);
        }
        openQueryTab();
        assertTrue(TestHost.idleUntil(() -> rows() == 20));
        // Pulling up loads the next page and adds it to the list: 20 plus 1 gives 21.
        TestHost.pullUp(query.getView().findViewById(R.id.refreshRetreatFood));
        assertTrue(TestHost.idleUntil(() -> rows() == 21));

        // another choice of range starts again from the first page
        check(R.id.rb_query);
        // Waits for the reload to replace the list before checking its size; otherwise the check
        // could run while the old 21 rows are still shown.
        assertTrue(TestHost.idleUntil(() -> rows() != 21));
        assertEquals(20, rows());

        ListView list = query.getView().findViewById(R.id.lvRetreatFood);
        list.performItemClick(null, 0, 0);
        // Robolectric only records the intent, so the detail screen is built from it by hand
        // below.
        Intent detail = shadowOf(main).getNextStartedActivity();
        OrderFlow flow = (OrderFlow) detail.getSerializableExtra("order");
        OrderinfoActivity info = Robolectric.buildActivity(OrderinfoActivity.class, detail).setup().get();
        RecyclerView foods = info.findViewById(R.id.rcvOrderInfoFoodDetail);
        ListView pays = info.findViewById(R.id.lvOrderDetailPayList);
        // One dish row and one payment row, since each order holds a single dish 202.
        assertTrue(TestHost.idleUntil(() -> foods.getAdapter().getItemCount() == 1 && pays.getAdapter().getCount() == 1));
        assertEquals(flow.getOrderNo(), ((TextView) info.findViewById(R.id.tvOrderInfoDetailsNo)).getText().toString());
        // The collected amount for one dish 202 is 26.00.
        assertEquals("26.00", ((TextView) info.findViewById(R.id.tvOrderInfoCollectMoney)).getText().toString());
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(info).contains("鱼香肉丝") && TestHost.texts(info).contains("微信")));
    }

    @Test
    public void timeOptionsQueryFromTheStartOfTheirRange() throws Exception {
        openQueryTab();
        LocalDate today = LocalDate.now();
        check(R.id.rb_seven_day);
        // The week option starts on the Monday of the current week, or today if today is a Monday;
        // on a Wednesday it is two days back.
        assertEquals(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) + " 00:00:00", label(R.id.tvQueryOrderBeginTime));
        check(R.id.rb_mounth_day);
        // The month option starts on the first day of the current month.
        assertEquals(today.withDayOfMonth(1) + " 00:00:00", label(R.id.tvQueryOrderBeginTime));
        check(R.id.rb_to_day);
        assertEquals(today + " 00:00:00", label(R.id.tvQueryOrderBeginTime));
        // Only the date part of the end time is checked, since its time of day varies.
        assertTrue(label(R.id.tvQueryOrderEndTime).startsWith(today.toString()));
    }
}
