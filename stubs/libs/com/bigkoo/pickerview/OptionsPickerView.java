// Stand-in for OptionsPickerView of Android-PickerView 3.x (com.bigkoo.pickerview), which no reachable
// registry serves: up to three linked columns (the second lists the entries under the first pick, the
// third those under the second) and a submit button that reports the three positions.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final NumberPicker picker3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    OptionsPickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.title = builder.title;
        this.dividerColor = builder.dividerColor;
        this.centerTextColor = builder.centerTextColor;
        this.contentSize = builder.contentSize;
        this.outSideCancelable = builder.outSideCancelable;
        picker1 = addColumn(null);
        picker2 = addColumn(null);
        picker3 = addColumn(null);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        setValues(picker1, texts(null), false);
        fillSecond();
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        setValues(picker1, texts(items1), false);
        fillSecond();
    }

    private void fillSecond() {
        int i = picker1.getValue();
        setValues(picker2, texts(items2 != null && i < items2.size() ? items2.get(i) : null), false);
        fillThird();
    }

    private void fillThird() {
        int i = picker1.getValue();
        int j = picker2.getValue();
        List<T> third = null;
        if (items3 != null && i < items3.size() && items3.get(i) != null && j < items3.get(i).size()) {
            third = items3.get(i).get(j);
        }
        setValues(picker3, texts(third), false);
    }

    /**
     * Each item's label is String.valueOf(item), so an item implementing the library's
     * IPickerViewData shows its toString() here, while the library's wheel shows its
     * getPickerViewText().
     */
    private static String[] texts(List<?> items) {
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    @Override
    void onSubmit(View v) {
        if (listener != null) {
            listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private Integer dividerColor;
        private Integer centerTextColor;
        private int contentSize;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.centerTextColor = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
