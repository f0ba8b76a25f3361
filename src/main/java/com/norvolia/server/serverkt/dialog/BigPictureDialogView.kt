/*
 * Shows one picture full screen in a zoom-and-drag view, loaded from the given path with Glide,
 * with a close button that dismisses the dialog.
 */
package com.norvolia.server.serverkt.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.view.SwZoomDragImageView

class BigPictureDialogView(mContext: Activity, picturePath: String) : Dialog(mContext) {

    var mContext: Context? = null
    var imgZoomDrag: SwZoomDragImageView? = null
    var picturePath: String = ""

    init {
        // All window setup runs in the constructor; requesting no title has to come before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setBackgroundDrawableResource(android.R.color.transparent)
        this.window.decorView.setPadding(0, 0, 0, 0)
        val lp = this.window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.window.attributes = lp
        // Cancelable, so the back key also closes it besides imgClose.
        this.setCancelable(true)
        setContentView(R.layout.big_picture_dialog_view)

        imgZoomDrag = findViewById(R.id.imgZoomDrag)
        var imgClose: ImageView = findViewById(R.id.imgClose)
        imgClose.setOnClickListener {
            this@BigPictureDialogView.dismiss()
        }


        this.mContext = mContext
        this.picturePath = picturePath


        // SOURCE caches the original downloaded data on disk; the second target argument is the
        // loop limit for animated images.
        Glide.with(mContext)
                .load(picturePath)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(GlideDrawableImageViewTarget(imgZoomDrag, 99))
    }
}
