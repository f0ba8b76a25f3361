/*
 * Bundles one report's overview with its product sales, payment modes and two separate voucher
 * lists.
 */
package com.norvolia.server.serverkt.bean

data class ReportRootBean(
    val reportOverviewBean: ReportOverviewBean,//报表概览
    val foodSellList: List<FoodSellBean>,         //商品销售
    val payList: List<PayModeBean>,
    val voucherList: List<VoucherBean>,
    val voucherBusinessList: List<VoucherBean>,
)
