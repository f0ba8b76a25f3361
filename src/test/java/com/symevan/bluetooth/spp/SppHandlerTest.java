package com.symevan.bluetooth.spp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.symevan.SwipeEvent;
import com.symevan.SwipeListener;
import com.symevan.enums.CardDetected;
import com.symevan.enums.EmvStatus;
import com.symevan.enums.PrintStatus;
import com.symevan.mpos.MposHandlerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.pos.Terminal;

/**
 * The Bluetooth SPP card reader (a stand-in reader on Robolectric's Bluetooth socket): connect,
 * key mode, a swipe whose event and card data come in one transmission, a key, disconnect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SppHandlerTest {

    @Test
    public void readsCardsFromTheBluetoothReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without the BLUETOOTH_CONNECT grant, Robolectric refuses the Bluetooth calls made below.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // The standard Serial Port Profile service UUID.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket link = shadowOf(socket);
        Terminal reader = new Terminal(true);
        // The reader reads what the handler writes to the socket's output, and its replies are fed
        // to the socket's input.
        reader.attach(link.getOutputStreamSink(), link.getInputStreamFeeder());

        // The listener is called on the handler's threads while the test reads the list, hence a
        // copy-on-write list.
        final List<Object> events = new CopyOnWriteArrayList<>();
        SppHandler spp = SppHandler.getInstance(app);
        spp.addSwipeListener(new SwipeListener() {
            public void onDisconnected(SwipeEvent e) {
                events.add("disconnected");
            }

            public void onConnected(SwipeEvent e) {
                events.add("connected");
            }

            public void onParseData(SwipeEvent e) {
            }

            public void onCardDetect(CardDetected c) {
                events.add(c);
            }

            public void onPrintStatus(PrintStatus s) {
            }

            public void onEmvStatus(EmvStatus s) {
            }
        });
        // Connect, handshake and the mode check must succeed in this order before any card is
        // read.
        assertTrue(spp.connectDevice(device));
        assertTrue(spp.handShake());
        assertTrue(spp.checkMode(SppHandler.PLAIN_STATE));

        // Sends track 1 and track 2 and no third track.
        reader.swipe("B6222021234567890^LI/SI^2612101000000", "6222021234567890=2612201000000", null);
        MposHandlerTest.await(() -> events.contains(CardDetected.ICCHIP));
        // Index 0 is the "connected" event, so the swipe is the first card event; the wait above
        // lasts until the ICCHIP event has come as well.
        assertEquals(CardDetected.SWIPED, events.get(1));
        assertEquals("6222021234567890", spp.getCardNumber());
        assertEquals("LI/SI", spp.getCardholderName());
        assertEquals("B6222021234567890^LI/SI^2612101000000", spp.getTrack1());
        assertEquals("6222021234567890=2612201000000", spp.getTrack2());
        // Taken from track 2 after the '=': 2612201000000 splits into expiry 2612 and service code
        // 201.
        assertEquals("2612", spp.getExpiryDate());
        assertEquals("201", spp.getServiceCode());

        reader.pressKey(true);
        MposHandlerTest.await(() -> events.contains(CardDetected.KEYENTER));
        spp.disconnect();
        // No wait is needed here: the disconnect event is already the last one when disconnect
        // returns.
        assertEquals("disconnected", events.get(events.size() - 1));
    }
}
