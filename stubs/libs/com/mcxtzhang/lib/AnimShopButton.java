// Stand-in for AnimShopButton (com.mcxtzhang.lib), which no reachable registry serves: a "- count +"
// counter; "+" counts up to the maximum and "-" down to 0, each tap reported to the IOnAddDelListener
// (a refused tap as failed, with the reason).
package com.mcxtzhang.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the minus, the count and the plus as three plain TextViews in a row with no animation,
 * unlike the library, which draws its buttons and count itself on one View and animates the minus
 * side in and out as the count leaves or returns to 0.
 */
public class AnimShopButton extends LinearLayout {

    private final TextView delView;
    private final TextView countView;
    private final TextView addView;
    private int count;
    private int maxCount = Integer.MAX_VALUE;
    private IOnAddDelListener listener;

    public AnimShopButton(Context context) {
        this(context, null);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        delView = part(context, "-");
        countView = part(context, "");
        addView = part(context, "+");
        delView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelClick();
            }
        });
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();
            }
        });
        show();
    }

    private TextView part(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        addView(view);
        return view;
    }

    private void onAddClick() {
        if (count >= maxCount) {
            if (listener != null) {
                listener.onAddFailed(count, IOnAddDelListener.FailType.COUNT_MAX);
            }
            return;
        }
        count++;
        show();
        if (listener != null) {
            listener.onAddSuccess(count);
        }
    }

    private void onDelClick() {
        if (count <= 0) {
            if (listener != null) {
                listener.onDelFaild(count, IOnAddDelListener.FailType.COUNT_MIN);
            }
            return;
        }
        count--;
        show();
        if (listener != null) {
            listener.onDelSuccess(count);
        }
    }

    private void show() {
        countView.setText(String.valueOf(count));
        // at 0 only "+" is shown
        delView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        countView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        show();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnAddDelListener(IOnAddDelListener listener) {
        this.listener = listener;
    }
}
