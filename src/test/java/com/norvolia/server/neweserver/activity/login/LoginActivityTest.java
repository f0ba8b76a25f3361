/*
 * Tests the store log-in and the cashier log-in against BackendStandIn: a right and a wrong store
 * password, empty fields, the register link, and the base data a successful log-in writes to
 * SharedPreferences and the greenDAO tables. The static helpers storeLogIn, startedBy,
 * logInAndDownload and cashierLogIn are public or package-wide so OrderActivityTest can walk the
 * same path to the main screen. logInAndDownload must come before cashierLogIn, because the
 * cashiers to pick from come from the download.
 */
package com.norvolia.server.neweserver.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvolia.Constants;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.db.DaoSession;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.serverkt.activity.KtMainActivity;
import com.norvolia.server.serverkt.activity.WebViewActivity;
import com.norvolia.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.backend.BackendStandIn;

/**
 * A1-A3: the store log-in (the launcher LoginActivity) downloads the store's base data into the local
 * tables and goes on to the cashier log-in, which checks a downloaded cashier's password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startBackend() throws Exception {
        SettingStore.setIsPassword(false);
        BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    /** Types into the store log-in and presses log-in; returns the screen. */
    static LoginActivity storeLogIn(String user, String password) {
        // setup() takes the screen through create, start and resume, so its fields and buttons are
        // live.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        // The click only sends the request; the answer arrives later, so callers wait with
        // startedBy or idleUntil.
        TestHost.click(login.findViewById(R.id.btn_login));
        return login;
    }

    /** Runs the program until the activity has started a screen; null if none. */
    static Intent startedBy(final Activity activity) throws Exception {
        // An array because the anonymous Callable can only capture final locals, yet has to hand
        // back the intent it finds.
        final Intent[] started = new Intent[1];
        // The result of idleUntil is ignored: on timeout started[0] stays null, and the caller
        // decides what that means.
        TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** A1+A2 as the program joins them; returns the cashier log-in started after the download. */
    public static LoginWaiterActivity logInAndDownload() throws Exception {
        // These credentials succeed; the same user with "wrong" is refused in
        // wrongStorePasswordShowsReasonAndStays.
        LoginActivity login = storeLogIn("13800000001", "pass1234");
        Intent next = startedBy(login);
        assertNotNull("no screen after log-in; toast: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(LoginWaiterActivity.class.getName(), next.getComponent().getClassName());
        // The store screen finishes once it has moved on to the cashier log-in.
        assertTrue(login.isFinishing());
        return Robolectric.buildActivity(LoginWaiterActivity.class, next).setup().get();
    }

    /** A3 with the first cashier's password; returns the screen it starts. */
    public static Intent cashierLogIn(LoginWaiterActivity waiter) {
        ((EditText) waiter.findViewById(R.id.et_login_password)).setText("123456");
        TestHost.click(waiter.findViewById(R.id.btn_login));
        // Read straight after the click without waiting: the password check and the start of the
        // main screen happen within the click, as the immediate toast assertion in the first test
        // also relies on.
        return shadowOf(waiter).getNextStartedActivity();
    }

    @Test
    public void storeLogInDownloadsBaseDataThenCashierLogsIn() throws Exception {
        LoginWaiterActivity waiter = logInAndDownload();

        // Store code and name are written to SharedPreferences; the "" default shows whether
        // anything was saved.
        assertEquals("1001", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
        assertEquals("示例餐厅", SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, ""));
        DaoSession db = GreenDaoUtils.getInstance().getSession(RuntimeEnvironment.getApplication());
        // The token from the log-in answer is stored in the first row of the log-in table.
        assertEquals("3b1f0c9e7a5d4e2b8c6f1a0d9e7b5c3a", db.getLoginDateDao().loadAll().get(0).getToken());
        // the store's enabled pay modes less WeChat (3) and Alipay (2)
        assertEquals(6, db.getPayModeDao().count());
        // the store's dishes on shelf (one of its six is taken off)
        assertEquals(5, db.getFoodDao().count());
        // The remaining counts are rows of one table each, as written by the download.
        assertEquals(1, db.getFoodPacageDao().count());
        assertEquals(2, db.getFoodPacageGroupDao().count());
        assertEquals(3, db.getFoodPacageContentDao().count());
        assertEquals(4, db.getDishTypeDao().count());
        assertEquals(2, db.getCashierDao().count());
        assertEquals(3, db.getDishRemarkDao().count());
        assertEquals(3, db.getDishMakeTypeDao().count());
        assertEquals(2, db.getDishSizeDao().count());
        assertEquals(2, db.getDishGarnishDao().count());
        // the raw row plus 3 provinces, 3 cities and 5 districts
        assertEquals(12, db.getAddressDao().count());

        // A3: the first downloaded cashier is offered; the second one's password is wrong for it
        TextView spinner = waiter.findViewById(R.id.nice_spinner);
        // The first downloaded cashier is preselected.
        assertEquals("收款员1", spinner.getText().toString());
        ((EditText) waiter.findViewById(R.id.et_login_password)).setText("654321");
        TestHost.click(waiter.findViewById(R.id.btn_login));
        assertEquals("收款员密码错误", ShadowToast.getTextOfLatestToast());
        // A refused password starts nothing and leaves the screen open.
        assertNull(shadowOf(waiter).getNextStartedActivity());

        TestHost.click(spinner);
        ListView cashiers = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Row 1 of the spinner's list dialog is the second cashier; clicking it updates the
        // spinner text.
        cashiers.performItemClick(cashiers.getChildAt(1), 1, 1);
        assertEquals("收款员2", spinner.getText().toString());
        // "654321" is still in the field and matches the second cashier, so the main screen
        // starts.
        TestHost.click(waiter.findViewById(R.id.btn_login));
        Intent main = shadowOf(waiter).getNextStartedActivity();
        assertEquals(KtMainActivity.class.getName(), main.getComponent().getClassName());
        // The logged-in cashier's number and name are kept in static Constants fields.
        assertEquals("0002", Constants.WAITER_NO);
        assertEquals("收款员2", Constants.WAITER_NAME);
    }

    @Test
    public void wrongStorePasswordShowsReasonAndStays() throws Exception {
        LoginActivity login = storeLogIn("13800000001", "wrong");

        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server's refusal comes back as a toast, so the test waits for it.
                return ShadowToast.showedToast("账号或密码错误");
            }
        }));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // Nothing saved: the store code is still the "" default.
        assertEquals("", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        // Empty fields are refused within the click, so the toast is checked without waiting.
        storeLogIn("", "pass1234");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        storeLogIn("13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // Built directly, with no download, so there are no cashiers to pick.
        LoginWaiterActivity waiter = Robolectric.buildActivity(LoginWaiterActivity.class).setup().get();
        // nothing downloaded: no cashier to pick
        assertEquals("暂无服务员", ((TextView) waiter.findViewById(R.id.nice_spinner)).getText().toString());
        TestHost.click(waiter.findViewById(R.id.btn_login));
        // With no cashier to pick, log-in shows the same empty-user-name toast.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(waiter).getNextStartedActivity());
    }

    @Test
    public void registerLinkOpensRegisterPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.click(login.findViewById(R.id.tv_regist));

        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page opened is the register route of the web view's URL.
        assertTrue(web.getStringExtra("URL").endsWith("#/register"));
    }
}
