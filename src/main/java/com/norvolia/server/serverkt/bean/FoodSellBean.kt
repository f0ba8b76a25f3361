package com.norvolia.server.serverkt.bean

/**
 * Amounts are Double; only bigClass and unit among text fields are nullable.
 */
class FoodSellBean{
    /*菜品类别 类别名称*/
    var bigClass: String? = ""
    /*菜品编码*/
    var foodNumber: String = ""
    /*菜品名称*/
    var foodName: String = ""
    /*数量*/
    var count: Int = 0
    /*实收金额*/
    var paidin: Double = 0.0
    /*favourable*/
    var preferentialMoney: Double = 0.0
    /*菜品金额*/
    var foodMoney: Double = 0.0
    /*单位:份*/
    var unit: String? = ""
    /*返点金额*/
    var rebateMoney: Double = 0.0
}
