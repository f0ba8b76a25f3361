/*
 * Robolectric tests drive the dish list of FoodManagerActivity and the screens it opens: the
 * screen and batch dialogs, BatchSetFoodActivity, the dish type manager and a dish's attribute
 * screen. They work against the backend run by BackendStandIn. Each test clicks through real views
 * and then checks two things: the row texts read back with texts, and the backend records fetched
 * with held. Replies arrive asynchronously, so every check that follows a request waits in until
 * rather than asserting at once. Each test starts signed in and stops the backend afterwards.
 */
package com.norvolia.server.serverkt.activity.foodmanager.activity;

import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.click;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.follow;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.held;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.loaded;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.row;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.texts;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.Constants;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.serverkt.activity.foodmanager.FoodScreens;
import com.norvolia.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import standin.backend.BackendStandIn;

/** The dish list of store 1001 (seeded with six dishes in four types) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class FoodManagerActivityTest {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each one starts with a signed-in store.
        FoodScreens.signIn();
    }

    @After
    public void stopBackend() {
        // Stops the backend after every test.
        BackendStandIn.stop();
    }

    /**
     * Short helper for finding a view inside a dialog rather than an activity.
     */
    private static View view(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void dishListFromMainScreenFiltersByTypeAndTogglesShelfAndOnline() throws Exception {
        // Opens the list through the main screen, not by building the activity directly, so the
        // navigation path is covered too.
        final FoodManagerActivity screen = FoodScreens.openFromMainScreen();
        View dishes = screen.findViewById(R.id.lvFood);

        // The type column puts 全部 ahead of the four seeded types, giving five entries.
        assertEquals(Arrays.asList("全部", "热菜", "凉菜", "主食", "饮品"), texts(screen.findViewById(R.id.lvFoodType), R.id.lv_left_item_text));
        // With 全部 in effect, all six seeded dishes are listed.
        assertEquals(Arrays.asList("宫保鸡丁", "拍黄瓜", "米饭", "酸梅汤", "鱼香肉丝", "麻婆豆腐"), texts(dishes, R.id.tvFoodManagerName));
        // Choosing 热菜 narrows the list to its three dishes. The last argument is the view that is
        // pressed in the matching row.
        click(screen.findViewById(R.id.lvFoodType), R.id.lv_left_item_text, "热菜", R.id.rl_item_food_dept);
        assertEquals(Arrays.asList("宫保鸡丁", "鱼香肉丝", "麻婆豆腐"), texts(dishes, R.id.tvFoodManagerName));

        // The shelf button on a listed dish sends a request that sets that dish's deleteShow to 1.
        click(dishes, R.id.tvFoodManagerName, "宫保鸡丁", R.id.btnDeleteShow);
        // held reads the backend's current record for dish 201, so the loop ends once the request
        // has been applied.
        until(() -> held("dishes", "dishCode", "201").getIntValue("deleteShow") == 1);
        // After the reply, the button's label switches to 上架, offering the reverse action.
        until(() -> "上架".equals(texts(dishes, R.id.btnDeleteShow).get(0)));
        click(dishes, R.id.tvFoodManagerName, "宫保鸡丁", R.id.selfService);
        // The online button sets selfserviceFlag to 1 for the same dish, and its label then reads
        // 线上关闭.
        until(() -> held("dishes", "dishCode", "201").getIntValue("selfserviceFlag") == 1);
        until(() -> "线上关闭".equals(texts(dishes, R.id.selfService).get(0)));
        // Dish 202 keeps flag 0, which shows the toggle touched only the clicked row.
        assertEquals(0, held("dishes", "dishCode", "202").getIntValue("selfserviceFlag"));
    }

    @Test
    public void screenDialogAndSearchNarrowTheList() throws Exception {
        // loaded is used here to get the activity once its lists are in place.
        FoodManagerActivity screen = loaded(Robolectric.buildActivity(FoodManagerActivity.class).setup().get());
        View dishes = screen.findViewById(R.id.lvFood);
        View types = screen.findViewById(R.id.lvFoodType);

        // screen dialog: shelved-down dishes only, kept across a type choice (both filters apply)
        screen.findViewById(R.id.screen).performClick();
        // The latest dialog is the filter dialog just opened by the screen button.
        Dialog filter = ShadowDialog.getLatestDialog();
        ((RadioGroup) view(filter, R.id.shelve)).check(R.id.shelve_down);
        view(filter, R.id.define).performClick();
        // Among the seeded dishes, only 麻婆豆腐 is shelved down.
        assertEquals(Collections.singletonList("麻婆豆腐"), texts(dishes, R.id.tvFoodManagerName));
        // While a filter is active, the screen button stays selected.
        assertTrue(screen.findViewById(R.id.screen).isSelected());
        click(types, R.id.lv_left_item_text, "凉菜", R.id.rl_item_food_dept);
        // Shelved-down combined with 凉菜 matches nothing, which proves the type choice did not drop
        // the shelf filter.
        assertEquals(Collections.emptyList(), texts(dishes, R.id.tvFoodManagerName));
        screen.findViewById(R.id.screen).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Reopening the dialog shows the choice made earlier.
        assertEquals(R.id.shelve_down, ((RadioGroup) view(again, R.id.shelve)).getCheckedRadioButtonId());
        view(again, R.id.reset).performClick();
        // Reset clears only the shelf filter. The 凉菜 type stays, leaving its single dish 拍黄瓜.
        assertEquals(Collections.singletonList("拍黄瓜"), texts(dishes, R.id.tvFoodManagerName));
        assertFalse(screen.findViewById(R.id.screen).isSelected());

        // search runs over every type, by name or code
        ((EditText) screen.findViewById(R.id.search)).setText("20");
        // "20" matches the codes of all six dishes although 凉菜 was chosen, so search ignores the
        // type choice.
        assertEquals(6, texts(dishes, R.id.tvFoodManagerName).size());
        // Searching sets the screen's type code to "-1".
        assertEquals("-1", screen.getTypeCode());
        ((EditText) screen.findViewById(R.id.search)).setText("豆");
        // A name fragment matches as well as a code.
        assertEquals(Collections.singletonList("麻婆豆腐"), texts(dishes, R.id.tvFoodManagerName));
    }

    @Test
    public void refusedListRequestsLeaveTheListsEmpty() throws Exception {
        // Replaces the stored store token with one the backend refuses, so both list requests
        // fail.
        SharedPreferencesUtil.saveData(Constants.STORE_CODE_TOKEN_STR, "not-the-store-secret");
        final FoodManagerActivity screen = Robolectric.buildActivity(FoodManagerActivity.class).setup().get();
        // The wait dialog closing marks that the refused requests have come back.
        until(() -> !screen.getMWaitDialog().isShowing());
        // A refusal leaves both the dish list and the type list without rows.
        assertEquals(Collections.emptyList(), texts(screen.findViewById(R.id.lvFood), R.id.tvFoodManagerName));
        assertEquals(Collections.emptyList(), texts(screen.findViewById(R.id.lvFoodType), R.id.lv_left_item_text));
    }

    @Test
    public void batchDialogShelvesAndOpensTheSelectedDishes() throws Exception {
        FoodManagerActivity screen = loaded(Robolectric.buildActivity(FoodManagerActivity.class).setup().get());
        screen.findViewById(R.id.btnBatchSetFood).performClick();
        final Dialog batch = ShadowDialog.getLatestDialog();
        // Six dishes and five type entries (including 全部) mean both of the dialog's lists have
        // loaded.
        until(() -> texts(view(batch, R.id.lvFood), R.id.tvFoodManagerName).size() == 6
                && texts(view(batch, R.id.lvFoodType), R.id.lv_left_item_text).size() == 5);

        // Pressing shelve-up with nothing selected leaves the dialog open.
        view(batch, R.id.shelve_up).performClick(); // nothing selected: nothing to send
        assertTrue(batch.isShowing());
        // After 凉菜 is chosen, select-all covers only that type's dish 203, as the unchanged 201
        // below shows.
        click(view(batch, R.id.lvFoodType), R.id.lv_left_item_text, "凉菜", R.id.rl_item_food_dept);
        ((CheckBox) view(batch, R.id.cbSelectFoodAll)).setChecked(true);
        view(batch, R.id.shelve_down).performClick();
        // The dialog closes once the batch request has succeeded.
        until(() -> !batch.isShowing());
        assertEquals(1, held("dishes", "dishCode", "203").getIntValue("deleteShow"));
        assertEquals(0, held("dishes", "dishCode", "201").getIntValue("deleteShow"));
        // The earlier empty press must raise no toast, and the message names what a toast here
        // would mean.
        assertEquals("the empty choice was sent", 0, ShadowToast.shownToastCount());

        // Opens the batch dialog again to select dishes one at a time.
        screen.findViewById(R.id.btnBatchSetFood).performClick();
        final Dialog online = ShadowDialog.getLatestDialog();
        until(() -> texts(view(online, R.id.lvFood), R.id.tvFoodManagerName).size() == 6);
        click(view(online, R.id.lvFood), R.id.tvFoodManagerName, "米饭", R.id.llSelectFood);
        click(view(online, R.id.lvFood), R.id.tvFoodManagerName, "酸梅汤", R.id.llSelectFood);
        // The open button sets selfserviceFlag on exactly the two picked dishes, 204 and 205.
        view(online, R.id.open).performClick();
        until(() -> !online.isShowing());
        assertEquals(1, held("dishes", "dishCode", "204").getIntValue("selfserviceFlag"));
        assertEquals(1, held("dishes", "dishCode", "205").getIntValue("selfserviceFlag"));
        // Dish 203 stays at 0, so the select-all choice in the first dialog did not carry over.
        assertEquals(0, held("dishes", "dishCode", "203").getIntValue("selfserviceFlag"));
    }

    @Test
    public void batchSetScreenShelvesDownAndDeletesByIntent() throws Exception {
        // Builds BatchSetFoodActivity directly from an explicit intent instead of navigating to
        // it.
        final BatchSetFoodActivity screen = Robolectric.buildActivity(BatchSetFoodActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BatchSetFoodActivity.class)).setup().get();
        final View dishes = screen.findViewById(R.id.rcyFoodTypeManager);
        until(() -> texts(dishes, R.id.tvBatchSetFoodName).size() == 6);

        // Clicking a row toggles its selection. Two dishes are selected here.
        click(dishes, R.id.tvBatchSetFoodName, "鱼香肉丝", R.id.llBatchSetManager);
        click(dishes, R.id.tvBatchSetFoodName, "米饭", R.id.llBatchSetManager);
        // The more button opens a popup whose entries act on the selected dishes.
        screen.findViewById(R.id.btnBatchSetMore).performClick();
        screen.getPopupWindow().getContentView().findViewById(R.id.tvPopupDown).performClick();
        // Each popup action needs the confirm dialog's OK before it is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tipOk).performClick();
        // Both selected dishes become shelved down, while the unselected 201 stays at 0.
        until(() -> held("dishes", "dishCode", "202").getIntValue("deleteShow") == 1
                && held("dishes", "dishCode", "204").getIntValue("deleteShow") == 1);
        assertEquals(0, held("dishes", "dishCode", "201").getIntValue("deleteShow"));

        // Waits until the state column of 米饭's row, found by its index in the name column, reads
        // 下架, which means the list has refreshed.
        until(() -> texts(dishes, R.id.tvBatchSetFoodState).get(texts(dishes, R.id.tvBatchSetFoodName).indexOf("米饭")).equals("下架"));
        // Selects 米饭 for deletion. The final count of five shows only one dish was deleted.
        click(dishes, R.id.tvBatchSetFoodName, "米饭", R.id.llBatchSetManager);
        screen.findViewById(R.id.btnBatchSetMore).performClick();
        screen.getPopupWindow().getContentView().findViewById(R.id.tvPopupDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tipOk).performClick();
        // The deleted record is gone from the backend and the list shrinks from six to five.
        until(() -> held("dishes", "dishCode", "204") == null && texts(dishes, R.id.tvBatchSetFoodName).size() == 5);
    }

    @Test
    public void dishTypesAreAddedRenamedAndDeleted() throws Exception {
        FoodManagerActivity dishList = loaded(Robolectric.buildActivity(FoodManagerActivity.class).setup().get());
        dishList.findViewById(R.id.btnDishTypeManager).performClick();
        // follow opens the activity that the pressed button started.
        FoodTypeManagerActivity screen = follow(dishList, FoodTypeManagerActivity.class);
        final View types = screen.findViewById(R.id.rcyFoodTypeManager);
        // The type manager lists the four seeded types, without a 全部 entry.
        until(() -> texts(types, R.id.tvPayManagerName).size() == 4);
        // Each label is shown as "(sort).name".
        assertEquals("(1).热菜", texts(types, R.id.tvPayManagerName).get(0));

        screen.findViewById(R.id.btnFoodType).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) view(add, R.id.etDishTypeManagerSort)).setText("5");
        // Without a name the dialog refuses and stays open.
        view(add, R.id.tvDishTypeSure).performClick(); // no name: refused
        assertTrue(add.isShowing());
        ((EditText) view(add, R.id.etDishTypeManagerName)).setText("汤类");
        view(add, R.id.tvDishTypeSure).performClick();
        // The new type shows under the sort value 5 taken from the sort field.
        until(() -> texts(types, R.id.tvPayManagerName).contains("(5).汤类"));
        final JSONObject soup = held("dishTypes", "typeName", "汤类");
        // The new type is stored under the signed-in store 1001.
        assertEquals("1001", soup.getString("storeCode"));

        // The update button opens the same dialog, prefilled with the current name.
        click(types, R.id.tvPayManagerName, "(5).汤类", R.id.btnUpdate);
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("汤类", ((EditText) view(rename, R.id.etDishTypeManagerName)).getText().toString());
        ((EditText) view(rename, R.id.etDishTypeManagerName)).setText("汤品");
        view(rename, R.id.tvDishTypeSure).performClick();
        until(() -> texts(types, R.id.tvPayManagerName).contains("(5).汤品"));
        // soup is the held record itself, so reading it again shows the rename the backend
        // applied.
        assertEquals("汤品", soup.getString("typeName"));

        // The delete button sends its request without a confirm step.
        click(types, R.id.tvPayManagerName, "(5).汤品", R.id.btnDeletePay);
        until(() -> texts(types, R.id.tvPayManagerName).size() == 4);
        // No record with the deleted type's id remains.
        assertNull(held("dishTypes", "id", soup.getIntValue("id")));
    }

    @Test
    public void oneDishsMakeTypesAndGarnishes() throws Exception {
        FoodManagerActivity dishList = loaded(Robolectric.buildActivity(FoodManagerActivity.class).setup().get());
        // The attribute button opens the attribute screen for that row's dish, titled with the
        // dish name.
        click(dishList.findViewById(R.id.lvFood), R.id.tvFoodManagerName, "宫保鸡丁", R.id.btnFoodAttribute);
        FoodAttributeActivity screen = follow(dishList, FoodAttributeActivity.class);
        assertEquals("宫保鸡丁", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        final View makes = screen.findViewById(R.id.rcyFoodAttributeMake);
        // Dish 201 starts with two make types, 微辣 and 特辣.
        until(() -> texts(makes, R.id.tvFoodMakeName).equals(Arrays.asList("微辣", "特辣")));

        // make types: add, rename, delete
        screen.findViewById(R.id.btnAddFoodAttributeMake).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) view(add, R.id.etDishTypeManagerName)).setText("免辣");
        view(add, R.id.tvFoodMakeTypeSure).performClick();
        until(() -> texts(makes, R.id.tvFoodMakeName).contains("免辣"));
        // A new make type is stored with the dish code of the screen's dish.
        assertEquals("201", held("makeTypes", "maketypeName", "免辣").getString("dishCode"));
        click(makes, R.id.tvFoodMakeName, "特辣", R.id.btnUpdateFoodMake);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) view(rename, R.id.etDishTypeManagerName)).setText("中辣");
        view(rename, R.id.tvFoodMakeTypeSure).performClick();
        until(() -> texts(makes, R.id.tvFoodMakeName).contains("中辣"));
        // Record 502 is the one shown as 特辣, now renamed.
        assertEquals("中辣", held("makeTypes", "id", 502).getString("maketypeName"));
        click(makes, R.id.tvFoodMakeName, "微辣", R.id.btnDeleteFoodMake);
        until(() -> !texts(makes, R.id.tvFoodMakeName).contains("微辣"));
        // Record 501 was 微辣 and is deleted on the backend.
        assertNull(held("makeTypes", "id", 501));
        // one already removed on the server: its refusal is shown and the row stays
        BackendStandIn.get().data().table("makeTypes").remove(held("makeTypes", "id", 502));
        click(makes, R.id.tvFoodMakeName, "中辣", R.id.btnDeleteFoodMake);
        // The backend's refusal text is shown as a toast.
        until(() -> ShadowToast.showedToast("记录不存在"));
        // On refusal the row is kept.
        assertTrue(texts(makes, R.id.tvFoodMakeName).contains("中辣"));

        // garnishes: the dish's own one ticked; tick the other, save, then apply to two more dishes
        final View garnishes = screen.findViewById(R.id.rcyFoodAttributeGarnish);
        // The dish starts with two garnishes listed. The first is already linked to it, so it is
        // ticked.
        until(() -> texts(garnishes, R.id.tvFoodAttributeGarnishName).size() == 2
                && ((CheckBox) row(garnishes, 0).findViewById(R.id.cbFoodAttributeGarnish)).isChecked());
        assertFalse(((CheckBox) row(garnishes, 1).findViewById(R.id.cbFoodAttributeGarnish)).isChecked());
        ((CheckBox) row(garnishes, 1).findViewById(R.id.cbFoodAttributeGarnish)).setChecked(true);
        // Saving sends the ticked set, and dish 201 ends up linked to both G401 and G402.
        screen.findViewById(R.id.btnSaveFoodGarnish).performClick();
        until(() -> garnishesOf("201").equals(new HashSet<>(Arrays.asList("G401", "G402"))));

        // Applying to all opens a dish picker. The current garnish set goes to each picked dish.
        screen.findViewById(R.id.btnSaveFoodGarnishAll).performClick();
        final Dialog pick = ShadowDialog.getLatestDialog();
        until(() -> texts(view(pick, R.id.lvFood), R.id.tvFoodManagerName).size() == 6);
        click(view(pick, R.id.lvFood), R.id.tvFoodManagerName, "拍黄瓜", R.id.llSelectFood);
        click(view(pick, R.id.lvFood), R.id.tvFoodManagerName, "米饭", R.id.llSelectFood);
        view(pick, R.id.tvSelectFoodOk).performClick();
        // The two picked dishes, 203 and 204, each end up with both garnishes.
        until(() -> garnishesOf("203").size() == 2 && garnishesOf("204").size() == 2);
    }

    /**
     * Collects the garnish codes linked to a dish in the backend's dishGarnishes table. Duplicate
     * links collapse in the set, and a dish with no links gives an empty set.
     */
    private static HashSet<String> garnishesOf(String dishCode) {
        HashSet<String> codes = new HashSet<>();
        for (JSONObject link : BackendStandIn.get().table("dishGarnishes")) {
            if (dishCode.equals(link.getString("dishCode"))) {
                codes.add(link.getString("garnishCode"));
            }
        }
        return codes;
    }
}
