package com.norvolia.server.serverkt.bean

/**
 * Quantity and amounts are strings, so they must be parsed before any arithmetic, and an empty
 * value will not parse as a number.
 */
class VoucherBean {
    var equity_name = ""//    券名
    var num = ""//数量
    var deduction_amount = ""//抵扣金额
    var net_income = ""//实收金额
}
