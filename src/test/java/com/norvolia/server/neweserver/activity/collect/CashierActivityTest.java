/*
 * Tests the checkout screen on a real order. Setup logs in, adds two units of 拍黄瓜 on the ordering
 * screen, confirms the order and builds CashierActivity from the intent that screen started. Each
 * test pays one way: cash with a discount, cash from the net-pay dialog, a WeChat QR code, a
 * scanned Alipay code, or a member card. When the checkout starts a pay screen for a result, the
 * test builds that screen itself, runs it until it finishes, and hands its result code and intent
 * back with receiveResult. paid() then checks the end state every payment shares: both screens
 * finishing, exactly one locally kept order with turn 1, and its payment record.
 */
package com.norvolia.server.neweserver.activity.collect;

import static com.norvolia.server.neweserver.activity.order.OrderActivityTest.dialog;
import static com.norvolia.server.neweserver.activity.order.OrderActivityTest.find;
import static com.norvolia.server.neweserver.activity.order.OrderActivityTest.text;
import static com.norvolia.server.neweserver.activity.order.OrderActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.Constants;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.collectmoney.QrCodeActivity;
import com.norvolia.server.neweserver.activity.collectmoney.ScanActivity;
import com.norvolia.server.neweserver.activity.member.MemeberActivity;
import com.norvolia.server.neweserver.activity.order.OrderActivity;
import com.norvolia.server.neweserver.activity.order.OrderActivityTest;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.server.neweserver.db.FoodDao;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.neweserver.store.SettingStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.BackendStandIn;

/**
 * C1-C6: the checkout of a 24.00 order (two 拍黄瓜) placed on the ordering screen, paid each way;
 * the paid order is kept locally with its payment and turn number, and the ordering screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class CashierActivityTest {

    /**
     * Kept so paid() can wait for the ordering screen to finish once the payment is done.
     */
    private OrderActivity order;
    private CashierActivity cashier;

    @Before
    public void startBackend() throws Exception {
        SettingStore.setIsPassword(false);
        BackendStandIn.start();
        // openOrdering runs the store log-in, the base-data download, the cashier log-in and the
        // main screen's order button, so the menu below is the downloaded one.
        order = OrderActivityTest.openOrdering().get();
        // Two taps of "+" give the 24.00 total every test starts from, so one 拍黄瓜 costs 12.00.
        for (int i = 0; i < 2; i++) {
            TestHost.click(find(order.findViewById(R.id.lv_right_food), "拍黄瓜").findViewById(R.id.btn_add_food_item));
        }
        // Placing the order opens the cart dialog, and its confirm button starts the checkout.
        TestHost.click(order.findViewById(R.id.btn_order_success));
        TestHost.click(dialog().findViewById(R.id.btn_order_ok));
        // The checkout is built from the intent the ordering screen started, so it gets that
        // screen's money and orderRootBean extras.
        cashier = Robolectric.buildActivity(CashierActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopBackend() {
        // Unbinds the BackService that openMain bound, before the backend goes down.
        OrderActivityTest.stopService();
        BackendStandIn.stop();
    }

    /** The one kept order, its payment and turn; the screens closed by "successPay". */
    private PayDetails paid(String realMoney, int payMode) throws Exception {
        // The ordering screen closes later than the checkout, so the test waits for it instead of
        // asserting at once.
        assertTrue("ordering screen not closed", TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.isFinishing();
            }
        }));
        assertTrue(cashier.isFinishing());
        // Exactly one order must be kept; a duplicate save on the success path would make the size
        // 2.
        List<Order> orders = OrderHelper.getOrderList();
        assertEquals(1, orders.size());
        // The amount is compared as text, so the format matters: "20.0" and "24.0" on the cash and
        // QR paths, "21.60" on the member path.
        assertEquals(realMoney, orders.get(0).getRealMoney());
        assertEquals(1, OrderHelper.getOrderRootBean(orders.get(0).getOrderNo()).getOrderExtra().getTurn());
        PayDetails pay = OrderHelper.getPayDetails(orders.get(0));
        assertEquals(payMode, pay.getPayMode());
        assertEquals(realMoney, pay.getPayMoney());
        return pay;
    }

    /** The screen the checkout started for a result, run until it has given its result back to the checkout. */
    private void returnResult(Activity payScreen, Callable<Boolean> until) throws Exception {
        // If the pay screen never reaches the condition, the latest toast goes into the failure
        // message to show what it reported instead.
        assertTrue("no result; toast: " + ShadowToast.getTextOfLatestToast(), TestHost.idleUntil(until));
        ShadowActivity shadow = shadowOf(payScreen);
        // The pay screen's own intent serves as the request intent, so Robolectric matches it to
        // the request code the checkout used when it started that screen.
        shadowOf(cashier).receiveResult(payScreen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The copy a device hands over between screens (extras are written to a parcel, not shared). */
    private static Intent parceled(Intent intent) {
        // Writing and reading back through a Parcel turns Serializable and Parcelable extras into
        // new objects, so the receiver can't depend on sharing the sender's instances.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would read from the end of the written
        // data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Opens the net-pay dialog, taps the chosen method and returns the screen the checkout started
     * for a result, or null if it started none.
     */
    private ShadowActivity.IntentForResult netPay(int way) {
        TestHost.click(cashier.findViewById(R.id.llNetPay));
        TestHost.click(dialog().findViewById(way));
        return shadowOf(cashier).getNextStartedActivityForResult();
    }

    @Test
    public void cashLikeModeWithDiscountAfterConfirm() throws Exception {
        ListView modes = cashier.findViewById(R.id.lv_order_discount);
        // Six rows, matching the six pay modes the log-in download keeps.
        assertEquals(6, modes.getCount());
        assertTrue(((CheckedTextView) find(modes, "现金").findViewById(R.id.ctv_pay_adapter_name)).isChecked());
        // a discount that would leave nothing to pay is dropped
        type(cashier.findViewById(R.id.et_change_money), "24");
        // A 24 discount equals the whole 24.00, so it is ignored and ￥24.0 still shows; a 4
        // discount below gives 24 − 4 = ￥20.0.
        assertEquals("￥24.0", text(cashier.findViewById(android.R.id.content), R.id.tv_order_collect_money));
        type(cashier.findViewById(R.id.et_change_money), "4");
        assertEquals("￥20.0", text(cashier.findViewById(android.R.id.content), R.id.tv_order_collect_money));
        // a cleared field or a lone "." is no discount: the full amount shows again
        type(cashier.findViewById(R.id.et_change_money), "");
        assertEquals("￥24.0", text(cashier.findViewById(android.R.id.content), R.id.tv_order_collect_money));
        type(cashier.findViewById(R.id.et_change_money), ".");
        assertEquals("￥24.0", text(cashier.findViewById(android.R.id.content), R.id.tv_order_collect_money));
        // The 4 discount is typed again so the payment goes through at 20.0.
        type(cashier.findViewById(R.id.et_change_money), "4");

        TestHost.click(cashier.findViewById(R.id.tv_order_collect_money_maling));
        assertEquals("确定已完成收款?", text(dialog(), R.id.tipContent));
        TestHost.click(dialog().findViewById(R.id.tipOk));
        // Cash is pay mode 1 and has no pay sign, so the sign is the empty string.
        assertEquals("", paid("20.0", 1).getPaySign());
        // The discount is kept as typed ("4"), not reformatted like the paid amount.
        assertEquals("4", OrderHelper.getOrderList().get(0).getPreferentialMoney());
    }

    @Test
    public void cashThroughNetPayChoices() throws Exception {
        type(cashier.findViewById(R.id.et_change_money), "4");
        TestHost.click(cashier.findViewById(R.id.llNetPay));
        TestHost.click(dialog().findViewById(R.id.ll_money_pay_method));
        // Cash chosen from the net-pay dialog asks with its own wording, but ends as the same
        // mode-1 payment with the same discount.
        assertEquals("确定已完成现金收款?", text(dialog(), R.id.tipContent));
        TestHost.click(dialog().findViewById(R.id.tipOk));
        paid("20.0", 1);
        assertEquals("4", OrderHelper.getOrderList().get(0).getPreferentialMoney());
    }

    @Test
    public void wechatQrCodePaidByTheCustomer() throws Exception {
        ShadowActivity.IntentForResult started = netPay(R.id.ll_wechat_pay_method);
        // The QR screen is started with request code 1.
        assertEquals(1, started.requestCode);
        ActivityController<QrCodeActivity> qrScreen = Robolectric.buildActivity(QrCodeActivity.class, started.intent).setup();
        final QrCodeActivity qr = qrScreen.get();
        final BackendStandIn backend = BackendStandIn.get();
        // A QR image and the waiting toast mean the screen has obtained a pay order from the
        // backend.
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null
                        && ShadowToast.showedToast("等待用户支付");
            }
        }));
        // The payment is recorded in BackendStandIn with the full 24.00 on the wechat channel;
        // customerPays then marks that pay order as paid.
        JSONObject payment = backend.payments().get(0);
        assertEquals("24.00", payment.getString("amount"));
        assertEquals("wechat", payment.getString("channel"));
        assertEquals("支付成功", backend.customerPays(payment.getString("payOrderNum")));

        // Closing the QR screen after the customer has paid makes it finish with its result.
        TestHost.click(qr.findViewById(R.id.bt_pay_wasiter_close));
        returnResult(qr, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qr.isFinishing();
            }
        });
        qrScreen.pause().stop();
        // A WeChat payment is mode 3, and its pay sign is the backend's payOrderNum.
        assertEquals(payment.getString("payOrderNum"), paid("24.0", 3).getPaySign());

        // a screen left before its code comes back takes the code without failing
        final ActivityController<QrCodeActivity> left = Robolectric.buildActivity(QrCodeActivity.class,
                new Intent(started.intent).putExtra("settleOrdersID", "left-early")).create().start().resume();
        // This screen is stopped right after it resumes, so it is already stopped when the wait
        // below runs.
        left.pause().stop();
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) left.get().findViewById(R.id.iv_qrcode)).getDrawable() != null;
            }
        }));
    }

    @Test
    public void alipayPayCodeScanned() throws Exception {
        // The scanned Alipay choice starts ScanActivity instead of a QR screen.
        ShadowActivity.IntentForResult started = netPay(R.id.ll_scan_ali_pay_method);
        ActivityController<ScanActivity> scanScreen = Robolectric.buildActivity(ScanActivity.class, started.intent).setup();
        final ScanActivity scan = scanScreen.get();
        // the camera stands in: its decoder hands the read code to the screen's callback
        scan.onScanQRCodeSuccess("1234");
        // The screen rejects "1234" with the invalid-code toast and stays open.
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("付款码无效");
            }
        }));
        // A code the screen accepts makes it pay and finish with its result.
        scan.onScanQRCodeSuccess("280000000000000001");
        returnResult(scan, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scan.isFinishing();
            }
        });
        scanScreen.pause().stop();
        JSONObject payment = BackendStandIn.get().payments().get(0);
        // Alipay payments are mode 2, and the pay sign is again the backend's payOrderNum.
        assertEquals("alipay", payment.getString("channel"));
        assertEquals(payment.getString("payOrderNum"), paid("24.0", 2).getPaySign());
    }

    /** Searches the card of 13900000001 from the cashier and opens the member screen it starts. */
    private MemeberActivity openMemberScreen(final ShadowActivity.IntentForResult[] started) throws Exception {
        // Member pay opens a card search dialog; the search looks the card up by the typed phone
        // number.
        TestHost.click(cashier.findViewById(R.id.llMemeberPay));
        type(dialog().findViewById(R.id.et_collect_code), "13900000001");
        TestHost.click(dialog().findViewById(R.id.tv_serach_vip_card_ok));
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll takes the next screen started for a result and keeps it only if it is
                // MemeberActivity, skipping any other screen. started[0] keeps the match for the
                // caller, which needs it as the request intent for receiveResult.
                ShadowActivity.IntentForResult next = shadowOf(cashier).getNextStartedActivityForResult();
                if (next != null && MemeberActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        }));
        // The member screen gets a parceled copy of the intent, as it would get between screens on
        // a device.
        return Robolectric.buildActivity(MemeberActivity.class, parceled(started[0].intent)).setup().get();
    }

    @Test
    public void memberCardPaysTheMemberPrice() throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        final MemeberActivity member = openMemberScreen(started);
        assertEquals("李四", text(member.findViewById(android.R.id.content), R.id.tv_member_card_name));
        // the card's 90 % rate
        assertEquals("应付金额:24.00   实收金额:21.60", text(member.findViewById(android.R.id.content), R.id.tv_member_collect_money));
        TestHost.click(member.findViewById(R.id.btn_pay_ok));
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return member.isFinishing();
            }
        }));
        // The result intent is parceled too, so the checkout reads copies of what the member
        // screen put in it.
        shadowOf(cashier).receiveResult(started[0].intent, shadowOf(member).getResultCode(), parceled(shadowOf(member).getResultIntent()));

        // A member-card payment is mode 4, and its pay sign is the card number.
        assertEquals("88000001", paid("21.60", 4).getPaySign());
        Order kept = OrderHelper.getOrderList().get(0);
        // The discount is what the rate took off: 24.00 − 21.60 = 2.40.
        assertEquals("2.40", kept.getPreferentialMoney());
        OrderRootBean root = OrderHelper.getOrderRootBean(kept.getOrderNo());
        assertEquals("88000001", root.getOrderExtra().getVipCard());
        JSONObject consumed = BackendStandIn.get().cardRecords().get(0);
        assertEquals(kept.getOrderNo(), consumed.getString("orderNo"));
        // The card started with 200.0, so after paying 21.60 it has 200.0 − 21.60 = 178.4 left.
        assertEquals(178.4, BackendStandIn.get().table("memberCards").get(0).getDoubleValue("surplusMoney"), 0.001);
    }

    @Test
    public void vipPriceCardCountsALineWhoseDishIsNotKeptLocally() throws Exception {
        // a VIP-price card; the ordered 拍黄瓜 has since left the local dish table, so its line keeps its 24.00
        BackendStandIn.get().table("memberCards").get(0).put("vipPrice", 1);
        // Deletes the Food row with dish code 203 without detaching cached entities.
        GreenDaoUtils.getInstance().getSession(cashier).getFoodDao().queryBuilder()
                .where(FoodDao.Properties.DishCode.eq("203")).buildDelete().executeDeleteWithoutDetachingEntities();
        MemeberActivity member = openMemberScreen(new ShadowActivity.IntentForResult[1]);
        // The line missing from the local table still counts at its ordered 24.00, so the payable
        // stays 21.60.
        assertEquals("应付金额:24.00   实收金额:21.60", text(member.findViewById(android.R.id.content), R.id.tv_member_collect_money));
    }

    @Test
    public void memberSearchErrorsReachTheScreen() throws Exception {
        TestHost.click(cashier.findViewById(R.id.llMemeberPay));
        // The search dialog is kept in a variable so it can be tapped again and checked after both
        // errors.
        final Dialog search = ShadowDialog.getLatestDialog();
        type(search.findViewById(R.id.et_collect_code), "13900000009");
        TestHost.click(search.findViewById(R.id.tv_serach_vip_card_ok));
        // Any toast will do here; its text is kept only for the failure message below.
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }));
        String notFound = ShadowToast.getTextOfLatestToast();
        // With the backend stopped, the second search fails on the network and must show
        // Constants.NET_FAILE, not the not-found text.
        BackendStandIn.stop();
        TestHost.click(search.findViewById(R.id.tv_serach_vip_card_ok));
        assertTrue("found: " + notFound, TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Constants.NET_FAILE.equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // After an error the search dialog stays open, so the user can search again.
        assertTrue(search.isShowing());
    }
}
