/*
 * Any throwable given to accept yields the same fixed network-error text for the supplied
 * callback.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import io.reactivex.functions.Consumer

/**
 * 批量更新出错时回调网络错误提示
 */
class UpdateBatchErrorConsumer(private val onError: (String) -> Unit): Consumer<Throwable>{
    override fun accept(it: Throwable) {
        onError("网络错误，请稍后重试")
    }
}
