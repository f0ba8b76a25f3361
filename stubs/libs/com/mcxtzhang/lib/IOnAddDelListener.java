// Stand-in for IOnAddDelListener of AnimShopButton (com.mcxtzhang.lib), which no reachable registry
// serves: what the counter button reports after each tap on its add or delete side.
package com.mcxtzhang.lib;

public interface IOnAddDelListener {

    enum FailType {
        COUNT_MAX,
        COUNT_MIN
    }

    void onAddSuccess(int count);

    void onAddFailed(int count, FailType failType);

    void onDelSuccess(int count);

    void onDelFaild(int count, FailType failType);
}
