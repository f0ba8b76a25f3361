/*
 * Drives the terminal printer helper through one checkout slip and one kitchen ticket, then reads
 * the text that reached the terminal's paper. The store name saved in shared preferences becomes
 * the slip header, turn 12 prints as the flow number, and both documents come from a single
 * printTicket call in list order. The test polls the torn-off paper until the kitchen ticket's
 * dish line appears.
 */
package com.norvolia.server.neweserver.printer;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norvolia.Constants;
import com.norvolia.CodeConstant;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderExtra;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.utils.SharedPreferencesUtil;
import com.symevan.mpos.MposHandlerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import standin.pos.Terminal;

/**
 * The Z91's built-in printer: MSLPosPrintHelper prints the checkout slip and the kitchen ticket
 * through the terminal SDK on the stand-in terminal, whose paper is read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MSLPosPrintHelperTest {

    @Test
    public void printsCheckoutAndKitchenSlips() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences must be initialised before saveData, and the slip header reads the store
        // name saved here.
        SharedPreferencesUtil.init(app);
        SharedPreferencesUtil.saveData(Constants.STORE_NAME_STR, "测试小馆");
        OrderHelper.initOrder(app);
        // Tearing off first throws away any paper left from earlier use, so the assertions see
        // only this print.
        Terminal.get().tearOff();

        Order order = new Order();
        order.setOrderNo("T20261215001");
        order.setBusinessTime("2026-12-15 12:00:00");
        order.setOrderType(1);
        order.setMoney("36.00");
        order.setPreferentialMoney("0");
        order.setRealMoney("36.00");
        OrderExtra extra = new OrderExtra();
        // The slip prints this turn with a V prefix, as V12.
        extra.setTurn(12);
        FoodDetails food = new FoodDetails();
        food.setFoodName("宫保鸡丁");
        food.setCount(2);
        food.setFoodMoney("36.00");
        PayDetails pay = new PayDetails();
        // The cash pay type, which prints under the built-in cash label.
        pay.setPayMode(CodeConstant.PAY_TYPE_XJ);
        pay.setPayMoney("36.00");
        OrderRootBean root = new OrderRootBean();
        root.setOrder(order);
        root.setOrderExtra(extra);
        // setFoodDetails2 takes FoodDetails items directly, whereas setFoodDetails takes cart Food
        // items.
        root.setFoodDetails2(new ArrayList<>(Collections.singletonList(food)));
        root.setPayDetails(new ArrayList<>(Collections.singletonList(pay)));

        MSLPosPrintHelper helper = MSLPosPrintHelper.getInstance(app);
        helper.initSDK();
        // ORDER comes before KITCHENORDER, so the slip is expected on the paper before the kitchen
        // ticket.
        helper.printTicket(Arrays.asList(MSLPosPrintHelper.ORDER, MSLPosPrintHelper.KITCHENORDER), root);

        final StringBuilder paper = new StringBuilder();
        // Each poll appends the newly torn-off text, so output that arrives over several polls is
        // joined together; the kitchen line with * marks the end.
        MposHandlerTest.await(() -> paper.append(Terminal.get().tearOff()).indexOf("宫保鸡丁 *2") >= 0);
        String text = paper.toString();
        assertTrue(text, text.startsWith("     结账单\n测试小馆\n"));
        assertTrue(text, text.contains("流水号：V12\n"));
        // The slip shows quantity as x2, while the kitchen ticket uses *2.
        assertTrue(text, text.contains("宫保鸡丁 x2    ￥36.00\n"));
        assertTrue(text, text.contains("现金:  ￥36.00\n"));
        // The slip's closing line and blank feeds come directly before the kitchen ticket header
        // with the same flow number.
        assertTrue(text, text.contains("欢迎光临本店\n\n\n     点菜单\n流水号：V12\n"));
        helper.release();
    }
}
