/*
 * A named TypeReference subclass lets fastjson parse JSON into a DishGarnish.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import com.alibaba.fastjson.TypeReference
import com.norvolia.server.neweserver.bean.DishGarnish

class FindDishBaseGarnishListDishGarnishType : TypeReference<DishGarnish>()
