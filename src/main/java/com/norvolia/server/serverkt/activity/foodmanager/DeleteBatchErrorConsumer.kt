/*
 * Reports any stream error to the callback as one fixed message, ignoring the throwable's own
 * details.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import io.reactivex.functions.Consumer

internal class DeleteBatchErrorConsumer (private val onError:(String)->Unit): Consumer<Throwable> {
    override fun accept(it: Throwable) {
        onError("网络错误，请稍后重试")
    }

}
