/*
 * Builds a vertical stack in code: an EditText that fills the spare height and a right-aligned
 * TextView showing characters typed over MAX_COUNT. A text watcher on the field refreshes the
 * counter after every change, and setContentText writes through the same field, so the counter and
 * the length cap apply to typed, pasted and programmatic text alike.
 */
package com.norvolia.server.neweserver.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Multi-line text input with a "typed/max" counter under it. The views are built in code.
 */
public class LinesEditView extends LinearLayout {

    private static final int MAX_COUNT = 200;

    private EditText editText;
    private TextView countText;

    public LinesEditView(Context context) {
        super(context);
        init(context);
    }

    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinesEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        // The length filter cuts any insertion that would go past MAX_COUNT, so the counter tops
        // out at 200/200.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        // Height 0 with weight 1 gives the field all the space left after the counter's wrapped
        // height.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        countText = new TextView(context);
        countText.setGravity(Gravity.END);
        addView(countText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Sets the first reading, 0/200 for an empty field, because the watcher only fires on
        // later changes.
        updateCount();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
    }

    private void updateCount() {
        countText.setText(editText.getText().length() + "/" + MAX_COUNT);
    }

    public String getContentText() {
        return editText.getText().toString();
    }

    public void setContentText(String content) {
        editText.setText(content);
        editText.setSelection(editText.getText().length());
    }
}
