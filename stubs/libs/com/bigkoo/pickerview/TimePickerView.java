// Stand-in for TimePickerView of Android-PickerView 3.x (com.bigkoo.pickerview), which no reachable
// registry serves: one column per field that setType switches on (year, month, day, hour, minute,
// second), starting at the present time; submit reports the picked Date. Fields without a column keep
// the present time's value.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final String[] labels;
    private final boolean centerLabel;
    private final boolean cyclic;

    TimePickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.title = builder.title;
        this.submitText = builder.submitText;
        this.cancelText = builder.cancelText;
        this.titleSize = builder.titleSize;
        this.contentSize = builder.contentSize;
        this.outSideCancelable = builder.outSideCancelable;
        this.asDialog = builder.isDialog;
        this.labels = builder.labels;
        this.centerLabel = builder.centerLabel;
        this.cyclic = builder.cyclic;
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                final int column = i;
                pickers[i] = addColumn(centerLabel ? label(i) : null);
                pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        picked(column, newVal);
                    }
                });
                fill(i);
            }
        }
    }

    private String label(int column) {
        return labels != null && column < labels.length && labels[column] != null ? labels[column] : "";
    }

    private int min(int column) {
        return column == 0 ? MIN_YEAR : (column == 1 || column == 2) ? 1 : 0;
    }

    private int max(int column) {
        switch (column) {
            case 0: return MAX_YEAR;
            case 1: return 12;
            case 2: return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    /** The shown number of a field: months count from 1. */
    private int shown(int column) {
        return calendar.get(FIELDS[column]) + (column == 1 ? 1 : 0);
    }

    private void fill(int column) {
        int min = min(column);
        String[] values = new String[max(column) - min + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (min + i) + (centerLabel ? "" : label(column));
        }
        setValues(pickers[column], values, cyclic);
        pickers[column].setValue(Math.min(Math.max(shown(column) - min, 0), values.length - 1));
    }

    private void picked(int column, int index) {
        int value = min(column) + index - (column == 1 ? 1 : 0);
        if (column == 0 || column == 1) {
            // Keep the day within the new month (31 January -> February gives its last day).
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(FIELDS[column], value);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (pickers[2] != null) {
                fill(2);
            }
        } else {
            calendar.set(FIELDS[column], value);
        }
    }

    @Override
    void onSubmit(View v) {
        if (listener != null) {
            listener.onTimeSelect(calendar.getTime(), v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String title = "";
        private String submitText = "确定";
        private String cancelText = "取消";
        private int titleSize;
        private int contentSize;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private String[] labels;
        private boolean centerLabel = true;
        private boolean isDialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a column. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** true: each label is shown once beside its column; false: after every value. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
