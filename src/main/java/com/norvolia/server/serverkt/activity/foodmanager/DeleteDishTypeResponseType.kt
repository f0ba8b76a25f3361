/*
 * A named TypeReference subclass keeps the BaseApiResponse generic type visible to fastjson at
 * runtime.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.TypeReference
import com.norvolia.base.BaseApiResponse

class DeleteDishTypeResponseType : TypeReference<BaseApiResponse<*>>()
