/*
 * Payment-channel record: business and bank details plus image fields for licence, ID, account and
 * storefront photos, with display and state flags; biz_license defaults to the string "0".
 */
package com.norvolia.server.serverkt.bean

class PayChannel {
    var show_status = 0
    var has_apply = false
    var pay_channel_state = 0
    var biz_license = "0"
    var ent_name = ""
    var user_name = ""
    var mobile = ""
    var bank_account = ""
    var bank_name = ""
    var bank_open_branch = ""
    var img_biz_license = ""
    var img_legal_person_id_a = ""
    var img_legal_person_id_b = ""
    var img_bank_account_a = ""
    var img_account_open_permit = ""
    var img_store_head = ""
    var img_store_inside = ""
    var img_store_reception = ""
    var img_person_id = ""
    var show_msg = ""
}
