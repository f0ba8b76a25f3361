/*
 * Binds StoreArticle items to rows showing a title, a text and an icon loaded with Glide. Tapping
 * a row opens the article's link in WebViewActivity. An empty icon string skips the image load,
 * and an empty link makes the tap do nothing.
 */
package com.norvolia.server.serverkt.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.norvolia.server.neweserver.BaseQuickAdapter
import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.activity.WebViewActivity
import com.norvolia.server.serverkt.bean.StoreArticle

class StoreArticleListAdapter(var mActivity: Activity, layoutResId: Int, data: List<StoreArticle>?) : BaseQuickAdapter<StoreArticle, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, mStoreArticle: StoreArticle, position: Int) {
        helper!!.setText(R.id.tvStoreArticleTitle, mStoreArticle.title)
        helper.setText(R.id.tvStoreArticleTxt, mStoreArticle.txt)
        val imgStoreArticle = helper.getView<ImageView>(R.id.imgStoreArticle)
        if (mStoreArticle.icon.length > 0) {
            // Glide is tied to mActivity, so the load follows that activity's lifecycle.
            Glide.with(mActivity).load(mStoreArticle.icon).into(imgStoreArticle)
        }
        helper.setOnClickListener(R.id.rlStoreArticle,object: View.OnClickListener{
            override fun onClick(it: View) {
                // The empty check is made at tap time, using the item bound when the listener was
                // set.
                if (mStoreArticle.link.length > 0) {
                    val intent = Intent(mActivity, WebViewActivity::class.java)
                    // The link is passed under the "URL" extra key, and the receiving activity
                    // must read that same key.
                    intent.putExtra("URL", mStoreArticle.link)
                    mActivity.startActivity(intent)
                }
            }
        })
    }
}
