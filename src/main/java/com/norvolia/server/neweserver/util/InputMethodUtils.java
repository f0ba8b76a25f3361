/*
 * Both helpers look up the system input method service through the field's context.
 */
package com.norvolia.server.neweserver.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows or hides the soft keyboard for an input field.
 */
public class InputMethodUtils {

    public static void openInputMethod(EditText editText) {
        // The field takes focus first because the keyboard attaches to the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeInputMethod(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard tied to the field's window without any special conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
