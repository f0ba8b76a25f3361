/*
 * Drives FingerprintManager through an enroll, match and delete cycle on a simulated sensor, then
 * checks a device that is closed in the middle of an image upload. Callbacks arrive off the test
 * thread, so each test's listener records them in a thread-safe list or array, and
 * MposHandlerTest.await polls until the expected results appear. The first test enrolls three
 * captures, stores and matches the template, and reads the count and list. It then swaps the
 * placed finger to force a mismatch, deletes the template to receive the image, and writes that
 * image through BmpUtil as an 8-bit BMP. The second test calls the manager from inside its own
 * callbacks, so the device closes before the upload's frames are handled.
 */
package com.symevan.fingerprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fentavel.base.SmartPosJni;
import com.symevan.mpos.MposHandlerTest;
import com.symevan.utils.BmpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.pos.FingerSensor;

/**
 * The fingerprint module (stand-in sensor behind the SmartPosJni library): enroll in
 * three captures, store, match, list, count, upload of the image in 40 frames, saved as grey BMP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintTest {

    @Test
    public void enrollsMatchesAndUploadsTheImage() throws Exception {
        // Thread-safe because the manager adds callbacks from its own thread while the test thread
        // reads the list's size.
        final List<String> events = new CopyOnWriteArrayList<>();
        // One-slot array, because the anonymous listener can only capture an effectively final
        // local, yet must hand back the delivered image.
        final byte[][] image = new byte[1][];
        FingerprintManager fp = FingerprintManager.getInstance(new SmartPosJni());
        fp.addListener(new FingerprintListener() {
            public void onEnrollmentProgress(int id, int remain, int status) {
                events.add("enroll " + id + " " + remain + " " + status);
            }

            public void onAuthenticationSucceeded(int id, int aux) {
                events.add("ok " + id + " " + aux);
            }

            public void onAuthenticationFailed(int status) {
                events.add("failed " + status);
            }

            public void onGetImageComplete(int status, byte[] data) {
                image[0] = data;
            }

            public void onGetImageFeature(int status, byte[] data) {
            }

            public void onGetImageISOFeature(int status, byte[] data) {
            }
        });
        assertEquals(0, fp.openDevice());
        // Captures and matches read whichever finger is currently placed, so placing a different
        // finger later makes the same slot fail to match.
        FingerSensor.place("right thumb");
        for (int capture = 1; capture <= 3; capture++) {
            // Three calls for location 2; the progress events count the remaining captures down to
            // 0.
            fp.enrollStep(capture, 1, 2);
        }
        fp.storeTemplate(1, 2);
        fp.matchTemplate(2);
        // Five callbacks are expected: three enroll progress events, one from storing and one from
        // matching.
        MposHandlerTest.await(() -> events.size() == 5);
        // slot 10 = location 2 times 5; remaining captures 2, 1, 0; match score 100
        assertEquals(Arrays.asList("enroll 10 2 0", "enroll 10 1 0", "enroll 10 0 0", "ok 10 10", "ok 10 100"), events);
        // getId carries the enrolled count here: one template.
        assertEquals(1, fp.queryEnrollCount().getId());
        // The list holds the slot number 10, not the location 2 that was passed in.
        assertEquals(Collections.singletonList(10), fp.getFingerList().getIndices());
        assertEquals(0, fp.matchFinger(10).getCode());

        FingerSensor.place("left thumb");
        // A different finger on the sensor makes the same slot return code 9 instead of 0.
        assertEquals(9, fp.matchFinger(10).getCode());
        // Deleting the template is also what sends the image back through onGetImageComplete.
        fp.deleteFingerprint(2);
        MposHandlerTest.await(() -> image[0] != null);
        // One byte per pixel: 256 × 360 = 92160 bytes.
        assertEquals(256 * 360, image[0].length);

        File bmp = File.createTempFile("finger", ".bmp");
        new BmpUtil().saveBmp(image[0], bmp.getPath());
        byte[] file = Files.readAllBytes(bmp.toPath());
        // 14-byte file header + 40-byte info header + 1024-byte palette (256 entries × 4 bytes) +
        // 92160 pixel bytes = 93238. Rows of 256 bytes are already a multiple of 4, so no row
        // padding is added.
        assertEquals(14 + 40 + 1024 + 256 * 360, file.length);
        assertEquals('B', file[0]);
        // Offset 28 is the bits-per-pixel field of the info header (14 + 14), so 8 means a
        // palette-indexed grey image.
        assertEquals(8, file[28]);
        // stored bottom-up: the file's first row is the image's last
        assertArrayEquals(Arrays.copyOfRange(image[0], 359 * 256, 360 * 256), Arrays.copyOfRange(file, 1078, 1078 + 256));
        // Closing returns 0, as opening did.
        assertEquals(0, fp.closeDevice());
    }

    /**
     * The listener is removed in finally because its callbacks close the device and queue more
     * work.
     */
    @Test
    public void aModuleThatStopsAnsweringEndsTheImageUploadAsFailed() throws Exception {
        final List<Integer> uploads = new CopyOnWriteArrayList<>();
        final FingerprintManager fp = FingerprintManager.getInstance(new SmartPosJni());
        FingerprintListener listener = new FingerprintListener() {
            public void onEnrollmentProgress(int id, int remain, int status) {
                // runs before the queued frames: the module is closed under the upload
                fp.closeDevice();
            }

            public void onAuthenticationSucceeded(int id, int aux) {
            }

            public void onAuthenticationFailed(int status) {
                // queues the image upload and, ahead of its frames, an enroll capture
                fp.deleteFingerprint(1);
                fp.enrollStep(1, 1, 1);
            }

            public void onGetImageComplete(int status, byte[] data) {
                uploads.add(status);
            }

            public void onGetImageFeature(int status, byte[] data) {
            }

            public void onGetImageISOFeature(int status, byte[] data) {
            }
        };
        fp.addListener(listener);
        try {
            assertEquals(0, fp.openDevice());
            FingerSensor.place("index finger");
            // Matching location 7 ends in onAuthenticationFailed, which starts the chain. The
            // delete queues the upload, and the enroll's progress callback closes the device
            // before the frames are sent.
            fp.matchTemplate(7);
            MposHandlerTest.await(() -> !uploads.isEmpty());
            // Exactly one completion arrives, and its status 1 marks the upload as failed.
            assertEquals(Collections.singletonList(1), uploads);
        } finally {
            fp.removeListener(listener);
        }
    }
}
