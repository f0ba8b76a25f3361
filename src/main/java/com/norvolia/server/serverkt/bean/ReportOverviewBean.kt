package com.norvolia.server.serverkt.bean

/**
 * 报表概览
 */
class ReportOverviewBean {
    /**
     * Every field starts at 0, 0.0 or an empty string, so a report with nothing filled in reads as
     * zeros and blank labels rather than nulls.
     */
    var title = ""//名称
    var sub_title = ""//副标题
    /**
     * Amounts are Double, so totals built from these values can pick up floating-point rounding.
     */
    var money = 0.0//营业额
    var title_1 = ""//名称
    var title_1_ext = ""//名称 扩展字段
    var title_ext = ""//名称 扩展字段
    var title_2 = ""//名称
    var incomeMoney = 0.0//收入
    var incomeMoneyTitle = "" //指數名稱
    var foodMoney = 0.0//商品收入
    var foodMoneyTitle = "" //指數名稱
    var boxMoney = 0.0//打包费
    var boxMoneyTitle = "" //指數名稱
    var serviceMoney = 0.0//服务费
    var serviceMoneyTitle = "" //指數名稱
    var preferentialMoney = 0.0//优惠
    var preferentialMoneyTitle = "" //指數名稱
    var orderCount = 0//订单量
    var singleAverage = 0.0//单均价
    var singleAverageTitle = "" //指數名稱
    var perCapita = 0.0//	人均(用餐人数)
    var perCapitaTitle = "" //指數名稱
    var peopleNumber = 0//人数
    var peopleNumberTitle = "" //指數名稱
    var excludingIncomeMoney = 0.0//	不计入收入
    var excludingIncomeMoneyTitle = "" //指數名稱
    var giveMoney = 0.0//	贈送金额
    var giveMoneyTitle = "" //指數名稱
    var nonMemberIncomeMoney = 0.0//非会员收入
    var revenue_composition = ""//收入构成
}
