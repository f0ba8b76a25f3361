/*
 * Exercises MposHandler against a simulated built-in terminal: text and queued printing, paper-out
 * reports, card insert, remove and swipe events, magnetic stripe parsing, key mode, transparent
 * mode and the EMV kernel. Before each test, connect registers a listener that appends every
 * callback to events in arrival order. It then closes and reconnects the handler and waits for the
 * connection, loads paper and tears off whatever earlier tests printed. Tests then drive the
 * terminal directly (paper, cards, counter) and assert on the handler's replies and on the
 * recorded events. The static await helper is shared with other test classes.
 */
package com.symevan.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;

import com.symevan.PrintJob;
import com.symevan.PrnStrFormat;
import com.symevan.Settings;
import com.symevan.SwipeEvent;
import com.symevan.SwipeListener;
import com.symevan.emv.EMVConfigure;
import com.symevan.emv.EMVConstants;
import com.symevan.emv.EMVHandler;
import com.symevan.enums.CardDetected;
import com.symevan.enums.EmvStatus;
import com.symevan.enums.PrintStatus;
import com.symevan.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.pos.Terminal;

/**
 * The built-in terminal through MposHandler on the stand-in secure processor: printing, card
 * events and magnetic stripe, key mode, transparent mode and the EMV kernel up to its signature
 * check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MposHandlerTest {

    /**
     * The simulated terminal, shared by all tests, so connect resets its paper and output before
     * each one.
     */
    private final Terminal terminal = Terminal.get();
    /**
     * Thread-safe because callbacks come from the handler's threads. Tests assert on fixed
     * positions, and index 0 is always the "connected" event added during connect.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private MposHandler handler;

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s). The final assertTrue turns a timeout into a
     * test failure rather than a silent pass.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Before
    public void connect() throws Exception {
        handler = MposHandler.getInstance(RuntimeEnvironment.getApplication());
        handler.addSwipeListener(new SwipeListener() {
            public void onDisconnected(SwipeEvent e) {
            }

            public void onConnected(SwipeEvent e) {
                events.add("connected");
            }

            public void onParseData(SwipeEvent e) {
                events.add(e.getValue());
            }

            public void onCardDetect(CardDetected c) {
                events.add(c);
            }

            public void onPrintStatus(PrintStatus s) {
                events.add(s);
            }

            public void onEmvStatus(EmvStatus s) {
                events.add(s);
            }
        });
        // Closing first makes connect start fresh, so onConnected fires again even if a previous
        // test left the handler connected.
        handler.close();
        assertTrue(handler.connect());
        // Waits for both the flag and the callback, because the later event positions depend on
        // "connected" already being in the list.
        await(() -> handler.isConnected() && events.contains("connected"));
        // Paper is counted in lines, as reportsPaperOut shows: with 1 loaded, only "b\n" comes
        // out.
        terminal.loadPaper(1000);
        // tearOff returns and clears the printed output, so this drops anything left from earlier
        // tests.
        terminal.tearOff();
    }

    @Test
    public void printsTextOnTheBuiltInPrinter() throws Exception {
        Settings settings = Settings.getInstance(handler);
        settings.mPosPowerOn();
        PrnStrFormat title = new PrnStrFormat();
        title.setTextSize(34);
        title.setAli(Layout.Alignment.ALIGN_CENTER);
        settings.prnStr("结账单\n", title);
        settings.prnStr("订单编号：A001\n可乐 x2    ￥6.00\n" + "--------------------------------------\n");
        settings.prnStart();

        // prnStart returns once the job is printed, so isPrinting is already false here without
        // waiting.
        assertFalse(settings.isPrinting());
        // The centred title gets five leading spaces. The 38-dash line wraps at 32 characters into
        // a line of 32 dashes and a line of 6.
        assertEquals("     结账单\n订单编号：A001\n可乐 x2    ￥6.00\n"
                + "--------------------------------\n------\n", terminal.tearOff());
        // The EXIT status is reported asynchronously, after the text is already on paper.
        await(() -> events.contains(PrintStatus.EXIT));
    }

    @Test
    public void printsQueuedJobsAndBitmaps() throws Exception {
        handler.printQueueStart();
        handler.prnQueueStart();
        // PrintJob takes its payload as lowercase hex of the bytes, matching
        // StringUtils.convertBytesToHex.
        handler.printCipherCode(new PrintJob(StringUtils.convertBytesToHex("queued\n\f".getBytes())));
        Bitmap bitmap = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        // A 16×2 all-black bitmap is printed as the marker "[bitmap 16x2]".
        assertTrue(handler.printCipherCode(bitmap));
        final StringBuilder paper = new StringBuilder();
        // Each tearOff returns only new output, so the paper is accumulated across polls until
        // both the text and the bitmap marker appear.
        await(() -> paper.append(terminal.tearOff()).indexOf("queued\n") >= 0 && paper.indexOf("[bitmap 16x2]\n") >= 0);
        await(() -> events.contains(PrintStatus.IMAGES));
        handler.printQueueStop();
        handler.prnQueueStop();
    }

    @Test
    public void reportsPaperOut() throws Exception {
        Settings settings = Settings.getInstance(handler);
        // With no paper, NO_PAPER is already in the events when prnStart returns, so no await is
        // needed.
        terminal.loadPaper(0);
        settings.prnStr("a\n");
        settings.prnStart();
        assertTrue(events.contains(PrintStatus.NO_PAPER));

        // One line of paper lets "b\n" print. Running out before "c\n" is reported later as
        // LACK_PAPER.
        terminal.loadPaper(1);
        settings.prnStr("b\nc\n");
        settings.prnStart();
        assertEquals("b\n", terminal.tearOff());
        assertFalse(settings.isPrinting());
        await(() -> events.contains(PrintStatus.LACK_PAPER));
    }

    @Test
    public void reportsCardsAndReadsTheMagneticStripe() throws Exception {
        // A chip card whose ATR is 3B 00 and that answers every APDU with status 6A82.
        terminal.insert(new Terminal.Card() {
            public byte[] atr() {
                return new byte[]{0x3b, 0x00};
            }

            public byte[] exchange(byte[] apdu) {
                return new byte[]{0x6a, (byte) 0x82};
            }
        });
        terminal.remove();
        terminal.swipe("B6222021234567890^ZHANG/SAN^2512101000000", "6222021234567890=2512201000000", null);
        await(() -> events.contains(CardDetected.SWIPED));
        // Insert, remove and swipe produce events in this order after "connected": INSERTED,
        // EmvStatus.OK, REMOVED, and later SWIPED.
        assertEquals(CardDetected.INSERTED, events.get(1));
        assertEquals(EmvStatus.OK, events.get(2));
        assertEquals(CardDetected.REMOVED, events.get(3));

        // the reply is stored for the command before it is parsed
        handler.getDataWithCipherCode("0204");
        await(() -> events.contains(CardDetected.ICCHIP));
        // Track 1 splits on '^' into the PAN (after the leading 'B') and the holder name.
        assertEquals("6222021234567890", handler.getMagPan());
        assertEquals("ZHANG/SAN", handler.getCardHolder());
        assertEquals("B6222021234567890^ZHANG/SAN^2512101000000", handler.getTrack1Data());
        assertEquals("6222021234567890=2512201000000", handler.getTrack2Data());
        // Expiry and service code come from track 2: "=2512201…" gives 2512 and 201, not the 101
        // that follows the expiry on track 1.
        assertEquals("2512", handler.getMagExpDate());
        assertEquals("201", handler.getTrackServiceCode());

        // the raw layout: sub-format, track 2 length in digits, track 2 (one pad digit when odd),
        // PAN length and PAN, service code, one skipped byte, expiry, "MAGR"
        handler.onParseData("02" + "25" + "6222021234567890d25121010000000000000" + "0" + "10"
                + "36323232303231323334353637383930" + "313031" + "00" + "32353132" + "4d414752");
        assertEquals("6222021234567890d25121010000000000000", handler.getTrack2Data());
        assertEquals("6222021234567890", handler.getMagPan());
        assertEquals("101", handler.getTrackServiceCode());
        assertEquals("2512", handler.getMagExpDate());
    }

    @Test
    public void changesTheKeyMode() throws Exception {
        // A reply of "0000" means the mode change was accepted. mPoscheckConfig then reports the
        // mode in effect.
        assertEquals("0000", handler.mPosmodifyConfig(MposHandler.MPOS_BPOS_STATE));
        assertEquals("00030003", handler.mPoscheckConfig());
        terminal.swipe(null, "6222021234567890=2512201000000", null);
        // no keys in the stand-in: no card data outside the plain mode
        assertEquals("fe", handler.getDataWithCipherCode("0204"));
        // The swipe clears the previous card data, leaving an empty PAN.
        await(() -> "".equals(handler.getMagPan()));

        // Plain mode is restored so that later tests read card data in clear.
        assertEquals("0000", handler.mPosmodifyConfig(MposHandler.MPOS_PLAIN_STATE));
        assertEquals("00000000", handler.mPoscheckConfig());
    }

    @Test
    public void talksUnframedInTransparentMode() {
        assertTrue(handler.setTransparentMode());
        // In transparent mode the command is sent without framing, and the reply here is
        // "00000000".
        assertEquals("00000000", handler.getDataWithTransparentCode("0903"));
    }

    @Test
    public void emvTransactionStopsAtTheKernelSignatureCheck() throws Exception {
        handler.kernelInit(new EMVConfigure(100, "261215", "120000").getEmvConfig());
        // process returns EMV_SIG_ERR, and the kernel is no longer running afterwards.
        assertEquals(EMVConstants.EMV_SIG_ERR, handler.process());
        assertFalse(handler.isRunning());

        // the terminal's counter, least significant byte first, becomes the transaction counter
        terminal.setCounter(0x01020303L);
        handler.icReset();
        Field counter = EMVHandler.class.getDeclaredField("counter");
        counter.setAccessible(true);
        // The field is private, hence reflection. The reset stores the terminal's counter plus
        // one: 0x01020303 + 1 = 0x01020304.
        assertEquals(0x01020304L, counter.getLong(handler));
    }
}
