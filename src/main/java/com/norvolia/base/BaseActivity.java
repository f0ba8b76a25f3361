/*
 * Fixes the start-up order of the report screens and offers two status-bar helpers. One paints a
 * coloured strip behind a translucent status bar. The other switches the bar's icons between dark
 * and light on API 23 and up.
 */
package com.norvolia.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Base of the report screens. onCreate sets the layout from getViewId() first, then runs
 * setControl(), initView() and getData() in that order, so all three can find their views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewId());
        setControl();
        initView();
        getData();
    }

    protected abstract int getViewId();

    protected abstract void setControl();

    protected abstract void initView();

    protected abstract void getData();

    //修改状态栏颜色，支持4.4以上版本
    public void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Makes the status bar see-through and adds the coloured strip to the decor view, on
            // top of where the bar is drawn.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(createStatusView(activity, color));
            // The first child of the content view then fits system windows, so its content is
            // padded below the strip instead of lying under it; setContentView must already have
            // run, or getChildAt(0) finds no view.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    //创建一个颜色等同于状态栏的view来填充状态栏
    private View createStatusView(Activity activity, int color) {
        // The height comes from the platform's own status_bar_height dimension, so the strip
        // matches the real bar on each device.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        View statusView = new View(activity);
        statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        statusView.setBackgroundColor(color);
        return statusView;
    }

    /**
     * dark = true gives dark status-bar icons (for a light bar), false the default light icons.
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Starts from the current flags so only the light-status-bar bit changes: flags 0 with
            // dark true become just SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and clearing the bit leaves
            // every other flag as it was.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
