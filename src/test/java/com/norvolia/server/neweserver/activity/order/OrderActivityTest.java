/*
 * Tests the ordering screen: plain dishes and cart counters, size, make-type, garnish and package
 * pricing, search, remarks, and the intent that placing an order sends to CashierActivity. Each
 * test first runs the real log-in path to reach the screen. The static helpers serve
 * CashierActivityTest as well: openOrdering, find, text, type and dialog. openMain binds a
 * BackService into the static service field, and stopService must run after each test; both test
 * classes call it in @After so no bound service carries over. The tall tablet qualifier lays out
 * every menu row, which find() needs because it only searches views that exist.
 */
package com.norvolia.server.neweserver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.collect.CashierActivity;
import com.norvolia.server.neweserver.activity.login.LoginActivityTest;
import com.norvolia.server.neweserver.activity.login.LoginWaiterActivity;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.receiptorder.BackService;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.serverkt.activity.KtMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendStandIn;

/**
 * B1-B8 on the ordering screen as the waiter reaches it (store and cashier log-in, main screen, its
 * order button) on a tablet-sized screen that shows the whole menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class OrderActivityTest {

    /**
     * Static because the static openMain sets it; null when no service is bound.
     */
    private static ServiceController<BackService> service;

    @Before
    public void startBackend() throws Exception {
        SettingStore.setIsPassword(false);
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        stopService();
        BackendStandIn.stop();
    }

    public static void stopService() {
        if (service != null) {
            // Unbinds before destroying, the order a bound service goes through; the field is then
            // cleared so a second call does nothing.
            service.unbind().destroy();
            service = null;
        }
    }

    /** The main screen, its BackService bound as the device would bind it. */
    public static KtMainActivity openMain(Intent toMain) {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(BackService.class).create();
        // Registers this service instance's binder for BackService's component, so the main
        // screen's bindService connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackService.class), service.get().onBind(null));
        return Robolectric.buildActivity(KtMainActivity.class, toMain).setup().get();
    }

    /** Log-ins, base data, the main screen and its order button. */
    public static ActivityController<OrderActivity> openOrdering() throws Exception {
        LoginWaiterActivity waiter = LoginActivityTest.logInAndDownload();
        KtMainActivity main = openMain(LoginActivityTest.cashierLogIn(waiter));
        TestHost.click(main.findViewById(R.id.btnOrder));
        // The controller is returned, not the activity, so tests can pause, resume or destroy the
        // screen.
        return Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The shown view (or the row of a list) holding a text view with this text. */
    public static View find(View root, String text) {
        // contentEquals because getText() returns a CharSequence; isShown() keeps hidden texts
        // from matching.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    // Inside a ListView the matching row is returned, not the inner TextView, so
                    // callers can look up that row's buttons; e.g. find(menu, "拍黄瓜") gives the row
                    // holding btn_add_food_item.
                    return root instanceof ListView ? ((ViewGroup) root).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the "+" (2) or "-" (0) of a counter. */
    public static void count(View counter, int part) {
        // A counter's children are, in order, "-", the count (read at index 1 in the merge test)
        // and "+".
        TestHost.click(((ViewGroup) counter).getChildAt(part));
    }

    /** Types as a user does and lets the screen lay out what changed. */
    public static void type(View field, String text) {
        ((EditText) field).setText(text);
        // Idling the main looper runs the work the text change posted, so the screen has updated
        // before the test reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static View dialog() {
        // Throws if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static View menu(OrderActivity order, String dish) {
        return find(order.findViewById(R.id.lv_right_food), dish);
    }

    /** Picks in the open size / make type / garnish dialog; the texts are sizes, make types or garnish names (+1). */
    private static void pickSpec(OrderActivity order, String dish, String... picks) {
        TestHost.click(menu(order, dish).findViewById(R.id.btn_select_food_size));
        for (String pick : picks) {
            View v = find(dialog(), pick);
            // A garnish name sits in child_food_name, and a garnish is added with its row's "+";
            // sizes and make types are tapped directly.
            if (v.getId() == R.id.child_food_name) {
                count(((View) v.getParent()).findViewById(R.id.item_child_sub_and_add), 2);
            } else {
                TestHost.click(v);
            }
        }
    }

    @Test
    public void plainDishesAndCartCounters() throws Exception {
        ActivityController<OrderActivity> screen = openOrdering();
        OrderActivity order = screen.get();
        ListView types = order.findViewById(R.id.lv_left_dept);
        // Five dish-type entries, one of them 套餐.
        assertEquals(5, types.getCount());
        assertNotNull(find(types, "套餐"));
        TestHost.click(order.findViewById(R.id.btn_order_success));
        // Placing an empty order only shows a toast.
        assertEquals("没有菜品，请添加～", ShadowToast.getTextOfLatestToast());

        TestHost.click(menu(order, "拍黄瓜").findViewById(R.id.btn_add_food_item));
        TestHost.click(menu(order, "拍黄瓜").findViewById(R.id.btn_add_food_item));
        TestHost.click(menu(order, "拍黄瓜").findViewById(R.id.btn_sub_food_item));
        TestHost.click(menu(order, "米饭").findViewById(R.id.btn_add_food_item));
        // +, +, − leave one 拍黄瓜; with one 米饭 the total is 12 + 2 = ¥ 14.00.
        assertEquals("1", text(menu(order, "拍黄瓜"), R.id.btn_count_food_item));
        assertEquals("¥ 14.00", text(order.getWindow().getDecorView(), R.id.tv_order_all_money));

        TestHost.click(order.findViewById(R.id.ll_shop_car));
        View cart = dialog();
        assertEquals("2", text(cart, R.id.tv_shop_car_order_all_num));
        // "+" in the cart also updates the menu: 2 × 12 + 2 = 26.00, and the menu counter shows 2.
        count(find(cart, "拍黄瓜").findViewById(R.id.item_shopcar_sub_and_add), 2);
        assertEquals("26.00", text(cart, R.id.tv_shop_car_order_all_money));
        assertEquals("2", text(menu(order, "拍黄瓜"), R.id.btn_count_food_item));
        // swipe-delete of a line
        TestHost.click(find(cart, "米饭").findViewById(R.id.btn_car_delete_food));
        // Deleting the 米饭 line leaves 2 × 12 = 24.00.
        assertEquals("24.00", text(cart, R.id.tv_shop_car_order_all_money));
        assertNull(find(cart, "米饭"));
        // Two "−" taps take 拍黄瓜 from 2 to 0.
        count(find(cart, "拍黄瓜").findViewById(R.id.item_shopcar_sub_and_add), 0);
        count(find(cart, "拍黄瓜").findViewById(R.id.item_shopcar_sub_and_add), 0);
        // the last unit gone: the cart closes
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("¥ 0.00", text(order.getWindow().getDecorView(), R.id.tv_order_all_money));

        // left with the back button, the screen no longer listens for payments
        TestHost.click(order.findViewById(R.id.mBack));
        screen.pause().stop().destroy();
        // After destroy, no receiver for "successPay" is left registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("successPay")).isEmpty());
    }

    @Test
    public void sizeGarnishAndPackagePricesAndSamePicksMerge() throws Exception {
        OrderActivity order = openOrdering().get();
        pickSpec(order, "酸梅汤", "大杯(￥10.0)");
        count(dialog().findViewById(R.id.anim_combo_spec_food_num), 2);
        // Two large cups at ￥10.0 each make ￥20.0.
        assertEquals("￥20.0", text(dialog(), R.id.tv_select_food_pacage_price));
        TestHost.click(dialog().findViewById(R.id.btn_select_food_ok));
        // the same pick again tops up the same cart line
        pickSpec(order, "酸梅汤", "大杯(￥10.0)");
        TestHost.click(dialog().findViewById(R.id.btn_select_food_ok));
        // the size price replaces the base price; a garnish adds its price
        pickSpec(order, "宫保鸡丁", "微辣", "加蛋");
        assertEquals("￥30.0", text(dialog(), R.id.tv_select_food_pacage_price));
        TestHost.click(dialog().findViewById(R.id.btn_select_food_ok));
        // 3 cups × 10 + 30 for the 宫保鸡丁 gives ¥ 60.00.
        assertEquals("¥ 60.00", text(order.getWindow().getDecorView(), R.id.tv_order_all_money));

        TestHost.click(menu(order, "单人套餐").findViewById(R.id.btn_select_food_spec));
        View pkg = dialog();
        assertNotNull(((android.widget.GridView) pkg.findViewById(R.id.el_food_gridview)).getAdapter());
        count(find(pkg, "米饭(1.0份)").findViewById(R.id.item_child_sub_and_add), 2);
        // One 米饭 added to the package gives ¥36.0 for one package.
        assertEquals("¥36.0", text(pkg, R.id.tv_select_pacage_all_money));
        // a second drink in a choose-1 group is refused
        count(find(pkg, "酸梅汤(1.0份)").findViewById(R.id.item_child_sub_and_add), 2);
        assertEquals("最多可选择1个", ShadowToast.getTextOfLatestToast());
        count(pkg.findViewById(R.id.anim_combo_food_num), 2);
        // Two packages give 2 × 36.0 = ¥ 72.0; this label is formatted with a space after ¥,
        // unlike the one above.
        assertEquals("¥ 72.0", text(pkg, R.id.tv_select_pacage_all_money));
        TestHost.click(pkg.findViewById(R.id.btn_select_food_ok));
        // 60 + 72 = ¥ 132.00.
        assertEquals("¥ 132.00", text(order.getWindow().getDecorView(), R.id.tv_order_all_money));

        TestHost.click(order.findViewById(R.id.btn_order_success));
        View cart = dialog();
        assertEquals("3", ((TextView) ((ViewGroup) find(cart, "酸梅汤[大杯]").findViewById(R.id.item_shopcar_sub_and_add)).getChildAt(1)).getText().toString());
        // Three cart lines, because the repeated size merged into one line; their units are 3 + 1
        // + 2 = 6.
        assertEquals(3, ((ListView) cart.findViewById(R.id.lv_shop_car)).getCount());
        assertEquals("6", text(cart, R.id.tv_shop_car_order_all_num));
        assertEquals("宫保鸡丁*1 米饭*1 ", text(find(cart, "单人套餐"), R.id.tv_content_food_pacage));
        assertEquals("加蛋*1 ", text(find(cart, "宫保鸡丁[微辣]"), R.id.tv_content_food_pacage));
    }

    @Test
    public void searchOpensTheDialogTheDishNeeds() throws Exception {
        OrderActivity order = openOrdering().get();
        TestHost.click(order.findViewById(R.id.ll_title_right));
        View search = dialog();
        type(search.findViewById(R.id.et_search_food), "nothing");
        // A query with no match shows the empty-result image.
        assertEquals(View.VISIBLE, search.findViewById(R.id.img_no_search).getVisibility());

        type(search.findViewById(R.id.et_search_food), "Kung");
        // Picking a dish from the search list opens the same dialog the menu would: make types for
        // 宫保鸡丁, groups for a package.
        TestHost.click(find(search.findViewById(R.id.lv_shop_search), "宫保鸡丁").findViewById(R.id.btn_select_food_spec));
        assertNotNull(find(dialog(), "微辣"));
        TestHost.click(find(dialog(), "微辣"));
        TestHost.click(dialog().findViewById(R.id.btn_select_food_ok));
        // the menu's own dish is left as it was
        assertNotNull(menu(order, "宫保鸡丁"));

        type(search.findViewById(R.id.et_search_food), "单人");
        TestHost.click(find(search.findViewById(R.id.lv_shop_search), "单人套餐").findViewById(R.id.btn_select_food_spec));
        assertNotNull(dialog().findViewById(R.id.el_food_group));
        TestHost.click(dialog().findViewById(R.id.btn_select_food_ok));
        // The two picks from the search add up to ¥ 63.00.
        assertEquals("¥ 63.00", text(order.getWindow().getDecorView(), R.id.tv_order_all_money));
    }

    @Test
    public void remarkWithTagsAndPlaceOrder() throws Exception {
        ActivityController<OrderActivity> controller = openOrdering();
        OrderActivity order = controller.get();
        TestHost.click(menu(order, "拍黄瓜").findViewById(R.id.btn_add_food_item));
        TestHost.click(menu(order, "单人套餐").findViewById(R.id.btn_select_food_spec));
        TestHost.click(dialog().findViewById(R.id.btn_select_food_ok));
        TestHost.click(order.findViewById(R.id.btn_order_success));
        View cart = dialog();
        TestHost.click(cart.findViewById(R.id.rl_add_remark_order));

        // The remark screen is built from the intent the ordering screen started and offers three
        // tags.
        OrderRemarkActivity remark = Robolectric.buildActivity(OrderRemarkActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        View flow = remark.findViewById(R.id.id_flowlayout);
        assertEquals(3, ((ViewGroup) flow).getChildCount());
        ((EditText) ((ViewGroup) remark.findViewById(R.id.et_input_order_remark)).getChildAt(0)).setText("少辣");
        // Tag texts end in a space, and the saved remark keeps it.
        TestHost.click(find(flow, "少盐 "));
        TestHost.click(remark.findViewById(R.id.btn_add_arder_remark_ok));
        assertTrue(remark.isFinishing());
        // Pausing and resuming the ordering screen stands for coming back from the remark screen;
        // only then does the cart show the remark.
        controller.pause().resume();
        assertEquals("订单备注：少辣 少盐 ", text(cart, R.id.tv_order_all_remark));

        TestHost.click(cart.findViewById(R.id.btn_order_ok));
        Intent toCashier = shadowOf(order).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), toCashier.getComponent().getClassName());
        // 47.0 is 12.00 for one 拍黄瓜 plus 35.00 for the package at its default picks.
        assertEquals("47.0", toCashier.getStringExtra("money"));
        OrderRootBean root = (OrderRootBean) toCashier.getSerializableExtra("orderRootBean");
        assertTrue(root.getOrder().getOrderNo().startsWith("pos1001"));
        assertEquals("47.0", root.getOrder().getRealMoney());
        assertEquals("少辣 少盐 ", root.getOrderExtra().getAllRemark());
        assertEquals("收款员1", root.getOrderExtra().getReceiverName());
        List<FoodDetails> lines = root.getFoodDetails();
        assertEquals(3, lines.size());
        assertEquals("宫保鸡丁(套)", lines.get(2).getFoodName());
        // The order carries a third line for the package's dish, marked (套) and priced 0, so it
        // adds nothing to the 47.0.
        assertEquals("0", lines.get(2).getFoodMoney());
    }
}
