/*
 * Sorts an already typed BaseApiResponse by its code. Exactly 200 calls onSuccess. Any other code,
 * such as 500, sends the response message to onError.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.norvolia.base.BaseApiResponse
import io.reactivex.functions.Consumer

internal class DeleteBatchSuccessConsumer(
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) : Consumer<BaseApiResponse<Any>> {
    override fun accept(it: BaseApiResponse<Any>) {
        if (it.code == 200) {
            onSuccess()
        } else {
            onError(it.message)
        }
    }
}
