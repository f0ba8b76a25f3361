package com.norvolia.server.neweserver.printer.Utils;

import android.content.Context;

import com.norvolia.utils.ToastUtil;

/**
 * Short toast; same toast as ToastUtil.show(Context, String).
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        ToastUtil.show(context, message);
    }
}
