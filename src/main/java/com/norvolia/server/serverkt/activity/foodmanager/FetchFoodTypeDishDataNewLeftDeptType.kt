/*
 * A named TypeReference used to parse each array entry into a DishType.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.TypeReference
import com.norvolia.server.neweserver.bean.DishType

class FetchFoodTypeDishDataNewLeftDeptType : TypeReference<DishType>()
