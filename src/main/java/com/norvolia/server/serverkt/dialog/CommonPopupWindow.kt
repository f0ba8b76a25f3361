/*
 * Builder collects a layout, size, dim level and view listener, and create turns them into a
 * focusable popup that outside touches can close. create inflates and measures the content before
 * setting the popup size, hands the inflated views to the listener, and dims the host window last.
 */
package com.norvolia.server.serverkt.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Popup built from a layout through Builder. The layout's views are handed to
 * ViewInterface.getChildView for wiring. A background level below 1 dims the activity while the
 * popup is up; dismissing restores it. With WRAP_CONTENT sizes the popup takes the measured size
 * of its content, so width and height report real pixels before it is shown.
 */
class CommonPopupWindow private constructor(private val mContext: Context) : PopupWindow(mContext) {

    interface ViewInterface {
        fun getChildView(view: View, layoutResId: Int)
    }

    private fun setWindowAlpha(alpha: Float) {
        // Only an Activity has a window to dim; any other context leaves the alpha unchanged.
        val activity = mContext as? Activity ?: return
        val params = activity.window.attributes
        params.alpha = alpha
        activity.window.attributes = params
    }

    class Builder(private val context: Context) {
        private var layoutResId = 0
        private var backGroundLevel = 1f
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var listener: ViewInterface? = null

        fun setView(@LayoutRes layoutResId: Int): Builder {
            this.layoutResId = layoutResId
            return this
        }

        fun setBackGroundLevel(level: Float): Builder {
            this.backGroundLevel = level
            return this
        }

        fun setWidthAndHeight(width: Int, height: Int): Builder {
            this.width = width
            this.height = height
            return this
        }

        fun setViewOnclickListener(listener: ViewInterface): Builder {
            this.listener = listener
            return this
        }

        fun create(): CommonPopupWindow {
            val popupWindow = CommonPopupWindow(context)
            // Inflating with no parent ignores the root's layout params, and a layoutResId left at
            // 0 makes inflate throw, so setView must be called first.
            val view = LayoutInflater.from(context).inflate(layoutResId, null)
            popupWindow.contentView = view
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // Only WRAP_CONTENT is replaced: MATCH_PARENT or a pixel value passes through, so
            // setWidthAndHeight(MATCH_PARENT, WRAP_CONTENT) keeps -1 as width and uses the
            // measured height.
            popupWindow.width = if (width == ViewGroup.LayoutParams.WRAP_CONTENT) view.measuredWidth else width
            popupWindow.height = if (height == ViewGroup.LayoutParams.WRAP_CONTENT) view.measuredHeight else height
            // A background drawable is set so that touches outside can close the popup; being
            // transparent, it draws nothing around the content.
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = true
            listener?.getChildView(view, layoutResId)
            if (backGroundLevel < 1f) {
                popupWindow.setWindowAlpha(backGroundLevel)
                // Setting another dismiss listener later replaces this one and leaves the activity
                // dimmed.
                popupWindow.setOnDismissListener { popupWindow.setWindowAlpha(1f) }
            }
            return popupWindow
        }
    }
}
