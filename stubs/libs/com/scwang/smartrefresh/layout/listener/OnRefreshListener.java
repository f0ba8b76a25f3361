// Stand-in for OnRefreshListener of SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.listener),
// which no reachable registry serves.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
