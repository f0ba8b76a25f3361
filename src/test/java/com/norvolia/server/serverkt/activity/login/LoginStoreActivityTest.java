package com.norvolia.server.serverkt.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.norvolia.Constants;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.serverkt.activity.KtMainActivity;
import com.norvolia.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;

/**
 * The launcher's log-in against the backend stand-in: the seeded account 13800000001 (one store,
 * "1001") with its password reaches KtMainActivity; with a wrong password it stays on the log-in
 * screen and shows the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStoreActivityTest {

    private static final long TIMEOUT_MS = 15000;

    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    private static LoginStoreActivity logIn(String mobile, String password) {
        LoginStoreActivity activity = Robolectric.buildActivity(LoginStoreActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etLoginStoreName)).setText(mobile);
        ((EditText) activity.findViewById(R.id.etLoginStorePassWord)).setText(password);
        ((Button) activity.findViewById(R.id.btnLoginStore)).performClick();
        return activity;
    }

    /** Runs the main looper until the activity has started another screen; null if none within the time. */
    private static Intent waitForStartedActivity(LoginStoreActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // other intents (the permission request of the log-in screen) have no component
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                if (started.getComponent() != null) {
                    return started;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper until a toast with the text shows; false if none within the time. */
    private static boolean waitForToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.showedToast(text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void goodPasswordReachesMainScreen() throws Exception {
        LoginStoreActivity activity = logIn("13800000001", "pass1234");

        Intent started = waitForStartedActivity(activity);

        assertNotNull("no screen started; toast: " + ShadowToast.getTextOfLatestToast(), started);
        assertEquals(KtMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the account's only store, as the backend listed it
        assertEquals("1001", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
        assertEquals(BackendStandIn.get().store("1001").getString("btl_token"),
                SharedPreferencesUtil.getData(Constants.STORE_CODE_TOKEN_STR, ""));
    }

    @Test
    public void wrongPasswordStaysOnLogIn() throws Exception {
        LoginStoreActivity activity = logIn("13800000001", "not-the-password");

        assertTrue("no toast; latest: " + ShadowToast.getTextOfLatestToast(), waitForToast("账号或密码错误"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertNull("started " + started, started.getComponent());
        }
        assertFalse(activity.isFinishing());
        assertEquals("", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
    }
}
