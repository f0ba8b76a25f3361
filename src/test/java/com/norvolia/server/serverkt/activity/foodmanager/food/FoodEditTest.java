/*
 * Robolectric tests cover the add and update dish screens opened from the dish list. The add test
 * submits a dish with its type, unit and picture. The edit test changes a dish's price and type
 * and then deletes it. Both check the records held by BackendStandIn and the toasts shown. Every
 * test starts from a signed-in dish list that has already loaded, and the backend is stopped
 * afterwards.
 */
package com.norvolia.server.serverkt.activity.foodmanager.food;

import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.choose;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.click;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.follow;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.held;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.loaded;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.pickPicture;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.serverkt.activity.foodmanager.FoodScreens;
import com.norvolia.server.serverkt.activity.foodmanager.activity.FoodManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;

/** Adding a dish, and editing and deleting one, from the dish list of store 1001. */
@RunWith(RobolectricTestRunner.class)
public class FoodEditTest {

    /**
     * The loaded dish list that each test opens its screens from. It is set anew before every
     * test.
     */
    private FoodManagerActivity dishList;

    @Before
    public void openDishList() throws Exception {
        FoodScreens.signIn();
        // Signing in must come first, because the list is requested with the stored store token.
        dishList = loaded(Robolectric.buildActivity(FoodManagerActivity.class).setup().get());
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Sets a text field on the given screen.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void addDishWithTypeUnitAndPicture() throws Exception {
        dishList.findViewById(R.id.btnAddFood).performClick();
        final AddFoodActivity screen = follow(dishList, AddFoodActivity.class);
        // The type picker starts on 热菜, the first seeded type, once types have loaded.
        until(() -> "热菜".equals(((TextView) screen.findViewById(R.id.nsAddFoodType)).getText().toString()));
        // Waits for the unit list, because the unitId sent on submit is looked up from it.
        until(() -> !screen.getMDishUnitList().isEmpty());

        type(screen, R.id.etAddFoodPrice, "48");
        screen.findViewById(R.id.btnAddFoodInfo).performClick();
        // A missing name is refused with a toast, before any request is sent.
        assertEquals("商品名称不能为空~", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal.
        assertFalse(screen.isFinishing());

        type(screen, R.id.etAddFoodName, "酸辣土豆丝");
        type(screen, R.id.etAddFoodUnit, "碗");
        // Choosing 凉菜 is what gives the stored dishTypeCode 102.
        choose(screen.findViewById(R.id.nsAddFoodType), "凉菜");
        pickPicture(screen, R.id.imgAddFoodPic);
        // Submitting waits until the picked picture has a file path.
        until(() -> !screen.getMImageFilePath().isEmpty());
        screen.findViewById(R.id.btnAddFoodInfo).performClick();
        // The screen finishes once the add request succeeds.
        until(screen::isFinishing);

        JSONObject dish = held("dishes", "dishName", "酸辣土豆丝");
        assertEquals("1001", dish.getString("storeCode"));
        assertEquals("102", dish.getString("dishTypeCode"));
        // The unit 碗 typed earlier matches unit id 2 in the loaded unit list.
        assertEquals(2, dish.getIntValue("unitId"));
        assertEquals("碗", dish.getString("unitName"));
        assertEquals(48.0, dish.getDoubleValue("dishPrice"), 0);
        assertEquals(48.0, dish.getDoubleValue("vipPrice"), 0); // a blank member price is the price
        // The picture is stored as the upload's https URL ending in .png.
        assertTrue(dish.getString("dishPicture"), dish.getString("dishPicture").matches("https://.*/uploads/.*\\.png"));
        assertEquals("添加菜品成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editThenDeleteDish() throws Exception {
        // The update button of a row opens that dish's edit screen.
        click(dishList.findViewById(R.id.lvFood), R.id.tvFoodManagerName, "鱼香肉丝", R.id.btnUpdateFood);
        final UpdateFoodActivity edit = follow(dishList, UpdateFoodActivity.class);
        // The member price is prefilled in double form, "24.0".
        assertEquals("24.0", ((EditText) edit.findViewById(R.id.etUpdateFoodMemberPrice)).getText().toString());
        until(() -> "热菜".equals(((TextView) edit.findViewById(R.id.nsUpdateFoodType)).getText().toString()));

        type(edit, R.id.etUpdateFoodPrice, "30");
        // Clearing the member price makes the stored vipPrice equal the new price, 30.
        type(edit, R.id.etUpdateFoodMemberPrice, "");
        choose(edit.findViewById(R.id.nsUpdateFoodType), "主食");
        edit.findViewById(R.id.btnUpdateFoodInfo).performClick();
        until(edit::isFinishing);
        JSONObject dish = held("dishes", "dishCode", "202");
        assertEquals(30.0, dish.getDoubleValue("dishPrice"), 0);
        assertEquals(30.0, dish.getDoubleValue("vipPrice"), 0);
        // The type change is stored as the type's name.
        assertEquals("主食", dish.getString("dishTypeName"));

        click(dishList.findViewById(R.id.lvFood), R.id.tvFoodManagerName, "鱼香肉丝", R.id.btnUpdateFood);
        final UpdateFoodActivity delete = follow(dishList, UpdateFoodActivity.class);
        // Delete asks for confirmation, and the request goes out only after tipOk.
        delete.findViewById(R.id.btnDeleteFoodInfo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tipOk).performClick();
        until(delete::isFinishing);
        // Dish 202 (鱼香肉丝) no longer exists on the backend.
        assertEquals(null, held("dishes", "dishCode", "202"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
