/*
 * Serializable delivery area: index, name, range, and fee fields kept as strings.
 */
package com.norvolia.server.serverkt.bean

import java.io.Serializable

class DeliveryArea : Serializable{
    var index = 0
    var area_name = ""
    var area_range = ""
    var fee = ""
    var diy_money = ""
    var free_fee = ""
}
