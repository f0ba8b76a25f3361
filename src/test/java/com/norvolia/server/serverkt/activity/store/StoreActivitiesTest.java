/*
 * Exercises the store screens end to end: StoreListActivity, StoreInfoActivity, AddStoreActivity
 * and BindStoreActivity, with log-in, the main screen's My tab and LocationActivity in between.
 * The helpers set up state in a needed order. logInTwoStores logs in as the two-store account and
 * picks one store. downloadData runs LoadDataPersenterCompl so the local address table is filled
 * before the region picker is used. locate fills LocationActivity and feeds its result intent
 * back. Each test then saves through the UI and compares the backend's records, the shared
 * preferences and the GreenDao tables.
 */
package com.norvolia.server.serverkt.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.Constants;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.login.presenter.LoadDataPersenterCompl;
import com.norvolia.server.neweserver.activity.login.view.ILoadDataView;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.serverkt.activity.KtMainActivity;
import com.norvolia.server.serverkt.activity.location.LocationActivity;
import com.norvolia.server.serverkt.activity.login.LoginStoreActivity;
import com.norvolia.server.serverkt.dialog.SelectStoreDialogView;
import com.norvolia.utils.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendStandIn;

/**
 * The merchant's stores: the list and a store's info (view, edit, logo, region from the local address
 * table, location, switch), creating a store, and binding the merchant.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreActivitiesTest {

    @Rule
    public final ExternalResource backend = TestHost.backend();

    /** Logs in as 13800000002 and picks one of its two stores; returns the main screen's intent. */
    private static Intent logInTwoStores(String storeName) throws Exception {
        LoginStoreActivity login = Robolectric.buildActivity(LoginStoreActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginStoreName)).setText("13800000002");
        ((EditText) login.findViewById(R.id.etLoginStorePassWord)).setText("pass5678");
        login.findViewById(R.id.btnLoginStore).performClick();
        // The two-store account always gets the chooser, and a row is picked by store name.
        assertTrue(TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectStoreDialogView));
        TestHost.rowOf(ShadowDialog.getLatestDialog().findViewById(R.id.lvStoreList), storeName)
                .findViewById(R.id.layoutIsSelectStore).performClick();
        // The log-in screen only finishes after the pick has been handled, so by then its starts
        // are queued.
        assertTrue(TestHost.idleUntil(login::isFinishing));
        return shadowOf(login).getNextStartedActivity();
    }

    /** The base-data download of the My tab, which also fills the local address table. */
    private static void downloadData(Activity activity, String storeCode) throws Exception {
        // One-slot array so the anonymous callback can write to it; it stays null until either
        // callback runs, then holds the error message or "ok".
        final String[] outcome = new String[1];
        new LoadDataPersenterCompl(new ILoadDataView() {
            @Override
            public void loadDataErro(String msg) {
                outcome[0] = msg;
            }

            @Override
            public void loadDataSuccess() {
                outcome[0] = "ok";
            }
        }, activity).LoadData(storeCode);
        // Polls until one of the two callbacks has fired; the next assert then fails with the
        // error text if the download failed.
        assertTrue(TestHost.idleUntil(() -> outcome[0] != null));
        assertEquals("ok", outcome[0]);
    }

    /** Opens LocationActivity from the address field, enters a place there and hands it back. */
    private static void locate(Activity activity, String address, String longitude, String latitude) {
        // Granted on the application shadow, so the permissions hold for every screen, including
        // the location screen built below.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        activity.findViewById(R.id.tvStoreInfoAddressInfo).performClick();
        // The address field is expected to start the location screen for a result; the intent is
        // only peeked, so it stays queued.
        Intent asked = shadowOf(activity).peekNextStartedActivityForResult().intent;
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, asked).setup().get();
        ((EditText) location.findViewById(R.id.etLocationAddress)).setText(address);
        ((EditText) location.findViewById(R.id.etLocationLongitude)).setText(longitude);
        ((EditText) location.findViewById(R.id.etLocationLatitude)).setText(latitude);
        location.findViewById(R.id.btnLocationSure).performClick();
        // TestHost.answer hands the location screen's result intent back to the screen that asked
        // for it.
        TestHost.answer(activity, shadowOf(location).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Works for EditText fields as well, since EditText extends TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The My tab of this main screen, once it has the current store's info from the server. */
    private static View myTab(KtMainActivity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bnvMenuMain)).setSelectedItemId(R.id.mainBottomMy);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 of the main screen's fragment list is the My tab selected above.
        View my = main.getMFragments().get(3).getView();
        // The store state text stays empty until the server answers, so waiting on it waits for
        // the store info.
        assertTrue(TestHost.idleUntil(() -> !text(my, R.id.tvSettingStoreState).isEmpty()));
        return my;
    }

    @Test
    public void storeInfoIsEditedAndSwitchedTo() throws Exception {
        // Starts as store 2002 so that the test can later switch to 2001.
        logInTwoStores("面馆二店");
        StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        // The list header shows the current store.
        assertTrue(TestHost.idleUntil(() -> "面馆二店".equals(text(list, R.id.imgStoreInfoName))));
        // Fills the local address table that the region picker reads.
        downloadData(list, "2002");

        TestHost.rowOf((RecyclerView) list.findViewById(R.id.rcyStoreList), "面馆一店")
                .findViewById(R.id.layoutIsSelectStore).performClick();
        // The info screen is opened for a result so the list can reload after a switch; its intent
        // is kept to reopen the same store later.
        Intent toFirst = shadowOf(list).peekNextStartedActivityForResult().intent;
        ActivityController<StoreInfoActivity> opened = Robolectric.buildActivity(StoreInfoActivity.class, toFirst).setup();
        StoreInfoActivity info = opened.get();
        assertTrue(TestHost.idleUntil(() -> "面馆一店".equals(text(info, R.id.tvStoreInfoName))));
        assertEquals("北京市北京市东城区", text(info, R.id.tvStoreInfoAdress));

        ((EditText) info.findViewById(R.id.tvStoreInfoName)).setText("面馆一店(新)");
        info.findViewById(R.id.rlStoreInfoHeadPortrait).performClick();
        TestHost.answer(info, TestHost.picture(info));
        // The picked picture is uploaded and the screen keeps the returned server path, which must
        // later be saved as the logo.
        assertTrue(TestHost.idleUntil(() -> info.getMImageFilePath().startsWith("/uploads/")));
        info.findViewById(R.id.rlAddressSelect).performClick();
        // The chosen province, city and district are saved below as region code 110105.
        TestHost.pick("北京市", "北京市", "朝阳区");
        locate(info, "建国路10号", "116.46", "39.91");
        info.findViewById(R.id.btnStoreInfoSave).performClick();
        assertTrue(TestHost.idleUntil(() -> ShadowToast.showedToast("保存成功")));
        // The backend's record for store 2001 must hold every edited field.
        JSONObject saved = BackendStandIn.get().store("2001").getJSONObject("info");
        assertEquals("面馆一店(新)", saved.getString("store_s_name"));
        assertEquals(info.getMImageFilePath(), saved.getString("store_logo"));
        assertEquals("110105", saved.getString("region_code"));
        assertEquals("116.46", saved.getString("longitude"));

        // switching downloads the store's data, saves it as the current store and reloads the list
        info.findViewById(R.id.btnStoreInfoSwitch).performClick();
        assertTrue(TestHost.idleUntil(info::isFinishing));
        assertEquals("2001", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
        assertEquals("面馆一店", SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, ""));
        // The switch replaced the local dishes with store 2001's menu, which has one dish.
        List<Food> dishes = GreenDaoUtils.getInstance().getSession(info).getFoodDao().loadAll();
        assertEquals(1, dishes.size());
        assertEquals("招牌牛肉面", dishes.get(0).getDishName());
        // The info screen is destroyed before the list gets a null result; the list then reloads
        // and shows the new name.
        opened.destroy();
        TestHost.answer(list, null);
        assertTrue(TestHost.idleUntil(() -> "面馆一店(新)".equals(text(list, R.id.imgStoreInfoName))));

        // after a log-out, a log-in that picks the other store shows that store on the My tab
        View my = myTab(TestHost.openMainScreen(new Intent(list, KtMainActivity.class)));
        assertEquals("面馆一店(新)", text(my, R.id.tvSettingRealName));
        // Confirming the tip dialog logs out; logging in again with 2002 must show 2002, not the
        // store last switched to.
        my.findViewById(R.id.btnStoreInfoExit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tipOk).performClick();
        assertEquals("面馆二店", text(myTab(TestHost.openMainScreen(logInTwoStores("面馆二店"))), R.id.tvSettingRealName));

        // with no current store the header has nothing to open
        SharedPreferencesUtil.saveData(Constants.STORE_CODE_STR, "");
        // A new list with no current store still loads both of the account's stores.
        StoreListActivity none = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        assertTrue(TestHost.idleUntil(() -> ((RecyclerView) none.findViewById(R.id.rcyStoreList)).getAdapter().getItemCount() == 2));
        // Drops the intents queued during setup, so the check below sees only what the header
        // click starts.
        while (shadowOf(none).getNextStartedActivity() != null) {
            // what was started before
        }
        none.findViewById(R.id.llStoreInfo).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());

        // a switch whose download fails (no server) keeps the current store (none) and reports no switch
        ActivityController<StoreInfoActivity> failing = Robolectric.buildActivity(StoreInfoActivity.class, toFirst).setup();
        assertTrue(TestHost.idleUntil(() -> "面馆一店(新)".equals(text(failing.get(), R.id.tvStoreInfoName))));
        // With the backend stopped the switch's download fails; the screen still finishes, but
        // with RESULT_CANCELED and the store code left empty.
        BackendStandIn.stop();
        failing.get().findViewById(R.id.btnStoreInfoSwitch).performClick();
        assertTrue(TestHost.idleUntil(failing.get()::isFinishing));
        assertEquals("", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failing.get()).getResultCode());
    }

    @Test
    public void storeIsCreated() throws Exception {
        // One-store account, whose account id 1 must own the new store.
        TestHost.logIn();
        StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        downloadData(list, "1001");
        list.findViewById(R.id.btnStoreListAdd).performClick();
        // The add screen is built from the intent that the add button started.
        AddStoreActivity add = Robolectric.buildActivity(AddStoreActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        // An empty form fails on the name check first.
        add.findViewById(R.id.btnStoreInfoBind).performClick();
        assertEquals("商户名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tvStoreInfoName)).setText("示例餐厅二店");
        ((EditText) add.findViewById(R.id.tvStoreInfoPhone)).setText("02100000009");
        ((EditText) add.findViewById(R.id.tvContacts)).setText("王五");
        ((EditText) add.findViewById(R.id.tvMobile)).setText("13800000001");
        add.findViewById(R.id.rlAddressSelect).performClick();
        // Together with the location, this choice yields region 220104, checked below.
        TestHost.pick("吉林省", "长春市", "朝阳区");
        locate(add, "人民大街1号", "125.32", "43.82");
        add.findViewById(R.id.btnStoreInfoBind).performClick();

        assertTrue(TestHost.idleUntil(add::isFinishing));
        List<JSONObject> stores = BackendStandIn.get().table("stores");
        // The newest store is the last entry of the stores table.
        JSONObject created = stores.get(stores.size() - 1);
        assertEquals("示例餐厅二店", created.getString("name"));
        assertEquals(1, created.getIntValue("account_id"));
        assertEquals("220104", created.getJSONObject("info").getString("region_code"));
    }

    @Test
    public void bindingWithSeveralStoresSavesTheChosenOne() throws Exception {
        logInTwoStores("面馆二店");
        downloadData(Robolectric.buildActivity(StoreListActivity.class).setup().get(), "2002");
        BindStoreActivity bind = Robolectric.buildActivity(BindStoreActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.tvBindStoreInfoName)).setText("面馆餐饮");
        ((EditText) bind.findViewById(R.id.tvBindStoreInfoPhone)).setText("01000000009");
        bind.findViewById(R.id.btnStoreInfoBind).performClick();
        // Name and phone are filled but no region is set, so the region check refuses.
        assertEquals("商户区域不能为空", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.rlAddressSelect).performClick();
        TestHost.pick("北京市", "北京市", "朝阳区");
        locate(bind, "长安街8号", "116.40", "39.90");
        bind.findViewById(R.id.btnStoreInfoBind).performClick();

        // The account already has two stores, so after binding it asks which one becomes current.
        assertTrue(TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectStoreDialogView));
        TestHost.rowOf(ShadowDialog.getLatestDialog().findViewById(R.id.lvStoreList), "面馆一店")
                .findViewById(R.id.layoutIsSelectStore).performClick();
        // The bind screen finishes as soon as a store is picked, with no polling needed.
        assertTrue(bind.isFinishing());
        assertEquals("2001", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
        assertEquals("面馆一店", SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, ""));
        // The region is saved on the account's merchant record, not on a store.
        assertEquals("110105", BackendStandIn.get().account("13800000002").getJSONObject("ent").getString("regionid"));
    }

    @Test
    public void unboundMerchantBindsFromTheMainScreenOnANewDevice() throws Exception {
        // Account 13800000003 has no store yet; the main screen is opened from the intent that
        // TestHost.logIn returns.
        KtMainActivity main = TestHost.openMainScreen(TestHost.logIn("13800000003", "pass0000"));
        ((BottomNavigationView) main.findViewById(R.id.bnvMenuMain)).setSelectedItemId(R.id.mainBottomAbout);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 is the tab selected above; without a store, its food manager entry opens a
        // dialog whose create button leads to binding.
        main.getMFragments().get(2).getView().findViewById(R.id.llFoodManager).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNoStoreCreat).performClick();
        BindStoreActivity bind = Robolectric.buildActivity(BindStoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // the empty local area table is filled from the server before the region picker opens
        assertTrue(TestHost.idleUntil(() -> GreenDaoUtils.getInstance().getSession(bind).getAddressDao().count() > 0));
        ((EditText) bind.findViewById(R.id.tvBindStoreInfoName)).setText("孙记小馆");
        ((EditText) bind.findViewById(R.id.tvBindStoreInfoPhone)).setText("01000000003");
        bind.findViewById(R.id.rlAddressSelect).performClick();
        TestHost.pick("上海市", "上海市", "徐汇区");
        locate(bind, "漕溪路3号", "121.43", "31.18");
        bind.findViewById(R.id.btnStoreInfoBind).performClick();

        assertTrue(TestHost.idleUntil(bind::isFinishing));
        List<JSONObject> stores = BackendStandIn.get().table("stores");
        JSONObject bound = stores.get(stores.size() - 1);
        // The bound store belongs to account 3 with region 310104, and its store number becomes
        // the current store code.
        assertEquals(3, bound.getIntValue("account_id"));
        assertEquals("310104", bound.getJSONObject("info").getString("region_code"));
        assertEquals(bound.getString("store_no"), SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
    }
}
