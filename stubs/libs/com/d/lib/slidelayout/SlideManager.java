// Stand-in for SlideManager of SlideLayout (com.d.lib.slidelayout), which no reachable registry serves:
// shared by the rows of one list, it remembers the row that is open so that only one stays open.
package com.d.lib.slidelayout;

public class SlideManager {

    private SlideLayout opened;

    /** Closes the open row if it is another one; true when it did. */
    public boolean closeAll(SlideLayout layout) {
        if (opened != null && opened != layout) {
            SlideLayout other = opened;
            opened = null;
            other.close();
            return true;
        }
        return false;
    }

    public void onChange(SlideLayout layout, boolean open) {
        if (open) {
            opened = layout;
        } else if (opened == layout) {
            opened = null;
        }
    }
}
