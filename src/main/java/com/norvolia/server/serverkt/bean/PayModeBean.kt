package com.norvolia.server.serverkt.bean

/**
 * Only storeName is nullable; counts and money amounts all start at zero.
 */
class PayModeBean{
    /*门店名称*/
    var storeName: String? = ""
    /*门店编码*/
    var storeCode: String = ""
    /*支付方式*/
    var payMode: Int = 0
    /*支付方式名称*/
    var payName: String = ""
    /*交易笔数*/
    var payCount: Int = 0
    /*收款金额*/
    var payMoney: Double = 0.0
    /*实际收款金额*/
    var incomeMoney: Double = 0.0
    /*实际收款金额(不含积分) */
    var excludingIncomeMoney: Double = 0.0
}
