/*
 * Drives LoginStoreActivity and RegistStoreActivity through Robolectric against the backend rule.
 * Each test clicks real views, then checks started intents, toasts, SharedPreferencesUtil values
 * and the backend's own records. The log-in outcome only shows up once the main looper has run.
 * For that reason waitForStartedActivity and waitForToast alternate between idling the looper and
 * sleeping 50 ms, until a result appears or TIMEOUT_MS passes. Started screens are read from the
 * shadow's queue of started activities, and only the registration test builds the next activity
 * from such an intent.
 */
package com.norvolia.server.serverkt.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import com.norvolia.Constants;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.serverkt.activity.KtMainActivity;
import com.norvolia.server.serverkt.dialog.SelectStoreDialogView;
import com.norvolia.server.serverkt.view.CountdownButton;
import com.norvolia.utils.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.BackendStandIn;

/**
 * The launcher's log-in against the backend stand-in: the seeded account 13800000001 (one store,
 * "1001") with its password reaches KtMainActivity; with a wrong password it stays on the log-in
 * screen and shows the server's reason; 13800000002 (two stores) picks one in SelectStoreDialogView.
 * Also the empty-field checks, password show/hide, and the registration reached from this screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStoreActivityTest {

    /**
     * Upper bound for each polling helper, in milliseconds; with 50 ms sleeps between rounds this
     * allows roughly 300 rounds before giving up.
     */
    private static final long TIMEOUT_MS = 15000;

    /**
     * Rule from TestHost.backend(), an ExternalResource run before and after each test; the tests
     * query the backend it provides through BackendStandIn.get().
     */
    @Rule
    public final ExternalResource backend = TestHost.backend();

    /**
     * Builds a fresh, resumed log-in screen, types both fields and clicks log-in, then returns
     * without waiting, so callers must poll for the outcome; empty strings are passed as given,
     * which is how the empty-field test reaches the local checks.
     */
    private static LoginStoreActivity logIn(String mobile, String password) {
        LoginStoreActivity activity = Robolectric.buildActivity(LoginStoreActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etLoginStoreName)).setText(mobile);
        ((EditText) activity.findViewById(R.id.etLoginStorePassWord)).setText(password);
        ((Button) activity.findViewById(R.id.btnLoginStore)).performClick();
        return activity;
    }

    /** Runs the main looper until the activity has started another screen; null if none within the time. */
    private static Intent waitForStartedActivity(LoginStoreActivity activity) throws InterruptedException {
        // The deadline is in wall-clock time, and each round idles the main looper so that queued
        // work gets run before the checks.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // other intents (the permission request of the log-in screen) have no component
            Intent started;
            // Drains every queued intent in this round and skips those with a null component; the
            // first intent that has a component is returned at once.
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                if (started.getComponent() != null) {
                    return started;
                }
            }
            Thread.sleep(50);
        }
        // Returning null lets each caller turn a timeout into an assertion failure with its own
        // message.
        return null;
    }

    /** Runs the main looper until a toast with the text shows; false if none within the time. */
    private static boolean waitForToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // showedToast matches any toast shown so far, not only the latest, so a later
            // unrelated toast does not hide the one awaited.
            if (ShadowToast.showedToast(text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void goodPasswordReachesMainScreen() throws Exception {
        // Seeded account with a single store, so no store chooser is expected and the log-in goes
        // straight to the main screen.
        LoginStoreActivity activity = logIn("13800000001", "pass1234");

        Intent started = waitForStartedActivity(activity);

        // The failure message carries the latest toast, so a refused log-in shows the server's
        // reason instead of a bare null.
        assertNotNull("no screen started; toast: " + ShadowToast.getTextOfLatestToast(), started);
        assertEquals(KtMainActivity.class.getName(), started.getComponent().getClassName());
        // The log-in screen finishes itself once the main screen is started.
        assertTrue(activity.isFinishing());
        // the account's only store, as the backend listed it
        assertEquals("1001", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
        // The saved token must equal the one the backend holds for store 1001; it is read back
        // from BackendStandIn rather than written into the test.
        assertEquals(BackendStandIn.get().store("1001").getString("btl_token"),
                SharedPreferencesUtil.getData(Constants.STORE_CODE_TOKEN_STR, ""));
    }

    @Test
    public void wrongPasswordStaysOnLogIn() throws Exception {
        LoginStoreActivity activity = logIn("13800000001", "not-the-password");

        // Waits for the server's rejection text; neither local empty-field toast would match it.
        assertTrue("no toast; latest: " + ShadowToast.getTextOfLatestToast(), waitForToast("账号或密码错误"));
        shadowOf(Looper.getMainLooper()).idle();
        // After a final idle, every queued start must have no component, meaning no screen was
        // opened.
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertNull("started " + started, started.getComponent());
        }
        assertFalse(activity.isFinishing());
        // Nothing was saved for the store code, so the default comes back.
        assertEquals("", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
    }

    @Test
    public void severalStoresOpenTheChosenOne() throws Exception {
        // This account has two stores, so instead of starting a screen the log-in shows
        // SelectStoreDialogView, which is polled for with TestHost.idleUntil.
        LoginStoreActivity activity = logIn("13800000002", "pass5678");

        assertTrue(TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectStoreDialogView));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvStoreList);
        // The row is found by its shown store name through TestHost.rowOf, and clicking its
        // selectable layout picks that store.
        TestHost.rowOf(list, "面馆二店").findViewById(R.id.layoutIsSelectStore).performClick();

        Intent started = waitForStartedActivity(activity);
        assertEquals(KtMainActivity.class.getName(), started.getComponent().getClassName());
        // The chooser is dismissed along with the move to the main screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Code, name and token must all belong to the chosen store 2002 and not to the account's
        // other store.
        assertEquals("2002", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
        assertEquals("面馆二店", SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, ""));
        assertEquals(BackendStandIn.get().store("2002").getString("btl_token"),
                SharedPreferencesUtil.getData(Constants.STORE_CODE_TOKEN_STR, ""));
    }

    @Test
    public void emptyFieldsAreRefusedAndPasswordShowsAndHides() throws Exception {
        // With both fields empty the name check fires first and synchronously, so the latest toast
        // can be read without idling.
        LoginStoreActivity activity = logIn("", "");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etLoginStoreName)).setText("13800000001");
        // With a name but still no password, the second local check fires.
        activity.findViewById(R.id.btnLoginStore).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        EditText password = activity.findViewById(R.id.etLoginStorePassWord);
        // The eye icon toggles between plain and masked text, and two clicks return the field to
        // masked.
        activity.findViewById(R.id.ivShowPassword).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.findViewById(R.id.ivShowPassword).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The clear icon empties only the name field.
        activity.findViewById(R.id.ivCancelUser).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.etLoginStoreName)).getText().toString());
    }

    @Test
    public void registerFromLogIn() throws Exception {
        // No log-in happens here; the register link is reached from a fresh log-in screen.
        LoginStoreActivity login = Robolectric.buildActivity(LoginStoreActivity.class).setup().get();
        login.findViewById(R.id.btntvRegistStore).performClick();
        Intent started = waitForStartedActivity(login);
        assertEquals(RegistStoreActivity.class.getName(), started.getComponent().getClassName());
        // The registration screen is built from the captured intent, so any extras it carries
        // reach it.
        RegistStoreActivity regist = Robolectric.buildActivity(RegistStoreActivity.class, started).setup().get();
        EditText phone = regist.findViewById(R.id.etRegistPhone);
        CountdownButton send = regist.findViewById(R.id.btnSendMsg);
        final BackendStandIn backend = BackendStandIn.get();

        // the mobile is checked here (11 characters), then by the server (not registered yet)
        phone.setText("1390000000");
        // Ten digits fail the local check before any request is made, so the toast is there
        // without idling.
        send.performClick();
        assertEquals("手机号不能为空~", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        send.performClick();
        // An already seeded account is refused by the server, and no SMS code is stored for it.
        assertTrue(waitForToast("该手机号已注册"));
        assertNull(backend.smsCode("13800000001"));

        phone.setText("13900000009");
        send.performClick();
        // A new number gets a code, and the button disables itself while the countdown runs.
        assertTrue(TestHost.idleUntil(() -> !send.isEnabled()));
        assertNotNull(backend.smsCode("13900000009"));
        // Advancing the looper's clock by 60 seconds runs the countdown out and re-enables the
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());

        ((EditText) regist.findViewById(R.id.etRegistName)).setText("李四");
        ((EditText) regist.findViewById(R.id.etRegistPhoneMessage)).setText(backend.smsCode("13900000009"));
        ((EditText) regist.findViewById(R.id.etRegistPassWord)).setText("secret99");
        ((EditText) regist.findViewById(R.id.etRegistRePassWord)).setText("secret98");
        // The two passwords differ by one character, so the submit is refused locally.
        regist.findViewById(R.id.btnRegistSuccess).performClick();
        assertEquals("两次密码输入不一致~", ShadowToast.getTextOfLatestToast());
        ((EditText) regist.findViewById(R.id.etRegistRePassWord)).setText("secret99");
        // With matching passwords the account is created and the screen finishes; the backend
        // record holds the password and the typed name as contact.
        regist.findViewById(R.id.btnRegistSuccess).performClick();
        assertTrue(TestHost.idleUntil(regist::isFinishing));
        assertEquals("secret99", backend.account("13900000009").getString("password"));
        assertEquals("李四", backend.account("13900000009").getString("ent_contact"));
    }
}
