/*
 * Shows each NetDiscount as its name beside its amount, written as a negative sum.
 */
package com.norvolia.server.serverkt.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.activity.order.orderbean.NetDiscount

class NetDiscountAdapter(data: List<NetDiscount>?) :
        BaseQuickAdapter<NetDiscount, BaseViewHolder>(R.layout.net_discount_item, data) {
    override fun convert(helper: BaseViewHolder, netDiscount: NetDiscount, position: Int) {
        helper.setText(R.id.discount_text, netDiscount.discountName)
        // For example, a discountMoney of 5 shows as "-￥5".
        helper.setText(R.id.discount_money, "-￥" + netDiscount.discountMoney)
    }
}
