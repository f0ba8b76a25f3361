/*
 * Exercises ListOrderActivity with orders written through TestHost.checkout. It reads what the
 * screen shows by building row views straight from the list's adapter rather than from laid-out
 * children. shown collects the order number of every row, so the refresh and range tests compare
 * sets and ignore row order. pull feeds a synthetic drag to the refresh layout and then drains the
 * main looper so the reload it triggers has run. The detail test follows a row click through the
 * started intent into ListOrderDetailActivity.
 */
package com.norvolia.server.neweserver.activity.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.bean.PayMode;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.neweserver.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The local order history (started by intent, as the manifest allows): its four ranges, the rows,
 * refresh and load-more, and the detail screen a row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ListOrderActivityTest {

    /**
     * The Robolectric application, set again by setUp before each test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the screen with an explicit intent and runs it through create, start, resume and
     * becoming visible before returning the instance.
     */
    private static ListOrderActivity open() {
        return Robolectric.buildActivity(ListOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListOrderActivity.class)).setup().get();
    }

    private static ListView list(ListOrderActivity activity) {
        return (ListView) activity.findViewById(R.id.lv_retreat_food);
    }

    /**
     * Builds a fresh view for the position from the adapter, with no view to recycle, so rows can
     * be read even when the list has never been laid out.
     */
    private static View row(ListOrderActivity activity, int position) {
        ListView list = list(activity);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Gathers the order number shown in each adapter row; because the result is a set, two rows
     * with the same number count once.
     */
    private static Set<String> shown(ListOrderActivity activity) {
        Set<String> orderNos = new HashSet<>();
        for (int i = 0; i < list(activity).getAdapter().getCount(); i++) {
            orderNos.add(((TextView) row(activity, i).findViewById(R.id.retreat_order_no)).getText().toString());
        }
        return orderNos;
    }

    /**
     * Returns midnight of the given day on a clone, leaving the caller's calendar untouched.
     */
    private static Calendar startOfDay(Calendar day) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Returns the same time of day shifted by the given number of days, again on a clone; a
     * negative count goes back, so -1 gives the day before.
     */
    private static Calendar daysFrom(Calendar day, int days) {
        Calendar c = (Calendar) day.clone();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** A pull on the refresh layout: down from its top, or up from its bottom. */
    private static void pull(ListOrderActivity activity, boolean down) {
        View layout = activity.findViewById(R.id.refresh_retreat_food);
        // The drag runs 390 pixels along y at x 50: from 10 to 400 for a pull down, and from 400
        // to 10 for a pull up.
        float from = down ? 10 : 400;
        float to = down ? 400 : 10;
        long t = SystemClock.uptimeMillis();
        // One gesture that shares downTime t: a down, a move halfway, a move to the end, and an up
        // at the end point, each 50 ms after the last.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, to, 0));
        // Runs the main looper's pending work, so whatever the gesture set off has happened before
        // the caller reads the rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowTurnAmountsAndPaysAndOpenTheDetail() throws Exception {
        // the pay mode as the data download stores it
        GreenDaoUtils.getInstance().getSession(context).getPayModeDao()
                .insert(new PayMode("", 0, 0, 7, 1.0, 0, "", 9, "会员卡", "", 1, "1001", 1, ""));
        // Both orders are for store 1001 and carry the same time string; only their order of
        // creation tells them apart.
        String now = DateUtil.getDateTimeFormat(new java.util.Date());
        String finished = TestHost.checkout(context, "1001", 9, now);
        // getOrderList().get(0) is the order just checked out, since it is the only one so far, so
        // the first order is the one marked done.
        OrderHelper.setOrderSuccess(OrderHelper.getOrderList().get(0), 1);
        String open = TestHost.checkout(context, "1001", 9, now);

        ListOrderActivity activity = open();

        // newest first; a counter order (type 4) is labelled "D" and the turn of the day
        View first = row(activity, 0);
        assertEquals(open, ((TextView) first.findViewById(R.id.retreat_order_no)).getText().toString());
        assertEquals("D2", ((TextView) first.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals("实收:￥24.0", ((TextView) first.findViewById(R.id.retreat_child_money)).getText().toString());
        assertEquals("商品(1)", ((TextView) first.findViewById(R.id.tv_order_food_num)).getText().toString());
        // Each row holds its own pay list, and its first pay view must name the mode inserted
        // above along with the paid amount.
        ListView pays = (ListView) first.findViewById(R.id.lv_order_detail_pay_list);
        View pay = pays.getAdapter().getView(0, null, pays);
        assertEquals("会员卡", ((TextView) pay.findViewById(R.id.tv_order_pay_mode_name)).getText().toString());
        assertEquals("￥24.0", ((TextView) pay.findViewById(R.id.tv_order_pay_mode_money)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvOrderSuccess).getVisibility());
        // a finished order has no "done" button any more, but may be taken back
        View second = row(activity, 1);
        assertEquals(finished, ((TextView) second.findViewById(R.id.retreat_order_no)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tvOrderSuccess).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvRetreatOrder).getVisibility());

        ListView list = list(activity);
        // A click on the first row must start ListOrderDetailActivity; that same intent then
        // builds the detail screen, so the screen shows the open order.
        list.performItemClick(first, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListOrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        ListOrderDetailActivity shown = Robolectric.buildActivity(ListOrderDetailActivity.class, detail).setup().get();
        ListView foods = (ListView) shown.findViewById(R.id.lv_order_detail_food_list);
        assertEquals(1 + 1, foods.getAdapter().getCount()); // one food line and the footer
        assertEquals(open, ((TextView) shown.findViewById(R.id.tv_order_details_no)).getText().toString());
        // The detail shows the checkout time exactly as the string passed to checkout.
        assertEquals(now, ((TextView) shown.findViewById(R.id.tv_order_details_time)).getText().toString());
        assertEquals("会员卡", ((TextView) shown.findViewById(R.id.tv_order_details_pay_method)).getText().toString());
        assertEquals("24.0", ((TextView) shown.findViewById(R.id.tv_order_collect_money)).getText().toString());
        assertEquals("已优惠 ￥1", ((TextView) shown.findViewById(R.id.tv_preferential_money)).getText().toString());
    }

    @Test
    public void refreshShowsNewOrdersAndLoadMoreKeepsThem() throws Exception {
        // Only one order exists when the screen opens, so there is exactly one row and the empty
        // image stays hidden. The second order is written afterwards, so it can appear only
        // through the refresh.
        String now = DateUtil.getDateTimeFormat(new java.util.Date());
        String first = TestHost.checkout(context, "1001", 1, now);
        ListOrderActivity activity = open();
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.img_no_order).getVisibility());

        String second = TestHost.checkout(context, "1001", 1, now);
        pull(activity, true);
        Set<String> both = new HashSet<>(java.util.Arrays.asList(first, second));
        assertEquals(both, shown(activity));

        // After the pull up the set of shown order numbers must be unchanged.
        pull(activity, false);
        assertEquals(both, shown(activity));
    }

    /**
     * Each range starts at midnight of its first day: today, three days back, Monday of this week,
     * the 1st of this month; orders dated on and just before each start.
     */
    @Test
    public void rangesStartAtMidnightOfTheirFirstDay() throws Exception {
        Calendar today = startOfDay(Calendar.getInstance());
        Calendar monday = (Calendar) today.clone();
        // Monday is found by going back (DAY_OF_WEEK + 5) % 7 days. Monday (2) gives 0, Wednesday
        // (4) gives 2, and Sunday (1) gives 6, so a Sunday belongs to the week that began six days
        // earlier.
        monday.add(Calendar.DAY_OF_MONTH, -((today.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // starts[i] is the first day of the range behind buttons[i], and both arrays keep the same
        // order.
        Calendar[] starts = {today, daysFrom(today, -3), monday, first};
        int[] buttons = {R.id.rb_to_day, R.id.rb_three_day, R.id.rb_seven_day, R.id.rb_mounth_day};

        Map<String, Calendar> dayOf = new HashMap<>();
        for (Calendar start : starts) {
            // Two orders are placed per start, one second after midnight on the start day and on
            // the day before it. Each is mapped to its day by order number, so coinciding starts
            // only add more orders on the same days.
            for (Calendar day : new Calendar[]{start, daysFrom(start, -1)}) {
                Calendar at = (Calendar) day.clone();
                at.add(Calendar.SECOND, 1);
                dayOf.put(TestHost.checkout(context, "1001", 1, DateUtil.getDateTimeFormat(at.getTime())), day);
            }
        }

        ListOrderActivity activity = open();
        // Walks the buttons from the month down to today, checking each one and comparing the rows
        // with the orders whose day is not before that range's start.
        for (int i = buttons.length - 1; i >= 0; i--) {
            ((RadioButton) activity.findViewById(buttons[i])).setChecked(true);
            List<String> expected = new ArrayList<>();
            for (Map.Entry<String, Calendar> e : dayOf.entrySet()) {
                if (!e.getValue().before(starts[i])) {
                    expected.add(e.getKey());
                }
            }
            assertEquals("range " + i, new HashSet<>(expected), shown(activity));
            // Every range must also leave something out, at the least the order from the day
            // before its own start.
            assertTrue(expected.size() < dayOf.size());
        }
    }
}
