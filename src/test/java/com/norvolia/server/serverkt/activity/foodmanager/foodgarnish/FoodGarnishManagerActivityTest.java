/*
 * One Robolectric test covers the base garnish manager reached from the dish list's title button.
 * It adds a garnish, refuses one with no name, edits a price and deletes a garnish. After each
 * step it checks both the list texts and the garnish records held by BackendStandIn. The fill
 * helper types into the shared add/edit dialog and presses confirm, so the same path serves both
 * adding and editing.
 */
package com.norvolia.server.serverkt.activity.foodmanager.foodgarnish;

import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.click;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.follow;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.held;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.loaded;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.texts;
import static com.norvolia.server.serverkt.activity.foodmanager.FoodScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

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

import java.util.Arrays;

import standin.backend.BackendStandIn;

/** The base garnishes of store 1001 (seeded: 加蛋 2.0, 加芝士 3.0), reached from the dish list's title button. */
@RunWith(RobolectricTestRunner.class)
public class FoodGarnishManagerActivityTest {

    @Before
    public void signIn() throws Exception {
        // Each test starts signed in.
        FoodScreens.signIn();
    }

    @After
    public void stopBackend() {
        // Stops the backend after every test.
        BackendStandIn.stop();
    }

    /**
     * Types a name and price into the garnish dialog and confirms. A refused dialog stays open,
     * which callers can check.
     */
    private static void fill(Dialog dialog, String name, String price) {
        ((EditText) dialog.findViewById(R.id.etDishGarnishName)).setText(name);
        ((EditText) dialog.findViewById(R.id.etDishGarnishPrice)).setText(price);
        dialog.findViewById(R.id.tvFoodGarnishSure).performClick();
    }

    @Test
    public void garnishesAreAddedEditedAndDeleted() throws Exception {
        FoodManagerActivity dishList = loaded(Robolectric.buildActivity(FoodManagerActivity.class).setup().get());
        // The title's right-hand text opens the garnish manager.
        dishList.findViewById(R.id.ll_title_right_text).performClick();
        FoodGarnishManagerActivity screen = follow(dishList, FoodGarnishManagerActivity.class);
        final View list = screen.findViewById(R.id.rcyFoodAttributeGarnish);
        until(() -> texts(list, R.id.tvDishBaseGarnishName).equals(Arrays.asList("加蛋", "加芝士")));
        // Prices are shown prefixed with ￥ in double form, so 2 appears as ￥2.0.
        assertEquals(Arrays.asList("￥2.0", "￥3.0"), texts(list, R.id.tvDishBaseGarnishPrice));

        screen.findViewById(R.id.btnAddFoodAttributeGarnish).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        fill(add, "", "4"); // no name: refused
        assertTrue(add.isShowing());
        // The same dialog, now given a name, is accepted.
        fill(add, "加肠", "4");
        until(() -> texts(list, R.id.tvDishBaseGarnishName).contains("加肠"));
        // The typed price "4" is stored as 4.0.
        assertEquals(4.0, held("garnishes", "garnishName", "加肠").getDoubleValue("price"), 0);

        // Clicking a garnish's row opens the edit dialog, prefilled with its current values.
        click(list, R.id.tvDishBaseGarnishName, "加蛋", R.id.llDishBaseGarnishManager);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("2.0", ((EditText) edit.findViewById(R.id.etDishGarnishPrice)).getText().toString());
        fill(edit, "加蛋", "2.5");
        until(() -> texts(list, R.id.tvDishBaseGarnishPrice).contains("￥2.5"));
        // G401 is 加蛋, now priced 2.5.
        assertEquals(2.5, held("garnishes", "garnishCode", "G401").getDoubleValue("price"), 0);

        // Delete goes out directly from the row's button.
        click(list, R.id.tvDishBaseGarnishName, "加芝士", R.id.btnDeleteDishBaseGarnish);
        until(() -> !texts(list, R.id.tvDishBaseGarnishName).contains("加芝士"));
        // G402 (加芝士) is removed from the backend.
        assertNull(held("garnishes", "garnishCode", "G402"));
    }
}
