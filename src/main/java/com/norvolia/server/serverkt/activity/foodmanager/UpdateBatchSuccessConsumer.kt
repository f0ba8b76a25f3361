/*
 * Routes a batch-update reply: code 200 runs onSuccess, and any other code hands the reply's
 * message to onError.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.norvolia.base.BaseApiResponse

import io.reactivex.functions.Consumer

/**
 * 处理批量更新的返回结果
 */
class UpdateBatchSuccessConsumer(private val onSuccess: () -> Unit, private val onError: (String) -> Unit) : Consumer<BaseApiResponse<Any>> {
    override fun accept(it: BaseApiResponse<Any>) {
        // Only the code decides; the data is never read.
        if (it.code == 200){
            onSuccess()
        }else{
            onError(it.message)
        }
    }
}
