/*
 * Opens the about and feedback screens against a BackendStandIn that is started and logged into
 * before every test and stopped after it. The about test waits for the phone list to fill from the
 * backend, lays the list out, and follows a dial button to the dialer intent. The feedback test
 * checks that an empty form sends nothing and that a filled one reaches the backend with store
 * code 1001.
 */
package com.norvolia.server.neweserver.activity.settting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.view.LinesEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.BackendStandIn;

/**
 * "About us" with the service phones the backend stand-in lists, and the problem feedback form
 * (started by intent, as the manifest allows).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * Set by setUp and read by the feedback test to see what the screen sent.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        TestHost.logIn();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /**
     * Starts any screen with an explicit intent, brings it up through setup, and returns the
     * instance.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void aboutListsServicePhonesAndDialsOne() throws Exception {
        AboutOurActivity about = open(AboutOurActivity.class);
        final RecyclerView phones = (RecyclerView) about.findViewById(R.id.rcvServicePhone);
        // The list fills only after the backend answers, so the test waits for its two entries.
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phones.getAdapter().getItemCount() == 2;
            }
        }));
        // A RecyclerView creates its child views only during layout, so the list is measured and
        // laid out at 480 by 800 before its first child is read.
        phones.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        phones.layout(0, 0, 480, 800);
        View row = phones.getChildAt(0);
        assertEquals("客服电话", ((TextView) row.findViewById(R.id.tvPhoneName)).getText().toString());
        assertEquals("400-000-0001", ((TextView) row.findViewById(R.id.tvPhoneNum)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_app_version)).getText().toString().startsWith("当前版本   v"));

        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, and that number
        // must equal the row's.
        row.findViewById(R.id.imgCallPhone1).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0001", dial.getDataString());
    }

    @Test
    public void feedbackIsSentOnlyWithText() throws Exception {
        ProblemFeedbackActivity feedback = open(ProblemFeedbackActivity.class);
        LinesEditView content = (LinesEditView) feedback.findViewById(R.id.le_help_content);

        feedback.findViewById(R.id.btn_help_submit_ok).performClick();
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        // Drains the main looper so any request the click might have posted has run before the
        // backend is checked for feedback.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.feedback().isEmpty());

        content.setContentText("打印机经常断开");
        feedback.findViewById(R.id.btn_help_submit_ok).performClick();
        // The send does not finish at once, so the test waits for the success toast and then
        // expects the screen to be finishing.
        assertTrue(TestHost.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("提交成功");
            }
        }));
        assertTrue(feedback.isFinishing());
        List<JSONObject> received = backend.feedback();
        assertEquals(1, received.size());
        assertEquals("打印机经常断开", received.get(0).getString("content"));
        assertEquals("1001", received.get(0).getString("storeCode"));
        // Only the presence of time is checked, because its value depends on when the form was
        // sent.
        assertFalse(received.get(0).getString("time").isEmpty());
    }
}
