package com.norvolia.server.serverkt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.order.OrderActivity;
import com.norvolia.server.neweserver.util.DateUtil;
import com.norvolia.server.neweserver.view.NetDiscountDialog;
import com.norvolia.server.neweserver.view.TextProgressDialog;
import com.norvolia.server.serverkt.activity.KtMainActivity;
import com.norvolia.server.serverkt.dialog.ProgressDialogView;
import com.norvolia.server.serverkt.fragment.tabfragment.OrderProcessTabFragment;
import com.norvolia.utils.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.backend.BackendStandIn;

/**
 * The order-processing tab of the main screen: a paid mini-program order pulled with the refresh
 * button is listed as in hand, reprinted to the receipt and kitchen printers, completed and charged
 * back; the push message "0" and the new-order button.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderProcessFragmentTest {

    /**
     * Both fields stay null until start runs.
     */
    private KtMainActivity main;
    private OrderProcessFragment process;

    @Rule
    public final ExternalResource backend = TestHost.backend();

    private void start() throws Exception {
        main = TestHost.openMainScreen();
        // Index 0 of the main screen's fragment list is the order-processing fragment.
        process = (OrderProcessFragment) main.getMFragments().get(0);
        // Runs work posted while the screen opened, so the tab's views exist before the tests
        // touch them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the tab (0 in hand, 1 completed, 2 cancelled), the pager turned to it. */
    private ListAdapter tab(int position) {
        ((ViewPager) process.getView().findViewById(R.id.orderProcessViewPager)).setCurrentItem(position);
        // The pager adds the page's fragment only when the looper runs, so idling here lets the
        // page fragment come up before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        OrderProcessTabFragment tab = (OrderProcessTabFragment) process.getMOrderProcessAdapter().getItem(position);
        // A page fragment that was never added would have no view, and the getView call below
        // would fail.
        assertTrue(process.getChildFragmentManager().getFragments().contains(tab));
        return ((ListView) tab.getView().findViewById(R.id.lvRetreatFood)).getAdapter();
    }

    /** Row views as the list binds them; their buttons call back into the tab. */
    private static View row(ListAdapter list, int position) {
        // With no convertView, each call gets a freshly bound row, so two calls for the same
        // position give two separate views of the same order.
        return list.getView(position, null, null);
    }

    private static String orderNo(View row) {
        return ((TextView) row.findViewById(R.id.retreat_order_no)).getText().toString();
    }

    /**
     * Assumes the latest dialog is a TextProgressDialog; if another dialog is on top, the cast
     * fails.
     */
    private static void confirm() {
        ((TextProgressDialog) ShadowDialog.getLatestDialog()).getOk_button().performClick();
    }

    @Test
    public void pulledOrderIsCompletedAndChargedBack() throws Exception {
        start();
        ListAdapter inHand = tab(0);
        assertEquals(0, inHand.getCount());
        final BackendStandIn backend = BackendStandIn.get();
        // Places one order for store 1001, table A1, with two of dish 201, and keeps the order
        // number from the order object in the response.
        String orderNo = backend.placeOnlineOrder("1001", "A1", Collections.singletonMap("201", 2), true)
                .getJSONObject("order").getString("orderNo");

        // The refresh button pulls the new order from the backend.
        process.getView().findViewById(R.id.btnRefOrder).performClick();
        // the pulled order is stored, and its EVENT_ORDER refreshes the list
        assertTrue(TestHost.idleUntil(() -> inHand.getCount() == 1));
        assertEquals(orderNo, orderNo(row(inHand, 0)));

        // The discount control opens a NetDiscountDialog; the dialog is dismissed untouched, so
        // the order is unchanged for the steps below.
        row(inHand, 0).findViewById(R.id.tv_order_discount_money).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NetDiscountDialog);
        ShadowDialog.getLatestDialog().dismiss();

        row(inHand, 0).findViewById(R.id.tvOrderSuccess).performClick();
        // Checked with no idling: completing the order takes it off the in-hand list during the
        // click itself.
        assertEquals(0, inHand.getCount());
        ListAdapter done = tab(1);
        assertEquals(orderNo, orderNo(row(done, 0)));

        // Charging back asks for confirmation first, and the progress dialog appears only after
        // OK.
        row(done, 0).findViewById(R.id.tvRetreatOrder).performClick();
        confirm();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialogView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The progress dialog stays up while the charge-back runs and is hidden once the completed
        // list is empty.
        assertTrue(TestHost.idleUntil(() -> done.getCount() == 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The toast states the amount given back, 56.00 for this order.
        assertEquals("退单成功，已退56.00", ShadowToast.getTextOfLatestToast());
        assertEquals("refunded", backend.orders("1001").get(0).getString("state"));
        // The charged-back order moves to the cancelled page.
        assertEquals(orderNo, orderNo(row(tab(2), 0)));
    }

    @Test
    public void reprintSendsTheKitchenTicketToTheKitchenPrinter() throws Exception {
        // The receipt printer takes a free port (port 0). The kitchen printer binds the same port
        // on a second loopback address, because the app keeps a single Port setting for both
        // printers.
        try (Printer receipt = new Printer("127.0.0.1", 0); Printer kitchen = new Printer("127.0.0.2", receipt.port)) {
            // The settings are saved before start, so the screen reads them when it opens.
            SharedPreferencesUtil.saveData("Ip", "127.0.0.1");
            SharedPreferencesUtil.saveData("kitchenIp", "127.0.0.2");
            SharedPreferencesUtil.saveData("Port", String.valueOf(receipt.port));
            start();
            // The order has three of dish 204, which appears on the kitchen slip as the x3 line.
            BackendStandIn.get().placeOnlineOrder("1001", "A1", Collections.singletonMap("204", 3), true);
            process.getView().findViewById(R.id.btnRefOrder).performClick();
            ListAdapter inHand = tab(0);
            assertTrue(TestHost.idleUntil(() -> inHand.getCount() == 1));
            // the pull prints both slips once; the reprint follows
            assertTrue(receipt.await("结账单") && kitchen.await("米饭(x3)"));
            // Clearing both buffers means the checks below can match only text from the reprint,
            // not from the first print.
            receipt.clear();
            kitchen.clear();

            row(inHand, 0).findViewById(R.id.tvOrderPrint).performClick();
            confirm();

            // The received text is the assertion message, so a failure shows what the printer
            // actually got.
            assertTrue(receipt.text(), receipt.await("补票打印"));
            assertTrue(kitchen.text(), kitchen.await("米饭(x3)"));
            // The dish line appears only on the kitchen printer and never on the receipt reprint.
            assertFalse(receipt.text().contains("米饭(x3)"));
        }
    }

    @Test
    public void pushMessageZeroRefreshesTheDaysListAndNewOrderOpensOrdering() throws Exception {
        start();
        ListAdapter inHand = tab(0);
        // Checks out two orders for store 1001, one dated now and one at 20:00 yesterday, and
        // keeps their order numbers.
        String today = TestHost.checkout(main, "1001", 1, DateUtil.getDateTimeFormat(new Date()));
        String yesterday = TestHost.checkout(main, "1001", 1, LocalDate.now().minusDays(1) + " 20:00:00");
        // Neither order shows until a refresh.
        assertEquals(0, inHand.getCount());

        // A broadcast with this action and message "0" reloads the list for the selected day,
        // which is today at this point.
        main.sendBroadcast(new Intent("org.feng.message_ACTION").putExtra("message", "0"));
        // Only today's order is listed; yesterday's stays hidden until its day is picked.
        assertTrue(TestHost.idleUntil(() -> inHand.getCount() == 1));
        assertEquals(today, orderNo(row(inHand, 0)));

        // the day list, today first
        process.getView().findViewById(R.id.tvOrderProcessTime).performClick();
        // The day picker is the content view of the latest popup window.
        ListView days = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 is yesterday, since the list starts with today.
        days.performItemClick(null, 1, 1);
        // After the pick, the time label shows yesterday as month-day.
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("MM-dd")),
                ((TextView) process.getView().findViewById(R.id.tvOrderProcessTime)).getText().toString());
        // After the day change the list holds only yesterday's order.
        assertEquals(1, inHand.getCount());
        assertEquals(yesterday, orderNo(row(inHand, 0)));

        process.getView().findViewById(R.id.btnOrder).performClick();
        // The new-order button starts OrderActivity, read from the activity's recorded intents.
        assertEquals(OrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A network printer on a loopback address: keeps the text (GBK) of what it is sent. */
    private static final class Printer implements AutoCloseable {
        /**
         * Closing this socket is what ends the accept loop.
         */
        final ServerSocket server;
        /**
         * Holds the port the socket actually bound, which is a system-chosen port when 0 is passed
         * in.
         */
        final int port;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();

        Printer(String host, int port) throws Exception {
            // Binds with a backlog of 5 to the given loopback address only, so two printers can
            // share one port number on different addresses.
            server = new ServerSocket(port, 5, InetAddress.getByName(host));
            this.port = server.getLocalPort();
            // Accepts connections until the server socket is closed; the accept call then throws
            // and the loop ends.
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        // a connection stays open after its job: each is read on its own
                        Thread read = new Thread(() -> {
                            try (InputStream in = socket.getInputStream()) {
                                byte[] buffer = new byte[1024];
                                for (int n; (n = in.read(buffer)) != -1; ) {
                                    // Several reader threads and the test thread all use the
                                    // buffer, so every write, read and reset holds its monitor.
                                    synchronized (received) {
                                        received.write(buffer, 0, n);
                                    }
                                }
                            } catch (Exception closed) {
                                // the sender is gone
                            }
                        });
                        // Daemon threads never keep the JVM alive when a test ends with
                        // connections still open.
                        read.setDaemon(true);
                        read.start();
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        String text() {
            synchronized (received) {
                // Decodes every byte received so far as GBK, the encoding the test reads the
                // printers' text in.
                return new String(received.toByteArray(), Charset.forName("GBK"));
            }
        }

        void clear() {
            synchronized (received) {
                received.reset();
            }
        }

        boolean await(String part) throws Exception {
            // Returns false if the text never arrives within idleUntil's wait, so callers assert
            // on the result.
            return TestHost.idleUntil(() -> text().contains(part));
        }

        @Override
        public void close() throws Exception {
            // Closes only the listening socket; reader threads end when their senders close their
            // connections.
            server.close();
        }
    }
}
