/*
 * Walks through the My tab of a main screen opened by TestHost.openMainScreen. It waits for the
 * store state from the server and toggles the show-table switch, checking that SettingStore
 * follows. It opens the kitchen printer dialog and the two screens reached from rows, and reads
 * the update toast. Log-out comes last, because it finishes the main screen that every earlier
 * step uses.
 */
package com.norvolia.server.serverkt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import com.norvolia.Constants;
import com.norvolia.printer.buletooth.ui.PrinterManagerActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.settting.AboutOurActivity;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.neweserver.view.IPDialogFragment;
import com.norvolia.server.neweserver.view.TextProgressDialog;
import com.norvolia.server.serverkt.activity.KtMainActivity;
import com.norvolia.server.serverkt.activity.login.LoginStoreActivity;
import com.norvolia.utils.SharedPreferencesUtil;
import com.suke.widget.SwitchButton;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "my" tab: the store's state from the backend, the show-table switch, the printer set-ups,
 * about, the update check and the log-out (the data download: MyFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentSettingsTest {

    @Rule
    public final ExternalResource backend = TestHost.backend();

    @Test
    public void settingsAndLogOut() throws Exception {
        KtMainActivity main = TestHost.openMainScreen();
        ((BottomNavigationView) main.findViewById(R.id.bnvMenuMain)).setSelectedItemId(R.id.mainBottomMy);
        shadowOf(Looper.getMainLooper()).idle();
        // The fourth fragment is the My tab, cast to MyFragment to reach its view.
        MyFragment my = (MyFragment) main.getMFragments().get(3);
        TextView state = my.getView().findViewById(R.id.tvSettingStoreState);
        assertTrue(TestHost.idleUntil(() -> "营业中".equals(state.getText().toString())));

        SwitchButton showTable = my.getView().findViewById(R.id.switchButtonIsShowTable);
        // The switch starts from the stored setting, whatever its value, and toggling must flip
        // that setting; polling allows the save to finish.
        boolean shown = SettingStore.isShowTable();
        assertEquals(shown, showTable.isChecked());
        showTable.toggle();
        assertTrue(TestHost.idleUntil(() -> SettingStore.isShowTable() != shown));

        my.getView().findViewById(R.id.rlKitchenPrintSet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The kitchen printer row shows an IPDialogFragment under tag "ip" on the framework
        // fragment manager; it is dismissed before the next rows are clicked.
        assertTrue(main.getFragmentManager().findFragmentByTag("ip") instanceof IPDialogFragment);
        ((IPDialogFragment) main.getFragmentManager().findFragmentByTag("ip")).dismiss();
        // Each pair is a row id and the screen it starts, checked against the next queued start in
        // turn.
        for (Object[] entry : new Object[][]{{R.id.rlPrintBlueSet, PrinterManagerActivity.class}, {R.id.rlAboutOur, AboutOurActivity.class}}) {
            my.getView().findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // no upgrade is published for this build
        my.getView().findViewById(R.id.rlCheckUpdate).performClick();
        assertEquals("无升级信息", ShadowToast.getTextOfLatestToast());

        my.getView().findViewById(R.id.btnStoreInfoExit).performClick();
        ((TextProgressDialog) ShadowDialog.getLatestDialog()).getOk_button().performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginStoreActivity.class.getName(), login.getComponent().getClassName());
        // Exactly these two flags: the log-in screen starts a new task and clears the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // The default "x" would come back if the key were missing, so getting "" shows the token
        // was saved as empty.
        assertEquals("", SharedPreferencesUtil.getData(Constants.STORE_CODE_TOKEN_STR, "x"));
        assertTrue(main.isFinishing());
    }
}
