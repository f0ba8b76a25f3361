package com.norvolia.server.neweserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderExtra;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.corebean.helper.FlowNumberHelper;
import com.norvolia.server.neweserver.receiptorder.BackService;
import com.norvolia.server.serverkt.activity.KtMainActivity;
import com.norvolia.server.serverkt.activity.login.LoginStoreActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import standin.backend.BackendStandIn;

/**
 * What the tests share: the host's main looper is run until the program has done what a test waits for
 * (server answers arrive on other threads and are handed to the main thread).
 */
public final class TestHost {

    public static final long TIMEOUT_MS = 15000;

    private TestHost() {
    }

    /**
     * Clicks as a user does and lets the main looper run what the click posted: ButterKnife's click
     * listeners refuse every further click until a runnable they post has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A test rule that runs the backend stand-in around each test. */
    public static ExternalResource backend() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                BackendStandIn.start();
            }

            @Override
            protected void after() {
                BackendStandIn.stop();
            }
        };
    }

    /** Runs the main looper until the condition holds; false if it does not within TIMEOUT_MS. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Logs in on the launcher's screen as the seeded merchant 13800000001 (one store, "1001");
     * returns the intent it starts (the main screen), or null.
     */
    public static Intent logIn() throws Exception {
        return logIn("13800000001", "pass1234");
    }

    /** Logs in with this account on LoginStoreActivity; returns the main screen's intent. */
    public static Intent logIn(String mobile, String password) throws Exception {
        final LoginStoreActivity login = Robolectric.buildActivity(LoginStoreActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginStoreName)).setText(mobile);
        ((EditText) login.findViewById(R.id.etLoginStorePassWord)).setText(password);
        login.findViewById(R.id.btnLoginStore).performClick();
        final Intent[] main = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent started;
                while ((started = shadowOf(login).getNextStartedActivity()) != null) {
                    if (started.getComponent() != null) {
                        main[0] = started;
                    }
                }
                return main[0] != null;
            }
        });
        return main[0];
    }

    /**
     * Logs in (logIn) and opens the main screen that the log-in starts, with BackService bound to it
     * as the device binds it (Robolectric binds no service by itself) and the new-order sound
     * playable.
     */
    public static KtMainActivity openMainScreen() throws Exception {
        return openMainScreen(logIn());
    }

    /** The main screen started by this intent, with BackService bound and the new-order sound playable. */
    public static KtMainActivity openMainScreen(Intent main) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.audio),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        BackService service = Robolectric.buildService(BackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackService.class), service.onBind(null));
        return Robolectric.buildActivity(KtMainActivity.class, main).setup().get();
    }

    /** The texts of the shown views of a screen (list rows included once laid out), one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Pulls the content of a refresh layout up from its end, as a finger asks for more rows. */
    public static void pullUp(SmartRefreshLayout layout) {
        View content = layout.getChildAt(0);
        if (content instanceof AbsListView) {
            ((AbsListView) content).setSelection(((AbsListView) content).getCount() - 1);
        } else if (content instanceof RecyclerView) {
            ((RecyclerView) content).scrollToPosition(((RecyclerView) content).getAdapter().getItemCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 350, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Stores a checked-out order as CartDialog and CashierActivity.setOrder build it: two of a 12.5
     * dish, 1 off, paid 24.0 with the pay mode; then dated businessTime ("yyyy-MM-dd HH:mm:ss").
     * Returns the order number.
     */
    public static String checkout(Context context, String storeCode, int payMode, String businessTime) {
        Food rice = new Food("D001", "12.5", "米饭", 3.0, "", "主食", "碗", "rice", "", 11.0, 13.0, "1");
        rice.setFoodNum(2);
        OrderRootBean root = new OrderRootBean();
        root.setFoodDetails(Collections.singletonList(rice));
        Order order = new Order();
        order.setMoney("25.0");
        order.setPreferentialMoney("1");
        order.setRealMoney("24.0");
        order.setStoreCode(storeCode);
        root.setOrder(order);
        root.setOrderExtra(new OrderExtra());
        PayDetails pay = new PayDetails();
        pay.setPayMode(payMode);
        pay.setPayMoney("24.0");
        root.setPayDetails(new ArrayList<>(Collections.singletonList(pay)));
        // orders made in one second may draw the same number: a counter keeps them apart
        root = OrderHelper.initOrderNO(root, OrderHelper.getorderNo(storeCode) + (++orders));
        root.getOrderExtra().setTurn(Integer.parseInt(new FlowNumberHelper(context).insert()));
        root.getOrder().setBusinessTime(businessTime);
        OrderHelper.SubmitOrderRootBean(root);
        return root.getOrder().getOrderNo();
    }

    private static int orders;

    /** The row (a direct child of the list) that shows the text; null if none does. */
    public static View rowOf(ViewGroup list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Picks the texts, one a column, in the picker dialog last shown (the option and time pickers)
     * as a user turns each wheel, then presses its submit button.
     */
    public static void pick(String... texts) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), columns);
        for (int i = 0; i < texts.length; i++) {
            NumberPicker column = columns.get(i);
            int value = Arrays.asList(column.getDisplayedValues()).indexOf(texts[i]);
            if (value < 0) {
                throw new IllegalArgumentException(texts[i] + " not in " + Arrays.toString(column.getDisplayedValues()));
            }
            int old = column.getValue();
            column.setValue(value);
            if (shadowOf(column).getOnValueChangeListener() != null) {
                shadowOf(column).getOnValueChangeListener().onValueChange(column, old, value);
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the activity's last request for a result (a picture from PictureSelector, a place from
     * LocationActivity) with RESULT_OK and the data, as the system hands it back.
     */
    public static void answer(Activity activity, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture as PictureSelector hands it back: a small PNG file in the app's cache. */
    public static Intent picture(Context context) throws Exception {
        File file = File.createTempFile("picture", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().putExtra(PictureSelector.PICTURE_RESULT, new PictureBean(file.getPath()));
    }

    private static void collect(View view, List<NumberPicker> columns) {
        if (view instanceof NumberPicker) {
            columns.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), columns);
            }
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
