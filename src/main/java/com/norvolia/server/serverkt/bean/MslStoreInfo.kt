package com.norvolia.server.serverkt.bean

/**
 * Store details from the store-info reply (fastjson). store_logo is a path relative to
 * UrlConstant.MSL_URL; is_open is 1 when the store is open; business_hours is the text of a JSON
 * array of [pos, start, end] arrays.
 */
class MslStoreInfo {
    var store_s_name = ""
    var telephone = ""
    var address = ""
    var store_logo = ""
    var province_code = ""
    var city_code = ""
    var region_code = ""
    var is_open = 0
    var business_hours = ""

    override fun toString(): String {
        return "MslStoreInfo(store_s_name='$store_s_name', telephone='$telephone', address='$address', " +
                "store_logo='$store_logo', province_code='$province_code', city_code='$city_code', " +
                "region_code='$region_code', is_open=$is_open, business_hours='$business_hours')"
    }
}
