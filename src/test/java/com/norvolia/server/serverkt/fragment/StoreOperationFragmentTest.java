package com.norvolia.server.serverkt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.fennotro.reportform.activity.ReportFormActivity;
import com.fennotro.reportform.activity.businessrunwater.BussinessRunWaterActivity;
import com.fennotro.reportform.activity.dataaggretion.DataAggregationActivity;
import com.fennotro.reportform.activity.foodflow.FoodFlowActivity;
import com.fennotro.reportform.activity.paymethod.PayMethodActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.serverkt.activity.KtMainActivity;
import com.norvolia.server.serverkt.activity.ReportActivity;
import com.norvolia.server.serverkt.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.backend.BackendStandIn;

/**
 * The store-operation tab: today's totals and the announcements from the backend; an announcement
 * opens in the web view; the four report screens open through ARouter's route table and show the
 * day's orders; the sales report opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreOperationFragmentTest {

    @Rule
    public final ExternalResource backend = TestHost.backend();

    /** Taps a tile and starts the screen it opens (ARouter starts from the application, the rest from the activity). */
    private static Activity open(StoreOperationFragment tab, int tile, Class<? extends Activity> expected) throws Exception {
        // The click only records an intent; no activity runs until it is built below.
        tab.getView().findViewById(tile).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // The activity is built and set up from the recorded intent, so its views and loads run as
        // if it had been started.
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    @Test
    public void totalsAnnouncementsAndReportScreens() throws Exception {
        // Called while the rule is also in place; the posts table and the orders are filled before
        // the screen opens.
        BackendStandIn backend = BackendStandIn.start();
        JSONObject post = new JSONObject();
        post.put("title", "春节营业安排");
        post.put("txt", "除夕照常营业");
        post.put("icon", "");
        post.put("link", "https://cashier.catering-platform.example/posts/7");
        // The announcement is added straight to the backend's posts table.
        backend.data().table("posts").add(post);
        // Two orders: two of dish 201 at table A1 and one of dish 205 at table A2. Together they
        // make the 64.0 total checked below.
        backend.placeOnlineOrder("1001", "A1", Collections.singletonMap("201", 2), true);
        backend.placeOnlineOrder("1001", "A2", Collections.singletonMap("205", 1), true);

        KtMainActivity main = TestHost.openMainScreen();
        ((BottomNavigationView) main.findViewById(R.id.bnvMenuMain)).setSelectedItemId(R.id.mainBottomAbout);
        shadowOf(Looper.getMainLooper()).idle();
        StoreOperationFragment tab = (StoreOperationFragment) main.getMFragments().get(2);
        TextView total = tab.getView().findViewById(R.id.tvStoreOperationTotalMoney);
        // The totals load asynchronously and are shown with one decimal, 64.0, while the
        // aggregation report below shows 64.00.
        assertTrue(TestHost.idleUntil(() -> "64.0".equals(total.getText().toString())));
        assertEquals("64.0", ((TextView) tab.getView().findViewById(R.id.tvStoreOperationRealMoney)).getText().toString());
        // The order count is 2, one for each order placed.
        assertEquals("2", ((TextView) tab.getView().findViewById(R.id.tvStoreOperationOrderNum)).getText().toString());

        RecyclerView posts = tab.getView().findViewById(R.id.rcvListNote);
        // The adapter reports three items; the added post is checked at position 2.
        assertTrue(TestHost.idleUntil(() -> posts.getAdapter().getItemCount() == 3));
        // The row is created and bound by hand, so its view exists without the RecyclerView laying
        // it out.
        RecyclerView.ViewHolder row = posts.getAdapter().createViewHolder(posts, posts.getAdapter().getItemViewType(2));
        posts.getAdapter().bindViewHolder(row, 2);
        assertEquals("春节营业安排", ((TextView) row.itemView.findViewById(R.id.tvStoreArticleTitle)).getText().toString());
        row.itemView.findViewById(R.id.rlStoreArticle).performClick();
        // Unlike the report tiles, the announcement starts its screen from the activity, so the
        // intent is read from the activity's shadow.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web view receives the post's link unchanged, in the URL extra.
        assertEquals(post.getString("link"), web.getStringExtra("URL"));

        Activity water = open(tab, R.id.llBusinessRunwater, BussinessRunWaterActivity.class);
        RecyclerView orders = water.findViewById(R.id.rvBusinessRunWater);
        // The business flow report lists both orders.
        assertTrue(TestHost.idleUntil(() -> orders.getAdapter().getItemCount() == 2));
        Activity foods = open(tab, R.id.llFoodFlowList, FoodFlowActivity.class);
        // The food report has two rows, one each for dishes 201 and 205.
        assertTrue(TestHost.idleUntil(() -> ((RecyclerView) foods.findViewById(R.id.rvFoodFlow)).getAdapter().getItemCount() == 2));
        Activity pays = open(tab, R.id.llPayMethodList, PayMethodActivity.class);
        // The payment-method report shows a single row for the two orders.
        assertTrue(TestHost.idleUntil(() -> ((RecyclerView) pays.findViewById(R.id.rvPayMethod)).getAdapter().getItemCount() == 1));
        Activity all = open(tab, R.id.llAllData, DataAggregationActivity.class);
        // The aggregation screen shows the day's total with two decimals.
        assertTrue(TestHost.idleUntil(() -> TestHost.texts(all).contains("64.00")));
        // The sales report only has to open; nothing on it is checked.
        open(tab, R.id.gotoReport, ReportActivity.class);

        // the empty report centre keeps its route
        Postcard card = ARouter.getInstance().build("/reportform/ReportFormActivity");
        // completion looks the path up in ARouter's route table and fills in the card's
        // destination class.
        LogisticsCenter.completion(card);
        assertEquals(ReportFormActivity.class, card.getDestination());
    }
}
