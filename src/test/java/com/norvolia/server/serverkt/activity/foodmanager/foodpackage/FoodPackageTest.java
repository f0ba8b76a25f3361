/*
 * Robolectric tests cover the package screens reached from the dish list. One test builds a
 * package from a fixed group and a choose-one group. The other updates the seeded package, checks
 * that a failed group load blocks saving, and then deletes the package. openPackages must run
 * before anything uses the packages field. The addGroup and addDishes helpers fill the group and
 * dish dialogs; the dishes for a group go into that group's row by index. Results are checked
 * against the package records held by BackendStandIn.
 */
package com.norvolia.server.serverkt.activity.foodmanager.foodpackage;

import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.choose;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.click;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.follow;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.held;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.loaded;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.pickPicture;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.row;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.texts;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvolia.Constants;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.serverkt.activity.foodmanager.FoodScreens;
import com.norvolia.server.serverkt.activity.foodmanager.activity.FoodManagerActivity;
import com.norvolia.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.backend.BackendStandIn;

/** The packages of store 1001 (seeded with "单人套餐": a fixed group and a 2-choose-1 group). */
@RunWith(RobolectricTestRunner.class)
public class FoodPackageTest {

    /**
     * Set by openPackages; null until that has run.
     */
    private FoodPackageManagerActivity packages;

    @Before
    public void signIn() throws Exception {
        // Each test starts signed in.
        FoodScreens.signIn();
    }

    private void openPackages() throws Exception {
        // Goes through the dish list so the package manager is opened by its button, as a user
        // would reach it.
        FoodManagerActivity dishList = loaded(Robolectric.buildActivity(FoodManagerActivity.class).setup().get());
        dishList.findViewById(R.id.btnFoodPackage).performClick();
        packages = follow(dishList, FoodPackageManagerActivity.class);
        // The list is ready once it shows just the seeded package.
        until(() -> texts(packages.findViewById(R.id.rcyFoodPackage), R.id.tvDishBaseGarnishName).equals(Collections.singletonList("单人套餐")));
    }

    @After
    public void stopBackend() {
        // Stops the backend after every test.
        BackendStandIn.stop();
    }

    /**
     * Sets a text field on the given screen.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Adds a group through the group dialog; count null for a fixed group. */
    private static void addGroup(Activity screen, String name, String count) {
        // Opens the group dialog from the screen's add-group button.
        screen.findViewById(R.id.btnAddFoodPackageGroup).performClick();
        Dialog group = ShadowDialog.getLatestDialog();
        // With a count, the group type switches to 可选组合 and the choose count is filled in. Without
        // one, the default fixed type stays.
        if (count != null) {
            choose(group.findViewById(R.id.nsDishPackageType), "可选组合");
            ((EditText) group.findViewById(R.id.etDishPackageGroupNum)).setText(count);
        }
        // The first confirm, before any name is typed, must be refused.
        group.findViewById(R.id.btnDishPackageSure).performClick(); // no name: refused
        assertTrue(group.isShowing());
        ((EditText) group.findViewById(R.id.etDishPackageGroupName)).setText(name);
        group.findViewById(R.id.btnDishPackageSure).performClick();
        // With a name, confirm closes the dialog.
        assertTrue(!group.isShowing());
    }

    /** Picks dishes for a group through the dish dialog. */
    private static void addDishes(View groups, int group, String... dishes) throws Exception {
        // The add button sits in the group's own row, so dishes go into that group.
        row(groups, group).findViewById(R.id.btnAddDetailInfo).performClick();
        final Dialog pick = ShadowDialog.getLatestDialog();
        // The picker lists all six dishes once it has loaded.
        until(() -> texts(pick.findViewById(R.id.lvFood), R.id.tvFoodManagerName).size() == 6);
        for (String dish : dishes) {
            click(pick.findViewById(R.id.lvFood), R.id.tvFoodManagerName, dish, R.id.llSelectFood);
        }
        // Confirming adds the clicked dishes to the group.
        pick.findViewById(R.id.tvSelectFoodOk).performClick();
    }

    private static View dishesOf(View groups, int group) {
        // Returns the dish list nested inside a group's row.
        return row(groups, group).findViewById(R.id.rdvDishPackageDetailInfo);
    }

    @Test
    public void addPackageWithFixedAndOptionalGroups() throws Exception {
        openPackages();
        packages.findViewById(R.id.btnAddFoodPackage).performClick();
        final AddFoodPackageActivity screen = follow(packages, AddFoodPackageActivity.class);
        View groups = screen.findViewById(R.id.rcDishPackageDetail);
        // Waits for units, because the unitId saved for 碗 is looked up from them.
        until(() -> !screen.getMDishUnitList().isEmpty());
        type(screen, R.id.etAddFoodPackageName, "双人套餐");
        type(screen, R.id.etAddFoodPackagePrice, "58");
        type(screen, R.id.etAddFoodPackageUnit, "碗");
        pickPicture(screen, R.id.imgAddFoodPic);
        // The picture's file path must be set before saving.
        until(() -> !screen.getMImageFilePath().isEmpty());

        addGroup(screen, "主菜", null);
        addDishes(groups, 0, "宫保鸡丁");
        addGroup(screen, "饮品", "1");
        addDishes(groups, 1, "酸梅汤", "米饭");
        // The optional group's label shows its total and choose counts: two dishes, choose one,
        // gives (2选1).
        assertEquals(Arrays.asList("必选组:主菜", "可选组:饮品(2选1)"), texts(groups, R.id.tvDishGroupDetailName));
        // Each dish row in the optional group shows its price and unit.
        assertEquals(Arrays.asList("原价:￥2.0/碗", "原价:￥8.0/杯"), texts(dishesOf(groups, 1), R.id.tvDishGroupInfoPrice));
        // two of the main dish
        ((ViewGroup) row(dishesOf(groups, 0), 0).findViewById(R.id.item_child_sub_and_add)).getChildAt(2).performClick();

        // The title's right-hand text saves the package, and the screen finishes on success.
        screen.findViewById(R.id.ll_title_right_text).performClick();
        until(screen::isFinishing);
        JSONObject saved = held("packages", "packageName", "双人套餐");
        assertEquals(58.0, saved.getDoubleValue("packagePrice"), 0);
        assertEquals(2, saved.getIntValue("unitId"));
        assertEquals("碗", saved.getString("unitName"));
        // The package picture is stored as the upload's https URL.
        assertTrue(saved.getString("packagePicture"), saved.getString("packagePicture").matches("https://.*/uploads/.*\\.png"));
        JSONArray held = saved.getJSONArray("groups");
        // A fixed group is stored as required 1, and an optional group as 0.
        assertEquals(1, held.getJSONObject(0).getIntValue("required"));
        assertEquals("201", held.getJSONObject(0).getJSONArray("detail").getJSONObject(0).getString("dishCode"));
        // The earlier plus click raised the main dish's count from 1 to 2.
        assertEquals("2", held.getJSONObject(0).getJSONArray("detail").getJSONObject(0).getString("dishNum"));
        assertEquals(0, held.getJSONObject(1).getIntValue("required"));
        assertEquals(1, held.getJSONObject(1).getIntValue("chooseNum"));
        // totalNum counts the dishes in the group, and chooseNum is the count typed in the dialog.
        assertEquals(2, held.getJSONObject(1).getIntValue("totalNum"));
        assertEquals(2, held.getJSONObject(1).getJSONArray("detail").size());
    }

    @Test
    public void updateThenDeletePackage() throws Exception {
        // single is the held record, so later reads show what the update wrote.
        final JSONObject single = held("packages", "packageCode", "P301");
        // Gives the package a picture so the test can check that an update without a new picture
        // keeps it.
        single.put("packagePicture", "https://cashier.catering-platform.example/uploads/p301.png");
        openPackages();
        View list = packages.findViewById(R.id.rcyFoodPackage);
        click(list, R.id.tvDishBaseGarnishName, "单人套餐", R.id.llDishBaseGarnishManager);
        final UpdateFoodPackageActivity screen = follow(packages, UpdateFoodPackageActivity.class);
        final View groups = screen.findViewById(R.id.rcDishPackageDetail);
        // The update screen loads the package's groups from the backend.
        until(() -> texts(groups, R.id.tvDishGroupDetailName).equals(Arrays.asList("必选组:主菜", "可选组:饮品任选(2选1)")));
        // The unit field is prefilled with the package's current unit.
        assertEquals("份", ((EditText) screen.findViewById(R.id.etAddFoodPackageUnit)).getText().toString());
        // Waits for units, because the new unit's id comes from them.
        until(() -> !screen.getMDishUnitList().isEmpty());

        type(screen, R.id.etAddFoodPackagePrice, "36");
        type(screen, R.id.etAddFoodPackageUnit, "碗");
        screen.findViewById(R.id.ll_title_right_text).performClick();
        until(screen::isFinishing);
        assertEquals(36.0, single.getDoubleValue("packagePrice"), 0);
        assertEquals("碗", single.getString("unitName"));
        assertEquals(2, single.getIntValue("unitId"));
        assertEquals("https://cashier.catering-platform.example/uploads/p301.png", single.getString("packagePicture"));
        // Updating price and unit leaves both groups in place.
        assertEquals(2, single.getJSONArray("groups").size());

        // when the groups fail to load, a save is refused (not sent without them) and they are asked again
        Object token = SharedPreferencesUtil.getData(Constants.STORE_CODE_TOKEN_STR, "");
        // With a token the backend refuses, the group detail request for the next update screen
        // fails.
        SharedPreferencesUtil.saveData(Constants.STORE_CODE_TOKEN_STR, "not-the-store-secret");
        click(list, R.id.tvDishBaseGarnishName, "单人套餐", R.id.llDishBaseGarnishManager);
        final UpdateFoodPackageActivity failed = follow(packages, UpdateFoodPackageActivity.class);
        // The toast marks that the refusal has come back.
        TestHost.idleUntil(() -> ShadowToast.showedToast("门店令牌无效，请重新登录")); // the refusal has come
        // Restores the token so the retry and any save can reach the backend.
        SharedPreferencesUtil.saveData(Constants.STORE_CODE_TOKEN_STR, token);
        failed.findViewById(R.id.ll_title_right_text).performClick();
        // Waits for either result: the screen closing, or the groups showing again after being
        // requested anew.
        until(() -> failed.isFinishing() || texts(failed.findViewById(R.id.rcDishPackageDetail), R.id.tvDishGroupDetailName).size() == 2);
        // The package still has its two groups, so the save did not send an empty group list.
        assertEquals(2, single.getJSONArray("groups").size());
        // The refused save is reported with this toast.
        assertTrue(ShadowToast.showedToast("套餐明细加载失败，请重试~"));

        // Delete goes out from the package row's delete button.
        click(list, R.id.tvDishBaseGarnishName, "单人套餐", R.id.btnDeleteDishBaseGarnish);
        until(() -> texts(packages.findViewById(R.id.rcyFoodPackage), R.id.tvDishBaseGarnishName).isEmpty());
        // The package record P301 is removed from the backend.
        assertNull(held("packages", "packageCode", "P301"));
    }
}
