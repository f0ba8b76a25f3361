/*
 * Checks that a pay mode of store 1001 can be added, renamed and deleted in PayManagerActivity
 * after TestHost.logIn. Each change goes through a dialog with name and sort fields and is awaited
 * in the RecyclerView rows. It is then confirmed in the backend tables through mode, which joins
 * storePayModes links to payModes by id.
 */
package com.norvolia.server.serverkt.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;

/** The pay modes of store 1001 (nothing in the program opens this screen: it is started by intent). */
@RunWith(RobolectricTestRunner.class)
public class PayManagerActivityTest {

    @Rule
    public final ExternalResource backend = TestHost.backend();

    /** The store's pay mode of that name (link joined with its base mode), or null. */
    private JSONObject mode(String name) {
        // Nested scan over both tables: a link matches when it belongs to store 1001, its
        // payModeId equals the base row's id and the base row has the asked name; the link itself
        // is returned, so sortId is read from the store's own entry.
        for (JSONObject link : BackendStandIn.get().table("storePayModes")) {
            for (JSONObject base : BackendStandIn.get().table("payModes")) {
                if ("1001".equals(link.getString("storeCode")) && base.get("id").equals(link.get("payModeId"))
                        && name.equals(base.getString("payModeName"))) {
                    return link;
                }
            }
        }
        // Null once a mode has been renamed or deleted, which the test asserts.
        return null;
    }

    /**
     * The add and edit dialogs share these ids, so one helper serves both; an empty sort is passed
     * on as is to reach the empty-field check.
     */
    private static void fill(Dialog dialog, String name, String sort) {
        ((EditText) dialog.findViewById(R.id.etPayManagerName)).setText(name);
        ((EditText) dialog.findViewById(R.id.etPayModeSort)).setText(sort);
        dialog.findViewById(R.id.tv_pay_manager_sure).performClick();
    }

    @Test
    public void payModesAreAddedEditedAndDeleted() throws Exception {
        TestHost.logIn();
        PayManagerActivity pay = Robolectric.buildActivity(PayManagerActivity.class).setup().get();
        RecyclerView rows = pay.findViewById(R.id.rcyPayMode);
        // The list loads asynchronously, and waiting for a seeded row makes sure it is filled
        // before anything is added.
        assertTrue(TestHost.idleUntil(() -> TestHost.rowOf(rows, "微信") != null));

        pay.findViewById(R.id.btnAddPay).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // An empty sort number is refused locally and the dialog stays open, so the same dialog is
        // filled again.
        fill(add, "团购券", "");
        assertEquals("支付名称和排序号不能为空~", ShadowToast.getTextOfLatestToast());
        fill(add, "团购券", "9");
        // Success both dismisses the dialog and adds the row, and both are awaited together.
        assertTrue(TestHost.idleUntil(() -> !add.isShowing() && TestHost.rowOf(rows, "团购券") != null));
        assertEquals(9, mode("团购券").getIntValue("sortId"));

        TestHost.rowOf(rows, "团购券").findViewById(R.id.item).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("团购券", ((EditText) edit.findViewById(R.id.etPayManagerName)).getText().toString());
        // The rename keeps no entry under the old name, so the old name no longer resolves while
        // the new one carries sort 3.
        fill(edit, "团购", "3");
        assertTrue(TestHost.idleUntil(() -> TestHost.rowOf(rows, "团购") != null));
        assertNull(mode("团购券"));
        assertEquals(3, mode("团购").getIntValue("sortId"));

        // The delete button sits on the row itself, and the row and the backend entry must both
        // disappear.
        TestHost.rowOf(rows, "团购").findViewById(R.id.btnDeletePay).performClick();
        assertTrue(TestHost.idleUntil(() -> TestHost.rowOf(rows, "团购") == null));
        assertNull(mode("团购"));
    }
}
