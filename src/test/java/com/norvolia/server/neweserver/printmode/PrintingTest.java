/*
 * Runs the cashier checkout screen against local server sockets and Robolectric's Bluetooth
 * shadows, and asserts on the bytes each printer receives, decoded as GBK. checkOut builds a
 * two-dish order, opens CashierActivity with it and confirms the payment. Where the prints go
 * depends on the printer settings saved in shared preferences, or on the Bluetooth address and
 * config, that each test sets first. Network printers are ServerSockets kept in printers and
 * closed after each test. Received drains the first connection on a daemon thread while the main
 * looper is idled until that connection ends.
 */
package com.norvolia.server.neweserver.printmode;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvolia.printer.buletooth.BluetoothPrintManager;
import com.norvolia.printer.buletooth.PrinterConfig;
import com.norvolia.printer.buletooth.ui.PrinterManagerActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.collect.CashierActivity;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderExtra;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.bean.PayMode;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.neweserver.view.TextProgressDialog;
import com.norvolia.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import standin.backend.BackendStandIn;
import standin.printer.BuiltInPrinterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Printing of a checked-out order with two dishes, paid at the cashier screen: the checkout slip
 * and the kitchen ticket go to the network printers set in the printer dialog (stand-in printers
 * listening on this machine), the checkout template goes to the bonded Bluetooth printer, and a
 * printer that is not listening gives the cashier's failure toast. The Bluetooth settings screen
 * keeps the picked printer and the config.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

    /**
     * Every printer byte stream is decoded with GBK so that Chinese text can be compared as
     * characters.
     */
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * Two loopback addresses let both network printers bind the same port, which the single Port
     * setting requires.
     */
    private static final String RECEIPT_HOST = "127.0.0.1";
    private static final String KITCHEN_HOST = "127.0.0.2";

    private Application app;
    /**
     * Every socket opened through printer() is held here and closed in tearDown, whether or not
     * the test passed.
     */
    private final List<ServerSocket> printers = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that the built-in printer's line log holds only this test's output.
        BuiltInPrinterService.bind(app).clear();
        // a pay mode of the back office, as the base-data download stores it
        PayMode payMode = new PayMode();
        // The name of pay mode 9 is expected on the slip as the payment line for the full 44.0.
        payMode.setPayModeId(9);
        payMode.setPayModeName("美团券");
        GreenDaoUtils.getInstance().getSession(app).getPayModeDao().insertOrReplace(payMode);
    }

    @After
    public void tearDown() throws IOException {
        for (ServerSocket printer : printers) {
            printer.close();
        }
    }

    @Test
    public void checkoutSlipAt58AndKitchenTicketAt80ReachTheirOwnPrinters() throws Exception {
        // the store's name comes from the log-in
        BackendStandIn.start();
        // The backend runs only while logging in, and the stop in finally keeps it from outliving
        // a failed log-in.
        try {
            TestHost.logIn();
        } finally {
            BackendStandIn.stop();
        }
        // both printers share the one "Port" setting, so they listen on one port, each on its own address
        ServerSocket receiptPrinter = null;
        ServerSocket kitchenPrinter = null;
        // The receipt printer binds any free port, then the kitchen address tries that same port;
        // if the port is taken there, the first socket is closed and both are tried again.
        while (kitchenPrinter == null) {
            receiptPrinter = printer(RECEIPT_HOST, 0);
            try {
                kitchenPrinter = printer(KITCHEN_HOST, receiptPrinter.getLocalPort());
            } catch (IOException portTakenThere) {
                receiptPrinter.close();
            }
        }
        // Both start draining before the checkout, so each connection is accepted as soon as it is
        // made.
        Received receipt = new Received(receiptPrinter);
        Received kitchen = new Received(kitchenPrinter);
        // as the printer dialog saves them: model 1 = 58 mm, 0 = 80 mm
        SharedPreferencesUtil.saveData("Ip", RECEIPT_HOST);
        SharedPreferencesUtil.saveData("kitchenIp", KITCHEN_HOST);
        SharedPreferencesUtil.saveData("Port", String.valueOf(receiptPrinter.getLocalPort()));
        // model 1 must give a 32-dash separator and kitchenModel 0 a 48-dash one, as
        // assertSeparatorWidth checks below.
        SharedPreferencesUtil.saveData("model", 1);
        SharedPreferencesUtil.saveData("kitchenModel", 0);

        checkOut();

        // text() idles the looper until each connection closes, so the whole print is in before
        // any assertion.
        String slip = receipt.text();
        String ticket = kitchen.text();
        assertTrue(slip, slip.contains("结账单"));
        assertTrue(slip, slip.contains("示例餐厅"));
        // 18.0 × 2 = 36.00 and 2.0 × 4 = 8.00, with the columns padded by spaces.
        assertTrue(slip, slip.contains("宫保鸡丁        x2       ￥36.00"));
        assertTrue(slip, slip.contains("米饭            x4        ￥8.00"));
        // 44.0 = 36 + 8, shown both as the real money and as the single payment under pay mode 9.
        assertTrue(slip, Pattern.compile("实收金额 +￥44\\.0\n").matcher(slip).find());
        assertTrue(slip, Pattern.compile("美团券 +￥44\\.0\n").matcher(slip).find());
        assertSeparatorWidth(slip, 32);

        assertTrue(ticket, ticket.contains("宫保鸡丁(x2)"));
        assertTrue(ticket, ticket.contains("米饭(x4)"));
        // The kitchen ticket must not carry the checkout slip's title.
        assertFalse(ticket, ticket.contains("结账单"));
        assertSeparatorWidth(ticket, 48);

        // the built-in printer prints the checkout slip once, not again on the kitchen path
        String builtIn = BuiltInPrinterService.bind(app).getLines().toString();
        // The first and last index are equal only when the title occurs at most once in the
        // built-in printer's lines.
        assertEquals(builtIn, builtIn.indexOf("结账单"), builtIn.lastIndexOf("结账单"));
        assertTrue(builtIn, builtIn.contains("宫保鸡丁"));
    }

    @Test
    public void checkoutTemplateReachesTheBondedBluetoothPrinter() throws Exception {
        // The permission is granted first, because listing bonded devices needs BLUETOOTH_CONNECT
        // on recent Android versions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // The standard serial port profile UUID, used to get the socket whose output sink is read
        // below.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        final InputStream sink = shadowOf(socket).getOutputStreamSink();
        // The saved address selects the bonded device, and a config with checkout printing on
        // selects the checkout template.
        BluetoothPrintManager.getInstance().savePrinterAddress(app, device.getAddress());
        PrinterConfig config = new PrinterConfig();
        config.setCheckOut(true);
        BluetoothPrintManager.getInstance().savePrinterConfig(app, config);

        checkOut();

        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                // The buffer holds at least one byte, and a read happens only when bytes are
                // available, so a poll never blocks.
                byte[] buffer = new byte[Math.max(1, sink.available())];
                if (sink.available() > 0) {
                    received.write(buffer, 0, sink.read(buffer));
                }
                // The slip's closing line shows that the whole template has arrived.
                return new String(received.toByteArray(), GBK).contains("欢迎光临本店");
            }
        });
        String text = new String(received.toByteArray(), GBK);
        assertTrue(text, text.contains("结账单"));
        // In this template the quantity and amount go on their own line under the dish name,
        // followed by the taste set in checkOut.
        assertTrue(text, text.contains("宫保鸡丁\n        x2    ￥36.00\n  口味: 微辣\n"));
        assertTrue(text, text.contains("米饭\n        x4    ￥8.00"));
        assertTrue(text, text.contains("实收金额：￥44.0"));
    }

    @Test
    public void printerNotListeningShowsTheConnectionFailure() throws Exception {
        // Binding and then closing gives a port that is not listening, so the connection attempt
        // fails.
        ServerSocket closed = printer(RECEIPT_HOST, 0);
        closed.close();
        SharedPreferencesUtil.saveData("Ip", RECEIPT_HOST);
        SharedPreferencesUtil.saveData("Port", String.valueOf(closed.getLocalPort()));

        checkOut();

        // idleUntil returns whether the condition was met, so a toast that never appears fails the
        // test.
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "wifi打印机连接失败~".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    @Test
    public void settingsScreenSavesThePickedPrinterAndConfig() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:66")));

        PrinterManagerActivity activity = Robolectric.buildActivity(PrinterManagerActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // Views are clicked by their visible text: the bonded address, the 80 mm width, both print
        // options, then save.
        findByText(root, "00:11:22:33:44:66").performClick();
        findByText(root, "80mm").performClick();
        findByText(root, "打印结账单").performClick();
        findByText(root, "打印厨房单").performClick();
        findByText(root, "保存").performClick();

        PrinterConfig config = BluetoothPrintManager.getInstance().getPrinterConfig(app);
        assertEquals("00:11:22:33:44:66", BluetoothPrintManager.getInstance().getPrinterAddress(app));
        assertEquals(80, config.getPagerWidth());
        // Print count and the in-use flag are never clicked, so these are the values that saving
        // gives without them.
        assertEquals(1, config.getPrintCount());
        assertTrue(config.isUse());
        assertTrue(config.isCheckOut());
        assertTrue(config.isKitchen());
        // Saving also closes the settings screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * A cart's order (two of a 18.0 dish with a taste, four of a 2.0 dish) paid at the cashier
     * screen with the preselected back-office pay mode: checkout, then confirm the payment.
     */
    private static void checkOut() {
        // Two chicken at 18.0 make 36.0 and four rice at 2.0 make 8.0, giving the 44.0 passed to
        // the cashier.
        Food chicken = new Food("D101", "18.0", "宫保鸡丁", 9.0, "", "热菜", "份", "", "", 18.0, 18.0, "1");
        chicken.setFoodNum(2);
        Food rice = new Food("D102", "2.0", "米饭", 0.5, "", "主食", "碗", "", "", 2.0, 2.0, "1");
        rice.setFoodNum(4);
        OrderRootBean root = new OrderRootBean();
        root.setFoodDetails(Arrays.asList(chicken, rice));
        root.getFoodDetails().get(0).setTaste("微辣"); // no remark
        Order order = new Order();
        order.setOrderNo("T20261215001");
        order.setMoney("44.0");
        order.setRealMoney("44.0");
        root.setOrder(order);
        root.setOrderExtra(new OrderExtra());
        // The cashier reads the order and the amount to collect from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class)
                .putExtra("orderRootBean", root).putExtra("money", "44.0");
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
        // Clicking this view raises a TextProgressDialog, and its OK button confirms the payment.
        TestHost.click(cashier.findViewById(R.id.tv_order_collect_money_maling));
        TestHost.click(((TextProgressDialog) ShadowDialog.getLatestDialog()).getOk_button());
        // The cashier is already finishing after confirmation, before any printer output is
        // awaited.
        assertTrue(cashier.isFinishing());
    }

    private ServerSocket printer(String host, int port) throws IOException {
        // A backlog of 1 is enough for a single print connection, and binding to a given address
        // lets two sockets share one port.
        ServerSocket server = new ServerSocket(port, 1, InetAddress.getByName(host));
        printers.add(server);
        return server;
    }

    /** The network printer: keeps the bytes of the first connection to the server until it ends. */
    private static class Received implements Runnable {
        final ServerSocket server;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        /**
         * Volatile because the reader thread sets it while the main thread polls it.
         */
        volatile boolean ended;

        Received(ServerSocket server) {
            this.server = server;
            Thread thread = new Thread(this);
            // A daemon thread, so a printer that never gets a connection does not keep the JVM
            // alive.
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void run() {
            // Only the first connection is accepted and read; later connections are left unread.
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // closed by the test
            }
            // Set both on normal end of stream and on an error, so text() stops waiting either
            // way.
            ended = true;
        }

        /** Runs the main looper (print callbacks, the close after a result) until the connection ends. */
        String text() throws Exception {
            // On timeout the message names the address of the printer that got no complete print.
            assertTrue("no complete print at " + server.getInetAddress(), TestHost.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ended;
                }
            }));
            return new String(bytes.toByteArray(), GBK);
        }
    }

    private static void assertSeparatorWidth(String text, int width) {
        // Builds a run of exactly width dashes; the second check rejects a longer run, so an 80 mm
        // line cannot pass for a 58 mm one.
        String line = new String(new char[width]).replace('\0', '-');
        assertTrue(text, text.contains(line));
        assertFalse(text, text.contains(line + "-"));
    }

    private static View findByText(View view, String text) {
        // Depth-first search; the first TextView whose text contains the string wins, so matches
        // inside longer labels count too.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing matches, and the caller's click then throws.
        return null;
    }
}
