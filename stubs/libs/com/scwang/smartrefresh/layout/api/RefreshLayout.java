// Stand-in for the RefreshLayout interface of SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.api),
// which no reachable registry serves: what a refresh/load-more listener may call back on its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh after at most {@code delayed} ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more after at most {@code delayed} ms. */
    RefreshLayout finishLoadmore(int delayed);
}
