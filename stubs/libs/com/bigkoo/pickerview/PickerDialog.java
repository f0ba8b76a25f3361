// Part of the stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no reachable registry
// serves: the dialog both pickers show, a row of NumberPicker columns with submit and cancel buttons.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class PickerDialog {

    final Context context;
    final LinearLayout columns;
    String title = "";
    String submitText = "确定";
    String cancelText = "取消";
    int titleSize;          // sp, 0 keeps the default
    int contentSize;        // sp, 0 keeps the default
    Integer centerTextColor;
    Integer dividerColor;
    boolean outSideCancelable = true;
    boolean asDialog;       // false: the dialog sits at the bottom of the screen

    PickerDialog(Context context) {
        this.context = context;
        columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
    }

    /** Adds a column; a non-null label is shown once beside it. */
    NumberPicker addColumn(String label) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Text size and center color reach the wheel only from API 29, where NumberPicker gains
        // these setters; Android-PickerView applies them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (contentSize > 0) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize,
                        context.getResources().getDisplayMetrics()));
            }
            if (centerTextColor != null) {
                picker.setTextColor(centerTextColor);
            }
        }
        LinearLayout column = new LinearLayout(context);
        column.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(picker);
        if (label != null) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            if (contentSize > 0) {
                labelView.setTextSize(contentSize);
            }
            column.addView(labelView);
        }
        columns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Puts the given texts into a column, which is hidden when there are none. */
    static void setValues(NumberPicker picker, String[] values, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        ((View) picker.getParent()).setVisibility(values.length == 0 ? View.GONE : View.VISIBLE);
        picker.setMaxValue(Math.max(0, values.length - 1));
        if (values.length > 0) {
            picker.setDisplayedValues(values);
        }
        picker.setWrapSelectorWheel(cyclic);
    }

    abstract void onSubmit(View v);

    public void show() {
        if (columns.getParent() != null) {
            ((ViewGroup) columns.getParent()).removeView(columns);
        }
        // This draws lines between the columns, whereas Android-PickerView's divider color tints
        // the lines around the selected item.
        if (dividerColor != null) {
            columns.setDividerDrawable(new ColorDrawable(dividerColor));
            columns.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        // This stub always opens an AlertDialog; Android-PickerView, unless isDialog is set,
        // attaches its view to the activity's content view instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(columns)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit(columns);
                    }
                });
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            titleView.setPadding(pad, pad, pad, pad);
            if (titleSize > 0) {
                titleView.setTextSize(titleSize);
            }
            builder.setCustomTitle(titleView);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        if (!asDialog && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }
}
