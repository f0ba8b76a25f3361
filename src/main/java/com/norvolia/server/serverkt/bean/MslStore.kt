/*
 * Serializable store record whose name and logo fill StoreListAdapter rows.
 */
package com.norvolia.server.serverkt.bean

import java.io.Serializable

class MslStore : Serializable{
    var store_no = ""
    var store_id = 0
    var name = ""
    var logo = ""
    var btl_token = ""
    var btl_status = 0
}
