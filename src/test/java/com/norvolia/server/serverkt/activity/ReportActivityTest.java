package com.norvolia.server.serverkt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvolia.printer.buletooth.BluetoothPrintManager;
import com.norvolia.printer.buletooth.PrinterConfig;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.serverkt.dialog.ReportPrintDialogView;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Collections;
import java.util.UUID;

import standin.backend.BackendStandIn;

/**
 * The sales report: orders checked out on several days are uploaded by the main screen; the report
 * of today, yesterday, this week (from Monday), this month and a picked range sums the backend's
 * figures of the orders in that range; the report prints on the Bluetooth printer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /** Days before today of the checked-out orders (25.0 each). */
    private static final int[] DAYS_AGO = {0, 1, 2, 5, 12, 40};

    @Rule
    public final ExternalResource backend = TestHost.backend();

    /** What the report must show: 25.0 for each order dated from first to today. */
    private static String sum(LocalDate first, LocalDate last) {
        // Counts the days in DAYS_AGO that fall within first..last, both ends included. For the
        // week range on a Wednesday, first is the Monday two days back, so days 0, 1 and 2 count,
        // 5 does not, and the result is "75.0".
        int orders = 0;
        for (int days : DAYS_AGO) {
            LocalDate day = LocalDate.now().minusDays(days);
            orders += day.isBefore(first) || day.isAfter(last) ? 0 : 1;
        }
        // String.valueOf on a double always keeps a fractional digit, so no orders give "0.0". The
        // screen's text is compared with this by equals, so it must come in the same form.
        return String.valueOf(25.0 * orders);
    }

    /**
     * Polls until the report_money text equals the expected string exactly; the result of
     * TestHost.idleUntil is passed straight back for the caller to assert.
     */
    private static boolean shows(Activity report, String money) throws Exception {
        return TestHost.idleUntil(() -> money.equals(((TextView) report.findViewById(R.id.report_money)).getText().toString()));
    }

    /** Clicks a range; the money shown is cleared first, so only this range's own answer can show it again. */
    private static boolean showsAfter(Activity report, int range, String money) throws Exception {
        ((TextView) report.findViewById(R.id.report_money)).setText("");
        // The clear must come before the click: two ranges can have the same sum (today and this
        // week on a Monday), and a stale text would then pass the check before the new answer
        // arrives.
        report.findViewById(range).performClick();
        return shows(report, money);
    }

    @Test
    public void reportOfEachRangeSumsTheUploadedOrdersAndPrints() throws Exception {
        // The main screen is needed both to check out the orders and to run the upload that puts
        // them on the backend.
        KtMainActivity main = TestHost.openMainScreen();
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (int days : DAYS_AGO) {
            // Older orders are stamped at noon of their day; only their date decides which ranges
            // sum counts them in.
            LocalDateTime time = days == 0 ? now : now.minusDays(days).withHour(12);
            TestHost.checkout(main, "1001", 1, time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        // the main screen uploads one not-uploaded order every 50 seconds
        BackendStandIn backend = BackendStandIn.get();
        // Each round moves the main looper clock on 2 seconds, so the upload rounds keep firing.
        // The loop ends once the backend holds one order per DAYS_AGO entry, six in all.
        assertTrue(TestHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return backend.orders("1001").size() == DAYS_AGO.length;
        }));

        // Built only after every order is uploaded, so the first request the report makes already
        // sees all six.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        LocalDate today = LocalDate.now();
        // The report opens on today, where only the order of day 0 counts: "25.0".
        assertTrue(shows(report, sum(today, today)));
        assertTrue(showsAfter(report, R.id.yesterday, sum(today.minusDays(1), today.minusDays(1))));
        // previousOrSame returns today itself when today is Monday, so the week then covers one
        // day.
        assertTrue(showsAfter(report, R.id.theWeek, sum(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)), today)));
        // Early in a month, orders one or two days back can fall in the previous month; sum leaves
        // them out just as the range does.
        assertTrue(showsAfter(report, R.id.theMonth, sum(today.withDayOfMonth(1), today)));

        // a range picked on the date screen: today to today
        report.findViewById(R.id.dateSelect).performClick();
        // This intent is kept, since receiveResult below needs the same request intent to deliver
        // the answer.
        Intent pick = shadowOf(report).getNextStartedActivity();
        DateSelectActivity select = Robolectric.buildActivity(DateSelectActivity.class, pick).setup().get();
        // Both the start and the end picker take TestHost.pick() with no value; the label check
        // below expects both to land on today.
        for (int day : new int[]{R.id.startDay, R.id.endDay}) {
            select.findViewById(day).performClick();
            TestHost.pick();
        }
        select.findViewById(R.id.tvFinish).performClick();
        assertTrue(select.isFinishing());
        ((TextView) report.findViewById(R.id.report_money)).setText("");
        // The money text was cleared just before, so only the picked range's own answer can fill
        // it again.
        shadowOf(report).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The label joins the two LocalDate values, in their ISO form, with a hyphen.
        assertEquals(today + "-" + today, ((TextView) report.findViewById(R.id.dateSelect)).getText().toString());
        assertTrue(shows(report, sum(today, today)));

        // The printer must be bonded and its address and config saved before the print click, or
        // the print has no device to send to.
        InputStream printer = bluetoothPrinter();
        report.findViewById(R.id.print).performClick();
        // The print button opens a choice dialog; checking the food box asks for the dish lines
        // too.
        ReportPrintDialogView choice = (ReportPrintDialogView) ShadowDialog.getLatestDialog();
        ((CheckBox) choice.findViewById(R.id.food)).setChecked(true);
        choice.findViewById(R.id.define).performClick();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Drains the socket's sink each round: available() sizes the buffer and read fills it.
        // With nothing waiting, a zero-length read returns 0 and adds nothing. Polling stops once
        // the decoded text contains the print-time line.
        assertTrue(TestHost.idleUntil(() -> {
            byte[] buffer = new byte[printer.available()];
            received.write(buffer, 0, printer.read(buffer));
            return new String(received.toByteArray(), Charset.forName("GBK")).contains("打印时间");
        }));
        String ticket = new String(received.toByteArray(), Charset.forName("GBK"));
        // The ticket is the failure message, so a mismatch shows everything the printer received.
        assertTrue(ticket, ticket.contains("示例餐厅") && ticket.contains("营业报表") && ticket.contains("营业额：25.0")
                && ticket.contains("米饭  2  25.0") && ticket.contains("\n现金  1  24.0  24.0") && !ticket.contains("券核销"));
    }

    /** A bonded printer set up on the Bluetooth settings screen (58 mm); returns what it is sent. */
    private static InputStream bluetoothPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Bluetooth calls made for bonded devices and sockets need BLUETOOTH_CONNECT granted
        // on the shadow application.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77");
        // The bonded set holds only this device, so it is the one the saved address below matches.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        BluetoothPrintManager.getInstance().savePrinterAddress(app, device.getAddress());
        PrinterConfig config = new PrinterConfig();
        // A 58 mm paper width is saved with the printer and sets the ticket's layout.
        config.setPagerWidth(58);
        BluetoothPrintManager.getInstance().savePrinterConfig(app, config);
        // The test reads this shadow socket's sink, which collects whatever is written to that
        // socket's output stream.
        return shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
                .getOutputStreamSink();
    }
}
