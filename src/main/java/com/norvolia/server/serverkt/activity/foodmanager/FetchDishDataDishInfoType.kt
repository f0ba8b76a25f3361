/*
 * A named TypeReference used to parse each list entry into a DishInfo.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.TypeReference
import com.norvolia.server.neweserver.bean.DishInfo

class FetchDishDataDishInfoType : TypeReference<DishInfo>()
