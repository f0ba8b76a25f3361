/*
 * Holds BaseApiResponse<*> as a fastjson TypeReference, readable through its generic superclass.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.TypeReference
import com.norvolia.base.BaseApiResponse

internal class DishTypeResponseType : TypeReference<BaseApiResponse<*>>()
