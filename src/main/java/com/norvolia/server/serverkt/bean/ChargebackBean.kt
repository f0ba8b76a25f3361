package com.norvolia.server.serverkt.bean

/**
 * 退单
 */
class ChargebackBean{
    /*是否成功*/
    var result: Int? = 0
    /*退款订单号*/
    var trading_id:String?=""
    /*信息*/
    var msg: String?=""
    /**退款金额*/
    var refund_amount: String?=""
}
