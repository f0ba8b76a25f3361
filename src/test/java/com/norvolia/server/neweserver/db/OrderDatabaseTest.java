/*
 * Covers the saving side of checkout from end to end. cartOrder builds an unpaid cart order,
 * checkout discounts it, pays it, gives it a turn and passes it to
 * OrderHelper.SubmitOrderRootBean, and the tests read it back through OrderHelper's query methods.
 * The order row, its extra, its food rows and its payment rows are tied together by order number.
 * The turn comes from the daily FlowNumberHelper counter, so a second checkout on the same day
 * gets turn 2. The session is cleared before reads so that values come from the database, and the
 * upload update is checked against the same row id.
 */
package com.norvolia.server.neweserver.db;

import android.content.Context;

import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderExtra;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.bean.PayMode;
import com.norvolia.server.neweserver.corebean.helper.FlowNumberHelper;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.neweserver.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The local order database: an order is saved through OrderHelper the way CashierActivity does
 * after a checkout, and read back with its food details, extra and payments.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDatabaseTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** Builds the order as CartDialog hands it to CashierActivity. */
    private OrderRootBean cartOrder(String storeCode) {
        // Rice is 12.5 × 2 and tea is 6 × 1, which makes the 31.0 set as the order's money below.
        Food rice = new Food("D001", "12.5", "Rice", 3.0, "", "Staple", "bowl", "rice", "", 11.0, 13.0, "1");
        rice.setFoodNum(2);
        Food tea = new Food("D002", "6", "Tea", 1.0, "", "Drinks", "cup", "tea", "", 5.0, 6.0, "1");
        tea.setFoodNum(1);
        List<Food> cart = new ArrayList<>();
        cart.add(rice);
        cart.add(tea);

        OrderRootBean orderRootBean = new OrderRootBean();
        orderRootBean.setFoodDetails(cart);
        Order order = new Order();
        order.setBusinessTime(DateUtil.getDateFormat(new Date()));
        order.setMoney("31.0");
        // getorderNo derives the number from the store code, and the read-back later expects that
        // number on every food and payment row.
        order.setOrderNo(OrderHelper.getorderNo(storeCode));
        order.setRealMoney("31.0");
        order.setStoreCode(storeCode);
        order.setStoreName("Test store");
        orderRootBean.setOrder(order);
        OrderExtra orderExtra = new OrderExtra();
        orderExtra.setAllRemark("no chili");
        orderExtra.setReceiverNo("W01");
        orderExtra.setReceiverName("Waiter");
        orderRootBean.setOrderExtra(orderExtra);
        return orderRootBean;
    }

    /** CashierActivity.setOrder, without the printing and the broadcast. */
    private OrderRootBean checkout(OrderRootBean orderRootBean, String paySign, int payMode) {
        // The number is read before initOrderNO and passed back into it, because the read-back
        // expects this same number on the stored child rows.
        String orderNo = orderRootBean.getOrder().getOrderNo();
        // A preferential money of 1 takes the 31.0 cart to 30.0, and the single payment below pays
        // exactly that real money.
        orderRootBean.getOrder().setPreferentialMoney("1");
        orderRootBean.getOrder().setRealMoney("30.0");
        PayDetails payDetails = new PayDetails();
        payDetails.setPayMode(payMode);
        payDetails.setPayMoney(orderRootBean.getOrder().getRealMoney());
        payDetails.setPaySign(paySign);
        payDetails.setPayTime(DateUtil.getDateTimeFormat(new Date()));
        List<PayDetails> payDetails1 = new ArrayList<>();
        payDetails1.add(payDetails);
        // A fresh checkout is stored with state 0, and the upload step later sets it to 1.
        orderRootBean.getOrder().setOrderState(0);
        orderRootBean.setPayDetails(payDetails1);
        orderRootBean = OrderHelper.initOrderNO(orderRootBean, orderNo);
        // Each checkout draws the next turn from the day's counter, so the first order in a test
        // gets turn 1.
        orderRootBean.getOrderExtra().setTurn(Integer.parseInt(new FlowNumberHelper(context).insert()));
        // One call stores the order, extra, food details and payments, as the read-back shows.
        OrderHelper.SubmitOrderRootBean(orderRootBean);
        return orderRootBean;
    }

    /**
     * Scans every stored order and returns null when the number is absent, which is why the test
     * asserts not-null first.
     */
    private Order stored(String orderNo) {
        for (Order order : OrderHelper.getOrderList()) {
            if (orderNo.equals(order.getOrderNo())) {
                return order;
            }
        }
        return null;
    }

    @Test
    public void orderSavedAtCheckoutReadsBackWithDetailsExtraAndPayments() throws ParseException {
        // A pay mode as the data download stores it; the payment below uses its payModeId.
        PayMode payMode = new PayMode("", 0, 0, 7, 1.0, 0, "", 9, "Meal card", "", 1, "S01", 1, "");
        // Stored before checkout so that getPayMethodName can map pay-mode id 9 to this row's
        // name.
        GreenDaoUtils.getInstance().getSession(context).getPayModeDao().insert(payMode);

        // Pay mode 9 matches the pay mode stored above, and 0001 is the pay sign checked on
        // read-back.
        OrderRootBean saved = checkout(cartOrder("S01"), "0001", 9);
        String orderNo = saved.getOrder().getOrderNo();

        Order order = stored(orderNo);
        assertNotNull(order);
        assertNotNull(order.getId());
        assertEquals("30.0", order.getRealMoney());
        assertEquals("1", order.getPreferentialMoney());
        assertEquals("S01", order.getStoreCode());
        assertEquals(0, order.getOrderState());
        // The row stays marked as not uploaded until setOrderState is called further down.
        assertFalse(order.getIsUpload());

        // A fresh session reads from the database, not from the identity scope of the saving one.
        GreenDaoUtils.getInstance().getSession(context).clear();
        OrderRootBean readBack = OrderHelper.getOrderRootBean(orderNo);

        OrderExtra extra = readBack.getOrderExtra();
        assertNotNull(extra);
        assertEquals("no chili", extra.getAllRemark());
        assertEquals("Waiter", extra.getReceiverName());
        assertEquals(1, extra.getTurn());
        // The end time is never set in this test, yet it must equal the business time set in
        // cartOrder.
        assertEquals(saved.getOrder().getBusinessTime(), extra.getEndTime());

        List<FoodDetails> foods = readBack.getFoodDetails();
        assertEquals(2, foods.size());
        // Food rows may come back in either order, so rice is picked out by its name.
        FoodDetails rice = "Rice".equals(foods.get(0).getFoodName()) ? foods.get(0) : foods.get(1);
        assertEquals("Rice", rice.getFoodName());
        // The cart's foodNum of 2 reads back as the count.
        assertEquals(2, rice.getCount());
        assertEquals("12.5", rice.getPrice());
        assertEquals("D001", rice.getFoodNumber());
        assertEquals("bowl", rice.getUnit());
        assertEquals(orderNo, rice.getOrderNo());

        List<PayDetails> pays = readBack.getPayDetails();
        assertEquals(1, pays.size());
        assertEquals(9, pays.get(0).getPayMode());
        assertEquals("30.0", pays.get(0).getPayMoney());
        assertEquals("0001", pays.get(0).getPaySign());
        assertEquals(orderNo, pays.get(0).getOrderNo());
        // The pay-mode name is looked up by the payment's pay-mode id.
        assertEquals("Meal card", OrderHelper.getPayMethodName(pays.get(0)));

        // The order list of the day (the range ListOrderActivity starts with) carries each order's
        // extra.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The range runs from the start of today to now, both parsed with the pattern that
        // DateUtil writes, and only this order's business time lies inside it.
        List<Order> today = OrderHelper.getOrderListToTime(sdf.parse(DateUtil.getDateFormat00(new Date())), sdf.parse(DateUtil.getDateTimeFormat(new Date())));
        assertEquals(1, today.size());
        assertNotNull(today.get(0).getOrderExtra());
        assertEquals("no chili", today.get(0).getOrderExtra().getAllRemark());

        // After the upload the stored row is updated through its key.
        OrderHelper.setOrderState(true, order);
        OrderHelper.setOrderSuccess(order, 1);
        GreenDaoUtils.getInstance().getSession(context).clear();
        Order uploaded = stored(orderNo);
        assertTrue(uploaded.getIsUpload());
        assertEquals(1, uploaded.getOrderState());
        // The same id shows that the existing row was updated and no new row was inserted.
        assertEquals(order.getId(), uploaded.getId());
    }

    @Test
    public void secondCheckoutGetsNextTurnAndItsOwnRows() {
        // Pay mode 1 with no pay-mode rows stored, and an empty pay sign.
        String first = checkout(cartOrder("S01"), "", 1).getOrder().getOrderNo();
        String second = checkout(cartOrder("S01"), "", 1).getOrder().getOrderNo();
        assertEquals(2, OrderHelper.getOrderList().size());
        assertEquals(1, OrderHelper.getOrderRootBean(first).getOrderExtra().getTurn());
        // The two orders get turns 1 and 2 from the shared daily counter.
        assertEquals(2, OrderHelper.getOrderRootBean(second).getOrderExtra().getTurn());
        // Two food rows, not four, so each order reads back only the rows carrying its own number.
        assertEquals(2, OrderHelper.getOrderRootBean(second).getFoodDetails().size());
        // No pay mode is configured, so the built-in name of cash is used.
        assertEquals("现金", OrderHelper.getPayMethodName(OrderHelper.getOrderRootBean(second).getPayDetails().get(0)));

        // Clearing removes the child rows as well, and the food lookup for the first order then
        // gives an empty list rather than null.
        OrderHelper.clearOrder();
        assertTrue(OrderHelper.getOrderList().isEmpty());
        assertTrue(OrderHelper.getOrderRootBean(first).getFoodDetails().isEmpty());
    }
}
