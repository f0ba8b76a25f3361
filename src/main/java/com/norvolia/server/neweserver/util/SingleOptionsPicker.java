/*
 * Builds a new picker on each call and shows it at once, without keeping any state between calls.
 */
package com.norvolia.server.neweserver.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.List;

/**
 * One-column picker: the chosen entry is written into the given TextView.
 */
public class SingleOptionsPicker {

    /**
     * The builder produces a raw picker type, hence the suppressed warning on assigning it to a
     * String picker.
     */
    @SuppressWarnings("unchecked")
    public static void openOptionsPicker(Activity activity, final List<String> options, final TextView textView) {
        OptionsPickerView<String> pickerView = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen index in the first column, which is the given list.
                textView.setText(options.get(options1));
            }
        }).setTitleText("").build();
        // Passing null for the second and third columns leaves only one column.
        pickerView.setPicker(options, null, null);
        pickerView.show();
    }
}
