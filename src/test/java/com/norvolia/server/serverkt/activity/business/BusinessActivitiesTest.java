package com.norvolia.server.serverkt.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.view.TextProgressDialog;
import com.norvolia.server.serverkt.activity.ProgramCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.BackendStandIn;

/**
 * Store operation screens of store 1001: business settings with their delivery areas, the banners,
 * and the payment-channel qualification reached from the mini-program code screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessActivitiesTest {

    /**
     * Set by start before each test and stopped after it, so no test sees another's changes.
     */
    private BackendStandIn backend;

    @Before
    public void logIn() throws Exception {
        backend = BackendStandIn.start();
        TestHost.logIn();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    private JSONObject config() {
        return backend.store("1001").getJSONObject("config");
    }

    /**
     * Finds the field in a dialog or an activity, whichever owner is passed; any other owner is
     * cast as an Activity.
     */
    private static void type(Object owner, int id, String text) {
        EditText field = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((Activity) owner).findViewById(id);
        field.setText(text);
    }

    /**
     * Delete buttons here ask first; the OK button of the latest confirm dialog completes the
     * deletion.
     */
    private static void confirmDelete() {
        ((TextProgressDialog) ShadowDialog.getLatestDialog()).getOk_button().performClick();
    }

    /** Adds a delivery area through its dialog; an empty range is refused. */
    private static void addArea(DistributionScopeActivity scope, String range, String fee) {
        scope.findViewById(R.id.btnDistributionScopeAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.etDeliveryAreaRange, range);
        type(dialog, R.id.etDeliveryAreaDiyFee, fee);
        // The dialog's confirm button; an empty range leaves the dialog open with a toast.
        dialog.findViewById(R.id.tvDeliveryAreaSure).performClick();
    }

    @Test
    public void businessSettingsAndDeliveryAreasAreSaved() throws Exception {
        // a distance code this screen has no label for is kept as it is
        config().put("dish_range_scan_code", 7);
        BusinessSetActivity set = Robolectric.buildActivity(BusinessSetActivity.class).setup().get();
        // A delivery time of "30" on screen shows the store config has loaded.
        assertTrue(TestHost.idleUntil(() -> "30".equals(((TextView) set.findViewById(R.id.tvFoodDeliveryTime)).getText().toString())));
        // With no label for code 7 the distance text stays empty, yet the code must survive the
        // save below.
        assertEquals("", ((TextView) set.findViewById(R.id.tvOrderDistance)).getText().toString());
        // Toggles takeaway delivery on; it is saved as 1.
        set.findViewById(R.id.tvTakeawayDelivery).performClick();
        set.findViewById(R.id.tvFoodDeliveryTime).performClick();
        TestHost.pick("45");

        set.findViewById(R.id.tvDeliveryArea).performClick();
        // The delivery-area screen is built from the intent set started for a result, so the areas
        // can travel back to set.
        DistributionScopeActivity scope = Robolectric.buildActivity(DistributionScopeActivity.class,
                shadowOf(set).peekNextStartedActivityForResult().intent).setup().get();
        addArea(scope, "", "5");
        assertEquals("配送距离不能为空~", ShadowToast.getTextOfLatestToast());
        // The refused dialog is still open and must be dismissed before the next add.
        ShadowDialog.getLatestDialog().dismiss();
        addArea(scope, "3", "5");
        addArea(scope, "5", "8");
        RecyclerView areas = scope.findViewById(R.id.rcyDistributionScopeList);
        // Rows are found by their label, "3公里" for a 3 km range.
        TestHost.rowOf(areas, "3公里").findViewById(R.id.tvDistributionScopeDelete).performClick();
        confirmDelete();
        // the row left is edited where it now stands
        TestHost.rowOf(areas, "5公里").findViewById(R.id.rlDistributionScope).performClick();
        // Only the fee is retyped to 6; the range stays at 5.
        type(ShadowDialog.getLatestDialog(), R.id.etDeliveryAreaDiyFee, "6");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeliveryAreaSure).performClick();
        assertEquals(1, areas.getAdapter().getItemCount());
        scope.findViewById(R.id.rlActivitySave).performClick();
        // Delivers the area screen's result intent back to set, as its result for the area
        // request.
        TestHost.answer(set, shadowOf(scope).getResultIntent());

        set.findViewById(R.id.btnBusinessSetSave).performClick();
        // set finishes only once the save has been answered, so the config is read after that.
        assertTrue(TestHost.idleUntil(set::isFinishing));
        assertEquals(1, config().getIntValue("takeaway_delivery"));
        assertEquals("45", config().getString("delivery_time"));
        assertEquals(7, config().getIntValue("dish_range_scan_code"));
        JSONArray saved = config().getJSONArray("delivery_area");
        assertEquals(1, saved.size());
        assertEquals("5公里", saved.getJSONObject(0).getString("area_name"));
        assertEquals("6", saved.getJSONObject(0).getString("fee"));
    }

    @Test
    public void bannersFillFreeSlotsAndAddSlots() throws Exception {
        StoreRenovationActivity renovation = Robolectric.buildActivity(StoreRenovationActivity.class).setup().get();
        // The screen keeps five slot entries, which caps the banners.
        assertTrue(TestHost.idleUntil(() -> renovation.getMOrderConfigAllList().size() == 5));
        RecyclerView banners = renovation.findViewById(R.id.rcyBannerList);
        // Six uploads minus one deletion net five banners, so the seventh add below is refused and
        // five slots are saved.
        for (int i = 0; i < 6; i++) {
            if (i == 2) {
                // the first banner goes; the next upload takes its slot
                TestHost.rowOf(banners, "-"); // lays the rows out
                banners.getChildAt(0).findViewById(R.id.imgDelateBanner).performClick();
                confirmDelete();
            }
            // A final copy of the count is captured by the lambda, which waits for exactly one
            // more row.
            final int shown = banners.getAdapter().getItemCount();
            renovation.findViewById(R.id.btnBannerListAdd).performClick();
            // The picture-selector result is answered as if a picture had been chosen.
            TestHost.answer(renovation, TestHost.picture(renovation));
            assertTrue(TestHost.idleUntil(() -> banners.getAdapter().getItemCount() == shown + 1));
        }
        renovation.findViewById(R.id.btnBannerListAdd).performClick();
        assertEquals("最多能设置五张图片", ShadowToast.getTextOfLatestToast());

        renovation.findViewById(R.id.rlBannerActivitySave).performClick();
        assertTrue(TestHost.idleUntil(renovation::isFinishing));
        JSONArray slots = config().getJSONObject("restaurant_decoration").getJSONArray("ordering_config");
        assertEquals(5, slots.size());
        java.util.Set<String> urls = new java.util.HashSet<>();
        for (int i = 0; i < slots.size(); i++) {
            // The slots come back numbered 1 to 5 in order, each with status 1.
            assertEquals(i + 1, slots.getJSONObject(i).getIntValue("sort_number"));
            assertEquals(1, slots.getJSONObject(i).getIntValue("status"));
            urls.add(slots.getJSONObject(i).getString("rotation_chart_url"));
        }
        // Five distinct URLs show the deleted slot was refilled with a new upload, not left with
        // an old one.
        assertEquals(5, urls.size());
    }

    @Test
    public void qualificationIsSubmittedFromProgramCode() throws Exception {
        ProgramCodeActivity code = Robolectric.buildActivity(ProgramCodeActivity.class).setup().get();
        assertEquals("示例餐厅", ((TextView) code.findViewById(R.id.tvProgramCodeStoreName)).getText().toString());
        View submit = code.findViewById(R.id.rlProgramCodeSubmit);
        assertTrue(TestHost.idleUntil(() -> submit.getVisibility() == View.VISIBLE
                && ((ImageView) code.findViewById(R.id.imgProgramCode)).getDrawable() != null));
        // Saving the code image needs write permission, granted before the click.
        shadowOf(code.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        code.findViewById(R.id.btnSaveProgramCode).performClick();
        // A short idle lets the save finish and show its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        submit.performClick();
        BusinessQualificaActivity form = Robolectric.buildActivity(BusinessQualificaActivity.class,
                shadowOf(code).getNextStartedActivity()).setup().get();
        // The form loads showing that nothing has been submitted yet.
        assertTrue(TestHost.idleUntil(() -> "尚未提交资料".equals(((TextView) form.findViewById(R.id.tvBusinessQualificaMessage)).getText().toString())));

        form.findViewById(R.id.rbBusinessQualifica1).performClick();
        type(form, R.id.etBusinessQualificaEntName, "示例餐厅");
        type(form, R.id.etBusinessQualificaPhone, "13800000001");
        type(form, R.id.etBusinessQualificaLegalPerson, "张三");
        type(form, R.id.etBusinessQualificaBankCard, "6222000011112222");
        type(form, R.id.etBusinessQualificaBank, "人民路支行");
        form.findViewById(R.id.btnBusinessQualificaSubmit).performClick();
        // Submitting without images is refused at the first missing one, the ID front.
        assertEquals("身份证正面不能为空", ShadowToast.getTextOfLatestToast());
        int[] images = {R.id.imgLegalPersonIdA, R.id.imgLegalPersonIdB, R.id.imgStoreHead, R.id.imgBizLicense, R.id.imgBankAccountA};
        for (int image : images) {
            form.findViewById(image).performClick();
            TestHost.answer(form, TestHost.picture(form));
            // Each upload's wait dialog must close before the next picture, so only one upload
            // runs at a time.
            assertTrue(TestHost.idleUntil(() -> !form.getMWaitDialog().isShowing()));
        }
        form.findViewById(R.id.btnBusinessQualificaSubmit).performClick();
        assertTrue(TestHost.idleUntil(form::isFinishing));
        // The account is looked up by the phone number typed into the form.
        JSONObject channel = backend.account("13800000001").getJSONObject("payChannel");
        assertEquals("0", channel.getString("biz_license"));
        // Uploaded images are stored as paths under /uploads/.
        assertTrue(channel.getString("img_bank_account_a").startsWith("/uploads/"));

        ProgramCodeActivity again = Robolectric.buildActivity(ProgramCodeActivity.class).setup().get();
        // Once qualification data exists, the submit row of a fresh program-code screen is hidden.
        assertTrue(TestHost.idleUntil(() -> again.findViewById(R.id.rlProgramCodeSubmit).getVisibility() == View.GONE));
    }
}
