/*
 * Shows each OrderConfig row as an image that Glide loads from UrlConstant.MSL_URL joined with
 * rotation_chart_url, with icon_empty_data shown while it loads or if it fails. Tapping the delete
 * icon opens a TextProgressDialog asking for confirmation. Confirming drops the row from the
 * adapter's own data and animates its removal. No listener outside the adapter is told.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.fennotro.reportform.UrlConstant
import com.norvolia.server.neweserver.view.TextProgressDialog
import com.norvolia.server.serverkt.bean.OrderConfig

/**
 * mActivity hosts the confirmation dialog, while image loading goes through the base adapter's
 * mContext.
 */
class BannerListAdapter(var mActivity:Activity,layoutResId: Int, data: MutableList<OrderConfig>?)
    : BaseQuickAdapter<OrderConfig, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, orderConfig: OrderConfig,position:Int) {
        val imgPic = helper!!.getView<ImageView>(R.id.imgBannerInfoPic)
        Glide.with(mContext).load(UrlConstant.MSL_URL + orderConfig.rotation_chart_url)
            .error(R.drawable.icon_empty_data).placeholder(R.drawable.icon_empty_data).into(imgPic)
        helper.setOnClickListener(R.id.imgDelateBanner){
            var dialog=TextProgressDialog(mActivity,"","是否确认删除？")
            dialog.show()
            dialog.showCancel_btn()
            dialog.ok_button.setOnClickListener {
                dialog.dismiss()
                // the row's current position: rows below a removed one keep the one they were bound with
                data.removeAt(helper.adapterPosition)
                notifyItemRemoved(helper.adapterPosition)
            }
        }

    }

}
