/*
 * Binds each MslStore to a list row: the name fills a text view, Glide loads the logo into an
 * image view, and tapping the row passes that store to the IOnSelectStore set on the adapter.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.bean.MslStore

class StoreListAdapter(
    var mActivity: Activity,
    layoutResId: Int,
    data: List<MslStore>?
) :
    BaseQuickAdapter<MslStore, BaseViewHolder>(layoutResId, data) {

    var mIOnSelectStore: IOnSelectStore? = null

    fun setIOnSelectStore(mIOnSelectStore: IOnSelectStore) {
        this.mIOnSelectStore = mIOnSelectStore
    }

    override fun convert(helper: BaseViewHolder?, mslStore: MslStore, position: Int) {
        helper!!.setText(R.id.txt_store_info_name, mslStore.name)
        val imgStoreInfoPic = helper.getView<ImageView>(R.id.img_store_info_pic)
        // The same empty-data drawable shows while the logo loads and if loading fails.
        Glide.with(mContext).load(mslStore.logo).error(R.drawable.icon_empty_data)
            .placeholder(R.drawable.icon_empty_data).into(imgStoreInfoPic)
        // The listener is read when the row is tapped, so one set after binding still gets the
        // tap; with none set, the tap does nothing.
        helper.setOnClickListener(R.id.layoutIsSelectStore) {
            mIOnSelectStore?.onSelectStore(mslStore)
        }
    }

    interface IOnSelectStore {
        fun onSelectStore(mMslStore: MslStore)
    }
}
