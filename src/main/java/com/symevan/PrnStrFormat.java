package com.symevan;

import android.text.Layout;

/**
 * Format of the text given to Settings.prnStr: text size in pixels (24 = one line of normal
 * characters) and alignment.
 */
public class PrnStrFormat {
    private int textSize = 24;
    private Layout.Alignment ali = Layout.Alignment.ALIGN_NORMAL;

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public Layout.Alignment getAli() {
        return ali;
    }

    public void setAli(Layout.Alignment ali) {
        this.ali = ali;
    }
}
