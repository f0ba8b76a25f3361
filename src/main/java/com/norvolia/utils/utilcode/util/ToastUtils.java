package com.norvolia.utils.utilcode.util;

import com.norvolia.utils.ToastUtil;

/**
 * Short toast with the application context; same toast as ToastUtil.show(String).
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        ToastUtil.show(text == null ? null : text.toString());
    }
}
