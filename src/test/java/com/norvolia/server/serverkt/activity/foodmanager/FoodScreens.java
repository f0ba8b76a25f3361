package com.norvolia.server.serverkt.activity.foodmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.serverkt.activity.KtMainActivity;
import com.norvolia.server.serverkt.activity.foodmanager.activity.FoodManagerActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.BackendStandIn;

/** What the dish-management tests share: the signed-in store, the way to its screens, and reading them. */
public final class FoodScreens {

    private FoodScreens() {
    }

    /** The stand-in running and the merchant of store 1001 logged in. */
    public static void signIn() throws Exception {
        BackendStandIn.start();
        assertNotNull("log-in failed", TestHost.logIn());
    }

    /** The merchant's main screen, its "store operation" tab, then the dish-management tile. */
    public static FoodManagerActivity openFromMainScreen() throws Exception {
        final KtMainActivity main = TestHost.openMainScreen(null);
        ((BottomNavigationView) main.findViewById(R.id.bnvMenuMain)).setSelectedItemId(R.id.mainBottomAbout);
        until(() -> main.findViewById(R.id.llFoodManager) != null);
        main.findViewById(R.id.llFoodManager).performClick();
        return loaded(follow(main, FoodManagerActivity.class));
    }

    /** The dish-management screen once its dishes and types have come. */
    public static FoodManagerActivity loaded(final FoodManagerActivity screen) throws Exception {
        until(() -> count(screen, R.id.lvFood) > 0 && count(screen, R.id.lvFoodType) > 1);
        return screen;
    }

    /** Opens the screen the activity has just started (asserting which one). */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent started;
        do {
            started = shadowOf(from).getNextStartedActivity();
            assertNotNull("no screen started", started);
        } while (started.getComponent() == null);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        assertTrue("the program did not get there in time", TestHost.idleUntil(condition));
    }

    public static int count(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** The row view at an adapter position, laid out as the screen shows it. */
    public static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view of every row, in list order. */
    public static List<String> texts(View list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Clicks one view of the row whose text view shows the text. */
    public static void click(View list, int textId, String text, int id) {
        List<String> shown = texts(list, textId);
        assertTrue(text + " not in " + shown, shown.contains(text));
        row(list, shown.indexOf(text)).findViewById(id).performClick();
    }

    /** Picks a picture for the view that opens the picture selector, as the selector hands it back. */
    public static void pickPicture(Activity screen, int pictureView) throws Exception {
        screen.findViewById(pictureView).performClick();
        TestHost.answer(screen, TestHost.picture(screen));
    }

    /** Picks an entry of a drop-down list. */
    public static void choose(View spinner, String entry) {
        spinner.performClick();
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < entries.getCount(); i++) {
            if (entry.equals(String.valueOf(entries.getItemAtPosition(i)))) {
                entries.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(entry + " not offered");
    }

    /** The record of a table the stand-in holds whose field has the value, or null. */
    public static JSONObject held(String table, String field, Object value) {
        for (JSONObject row : BackendStandIn.get().table(table)) {
            if (String.valueOf(value).equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }
}
