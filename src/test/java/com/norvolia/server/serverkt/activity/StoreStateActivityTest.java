package com.norvolia.server.serverkt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

/**
 * Business hours and the open state of store 1001 (open, 09:00-14:00 and 17:00-21:00): each change
 * is saved to the backend; at most three ranges; the state changes only once saved.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreStateActivityTest {

    @Rule
    public final ExternalResource backend = TestHost.backend();
    private StoreStateActivity state;

    /**
     * Read afresh on every call, so each poll sees the backend's latest store info.
     */
    private JSONObject info() {
        return BackendStandIn.get().store("1001").getJSONObject("info");
    }

    private int rows() {
        return ((RecyclerView) state.findViewById(R.id.rcvBusinessTime)).getAdapter().getItemCount();
    }

    private String shown() {
        return ((TextView) state.findViewById(R.id.tvStoreInfoState)).getText().toString();
    }

    /** Opens the range dialog for a new range (or the given row), sets both times and confirms. */
    private Dialog range(String row, String begin, String end) {
        // A null row opens the dialog for a new range; otherwise the row showing that text is
        // clicked. With a null begin the dialog is only opened and returned unconfirmed.
        if (row == null) {
            state.findViewById(R.id.tvAddTime).performClick();
        } else {
            TestHost.rowOf((RecyclerView) state.findViewById(R.id.rcvBusinessTime), row)
                    .findViewById(R.id.llBussinessTimeRoot).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (begin != null) {
            dialog.findViewById(R.id.tvDialogBeginTime).performClick();
            // The picker takes an hour label, then minute and second labels, both set to zero
            // here.
            TestHost.pick(begin, "0分", "0秒");
            dialog.findViewById(R.id.tvDialogEndTime).performClick();
            TestHost.pick(end, "0分", "0秒");
            dialog.findViewById(R.id.tv_sure).performClick();
        }
        return dialog;
    }

    @Test
    public void openStateAndBusinessHoursAreSaved() throws Exception {
        TestHost.logIn();
        state = Robolectric.buildActivity(StoreStateActivity.class).setup().get();
        // The seeded store loads as two ranges and the open state.
        assertTrue(TestHost.idleUntil(() -> rows() == 2 && "营业".equals(shown())));

        // The save button flips the state, here from open to closed, on the backend and on screen.
        state.findViewById(R.id.btnStoreInfoSave).performClick();
        assertTrue(TestHost.idleUntil(() -> info().getIntValue("is_open") == 0 && "停止营业".equals(shown())));

        range(null, "22时", "23时");
        assertTrue(TestHost.idleUntil(() -> info().getJSONArray("business_hours").size() == 3));
        // The new range is appended third, numbered "3", with its times stored to the second.
        assertEquals("[\"3\",\"22:00:00\",\"23:00:00\"]", info().getJSONArray("business_hours").getString(2));
        Dialog fourth = range(null, "6时", "7时");
        // A fourth range is refused with the limit toast, and its dialog stays open until
        // cancelled.
        assertEquals("最多可添加3个~", ShadowToast.getTextOfLatestToast());
        assertTrue(fourth.isShowing());
        fourth.findViewById(R.id.tv_cancel).performClick();
        assertEquals(3, rows());

        // deleting a range not added yet only closes its dialog
        Dialog added = range(null, null, null);
        added.findViewById(R.id.tv_delete).performClick();
        assertFalse(added.isShowing());
        assertEquals(3, rows());
        // Deleting an existing range removes it on the backend and from the list.
        range("09:00~14:00", null, null).findViewById(R.id.tv_delete).performClick();
        assertTrue(TestHost.idleUntil(() -> info().getJSONArray("business_hours").size() == 2 && rows() == 2));
        range("17:00~21:00", "18时", "22时");
        // After the deletion the former second range is first, so its new begin is read at index
        // 0.
        assertTrue(TestHost.idleUntil(() -> "18:00:00".equals(info().getJSONArray("business_hours").getJSONArray(0).getString(1))));

        // a save that fails leaves the state as it was
        BackendStandIn.stop();
        state.findViewById(R.id.btnStoreInfoSave).performClick();
        assertTrue(TestHost.idleUntil(() -> ShadowToast.showedToast("网络请求异常，请重试～")));
        assertEquals("停止营业", shown());
        // The failed save changes neither the label nor isOpen.
        assertFalse(state.isOpen());
    }
}
