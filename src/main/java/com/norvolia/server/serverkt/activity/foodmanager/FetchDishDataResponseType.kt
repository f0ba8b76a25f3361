/*
 * A named TypeReference subclass lets fastjson read the BaseApiResponse generic type at runtime.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.TypeReference
import com.norvolia.base.BaseApiResponse

class FetchDishDataResponseType : TypeReference<BaseApiResponse<*>>()
