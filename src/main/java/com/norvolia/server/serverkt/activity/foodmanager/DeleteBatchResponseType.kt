/*
 * A named TypeReference subclass lets fastjson see the generic BaseApiResponse type at runtime.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.TypeReference
import com.norvolia.base.BaseApiResponse

class DeleteBatchResponseType : TypeReference<BaseApiResponse<*>>()
