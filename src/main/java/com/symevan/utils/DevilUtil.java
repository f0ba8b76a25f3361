/*
 * Static Android helpers for common chores. They check whether the active network is Wi-Fi, format
 * the current time, hide the soft keyboard and throttle clicks. They also decide whether a touch
 * falls outside an EditText, pick distinct random integers, send handler messages, sort lists of
 * string maps, focus fields and mask passwords. isFastClick is the only method that keeps state
 * between calls, in the static lastClickTime.
 */
package com.symevan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/***********************************
 * 封装的一些常用工具
 *
 ***********************************/
@SuppressLint("DefaultLocale")
public class DevilUtil {

    // Network
    public static boolean NetType(Context myContext) {
        boolean flag;
        try {
            ConnectivityManager manger = (ConnectivityManager) myContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network this is null, and the resulting exception is caught below so
            // the method returns false.
            NetworkInfo workingnet = manger.getActiveNetworkInfo();
            String str1 = workingnet.getTypeName();
            str1 = str1.toLowerCase();
            flag = str1.equalsIgnoreCase("wifi");
            return flag;
        } catch (Exception ex) {
            flag = false;
        }
        return flag;
    }


    // time
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime() {

        Date date = new Date();
        // Gives month-day and time with no year, in the default time zone.
        SimpleDateFormat times = new SimpleDateFormat("MM-dd HH:mm:ss");
        String str = times.format(date);
        return str;
    }

    // Keyboard
    public static void hideSoftInput(IBinder inver,
                                     InputMethodManager imManager) {
        if (null != inver) {
            imManager.hideSoftInputFromWindow(inver, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shared by all callers and starts at 0, so the first call to isFastClick returns false.
     */
    private static long lastClickTime;
    private static final int minClickInterval = 3000;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long deltaTimeClick = currentTime - lastClickTime;
        // The timestamp is updated on every call, fast or not. Calls spaced 2000 ms apart keep
        // returning true, because each one is measured from the previous call.
        lastClickTime = currentTime;
        return deltaTimeClick < minClickInterval;
    }


    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            final int[] initialFocusedComponentLoc = new int[2];
            v.getLocationInWindow(initialFocusedComponentLoc);
            int left = initialFocusedComponentLoc[0];
            int top = initialFocusedComponentLoc[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // True when the touch lies outside the field's window rectangle. Points exactly on an
            // edge count as outside because the comparisons are strict.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 生成不重复的随机数
     *
     * @param leftLimit  下限（含）
     * @param rightLimit 上限（含）
     * @param length     生成数量;  length<=(rightLimit - leftLimit +1)
     * @return 随机数组
     */
    public static int[] randomArray(int leftLimit, int rightLimit, int length) {
        if (rightLimit < leftLimit) {
            return null;
        }
        int capacity = rightLimit - leftLimit + 1;
        if (length > capacity) {
            return null;
        }
        int[] values = new int[capacity];
        for (int i = leftLimit; i < leftLimit + capacity; i++) {
            values[i - leftLimit] = i;
        }
        int[] randoms = new int[length];
        Random rand = new Random();
        for (int i = 0; i < randoms.length; i++) {
            // The remainder of nextInt lies between -(capacity-1) and capacity-1, so its absolute
            // value is always a valid index among the remaining values.
            int randIndex = Math.abs(rand.nextInt() % capacity);
            randoms[i] = values[randIndex];
            // The last remaining value replaces the chosen one and the pool shrinks, so nothing
            // repeats. For 1..5, picking index 1 takes 2 and leaves 1,5,3,4.
            values[randIndex] = values[capacity - 1];
            capacity--;//每选中一个数，随机数数构造容量就-1；
        }
        return randoms;
    }


    public static void sendHandler(Handler handler, int messegeId) {
        // The message's what field carries messegeId.
        Message msg = handler.obtainMessage(messegeId);
        handler.sendMessage(msg);
    }

    //    数据排序
    public static List<Map<String, String>> sortData(List<Map<String, String>> data, final String Attribute, final boolean s) {

        if (data.size() > 0) {
            // Sorts the caller's list in place, so the returned list is the same object.
            Collections.sort(data, new DataComparator(Attribute, s));
        } else {
            new Exception("排序没有取到数据");
        }
        return data;
    }

    // 获取焦点
    public static void setFocus(EditText editText) {
        // The view must be focusable, including in touch mode, before requestFocus can take
        // effect.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
    }


    // 密文显示

    public static void showPassMode(EditText pas) {
        pas.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


}
