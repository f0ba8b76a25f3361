/*
 * Tests the member-card screen against BackendStandIn's seeded card, after TestHost.logIn. Each
 * action types an amount or phone into a field and taps its button through enter(). shows() then
 * waits until the balance label reads the expected text, because the screen fetches the card again
 * after each change. The consume and recharge records kept by BackendStandIn are checked to
 * confirm what was sent.
 */
package com.norvolia.server.neweserver.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.BackendStandIn;

/**
 * The member-card screen (started by intent, as the manifest allows) against the backend
 * stand-in's seeded card of 13900000001 (200.0 left): look it up, take money off, add money.
 */
@RunWith(RobolectricTestRunner.class)
public class MemeberQureyActivityTest {

    private BackendStandIn backend;
    private MemeberQureyActivity activity;

    @Before
    public void setUp() throws Exception {
        // Kept so the tests can read the card records it collects.
        backend = BackendStandIn.start();
        // Logs in before the screen is built.
        TestHost.logIn();
        activity = Robolectric.buildActivity(MemeberQureyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemeberQureyActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void enter(int field, String value, int button) {
        ((EditText) activity.findViewById(field)).setText(value);
        TestHost.click(activity.findViewById(button));
    }

    /**
     * Returns false if the balance never reaches the text, so callers wrap it in assertTrue.
     */
    private boolean shows(final String balance) throws Exception {
        return TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return balance.equals(text(R.id.member_query_card_surplus_money));
            }
        });
    }

    @Test
    public void cardIsFoundChargedAndRechargedAndReloadedEachTime() throws Exception {
        // The card details stay hidden until a lookup succeeds.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_memeber_query_message).getVisibility());
        enter(R.id.et_query_phone, "13900000001", R.id.btn_member_query);
        assertTrue(shows("200.0元"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_memeber_query_message).getVisibility());
        assertEquals("李四", text(R.id.member_query_name));
        assertEquals("88000001", text(R.id.member_query_card_no));
        assertEquals("金卡", text(R.id.member_query_card_type));

        enter(R.id.et_member_money_sub, "30", R.id.btn_member_sub);
        // 200.0 − 30 = 170.0 once the screen has fetched the card again.
        assertTrue(shows("170.0元"));
        // the reload clears the amount typed
        assertEquals("", text(R.id.et_member_money_sub));
        enter(R.id.et_member_money_add, "50", R.id.btn_member_add);
        // 170.0 + 50 = 220.0.
        assertTrue(shows("220.0元"));

        List<JSONObject> records = backend.cardRecords();
        assertEquals(2, records.size());
        assertEquals("consume", records.get(0).getString("type"));
        // Amounts reach the server with two decimals: "30" is sent as "30.00".
        assertEquals("30.00", records.get(0).getString("money"));
        assertEquals("recharge", records.get(1).getString("type"));
        assertEquals("50.00", records.get(1).getString("money"));
    }

    @Test
    public void emptyInputsChangeNothing() throws Exception {
        // no number: the server's answer is shown and no card
        enter(R.id.et_query_phone, "", R.id.btn_member_query);
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast text is the server's answer to an empty query.
                return ShadowToast.showedToast("请输入查询条件");
            }
        }));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_memeber_query_message).getVisibility());

        enter(R.id.et_query_phone, "13900000001", R.id.btn_member_query);
        assertTrue(shows("200.0元"));
        // no amount: nothing is sent (a request would show the wait dialog)
        enter(R.id.et_member_money_sub, "", R.id.btn_member_sub);
        // The lookup above already showed and closed the wait dialog, so the latest dialog exists;
        // if the empty amount had been sent, it would be showing again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        enter(R.id.et_member_money_add, "", R.id.btn_member_add);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No consume or recharge record means no request went out, and the balance below is
        // unchanged.
        assertTrue(backend.cardRecords().isEmpty());
        assertEquals("200.0元", text(R.id.member_query_card_surplus_money));
    }
}
