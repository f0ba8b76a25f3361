/*
 * Drives the date-range picker through its validation toasts and then a valid pick, and checks
 * that the web page screen loads the URL from its intent. Finishing without a start or an end
 * shows a prompt, and an end more than 60 days after the start is refused and not kept. A valid
 * range finishes with RESULT_OK and the start and end times as millisecond extras.
 */
package com.norvolia.server.serverkt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The date-range picker (at most 60 days) and the H5 page viewer. */
@RunWith(RobolectricTestRunner.class)
public class DateSelectActivityTest {

    @Test
    public void rangeOfAtMostSixtyDaysIsReturned() {
        DateSelectActivity select = Robolectric.buildActivity(DateSelectActivity.class).setup().get();
        select.findViewById(R.id.tvFinish).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.startDay).performClick();
        TestHost.pick("2026年", "1月", "5日");
        select.findViewById(R.id.endDay).performClick();
        TestHost.pick("2026年", "3月", "31日");
        // This end lies more than 60 days after the start, so it is refused.
        assertEquals("开始与结束时间相差不能超过60天", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.tvFinish).performClick();
        // The refused end was not kept, so finishing now asks for an end time.
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.endDay).performClick();
        TestHost.pick("2026年", "2月", "20日");
        select.findViewById(R.id.tvFinish).performClick();

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        // The millisecond gap divided by one day gives whole days: 26 to the end of the start
        // month plus 20 makes 46.
        long days = (result.getLongExtra("end_time", 0) - result.getLongExtra("start_time", 0)) / 86400000L;
        assertEquals(46, days);
    }

    @Test
    public void webViewShowsTheGivenPage() {
        String url = "https://cashier.catering-platform.example/article/1";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", url)).setup().get();
        WebView view = page.findViewById(R.id.mCommentWebView);
        // The shadow records the last URL loaded, which must be the intent's URL extra unchanged.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The page is expected to run with JavaScript enabled.
        assertTrue(view.getSettings().getJavaScriptEnabled());
        page.findViewById(R.id.imgWebViewActivityBack).performClick();
        assertTrue(page.isFinishing());
    }
}
