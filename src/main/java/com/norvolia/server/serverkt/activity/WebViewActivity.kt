/*
 * Shows an HTML page, whose address arrives in the "URL" intent extra, inside a CommentWebView,
 * with a back icon and a title bar. initView picks a default zoom from the screen density, loads
 * the address and refreshes the title each time the page reports one. The back key walks back
 * through the page history before it closes the screen.
 */
package com.norvolia.server.serverkt.activity

import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.CommentWebView
import com.norvolia.server.serverkt.KtBaseActivity

import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * 展示h5页面
 */
class WebViewActivity : KtBaseActivity() {
    override fun ininLayout(): Int {
        return R.layout.activity_web_view
    }

    override fun initView() {
        imgWebViewActivityBack.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        var intent=intent
        // This is null when the extra is missing, and it is passed to setUrl unchanged.
        var url=intent.getStringExtra("URL")
        val settings = mCommentWebView.settings
        val displayMetrics = getResources().getDisplayMetrics()
        val mDensity = displayMetrics.densityDpi
        // MEDIUM stays for any density not listed below; for example, a 320 dpi screen hits the
        // empty else branch and keeps it.
        var mScale = WebSettings.ZoomDensity.MEDIUM
        when (mDensity) {
            DisplayMetrics.DENSITY_LOW ->
                mScale = WebSettings.ZoomDensity.CLOSE
            DisplayMetrics.DENSITY_MEDIUM ->
                mScale = WebSettings.ZoomDensity.MEDIUM
            DisplayMetrics.DENSITY_HIGH ->
                mScale = WebSettings.ZoomDensity.FAR
            else -> {
            }
        }
        settings.setDefaultZoom(mScale)
        mCommentWebView.setUrl(url)
        mCommentWebView.setWebChromeClient(object :WebChromeClient(){
            // The title argument is ignored; the title is read from the current history entry
            // instead.
            override fun onReceivedTitle(view: WebView, title: String) {
                getWebTitle()
            }
        })
    }

    private fun getWebTitle() {
        val copyBackForwardList = mCommentWebView.copyBackForwardList()
        val currentItem = copyBackForwardList.getCurrentItem()
        // With no history yet there is no current item, and the title text stays as it was.
        if (currentItem != null) {
            tvWevViewTitle.text = currentItem.getTitle()
        }
    }

    override fun initData() {
    }

    private fun onWebViewGoBack() {
        mCommentWebView.goBack()
        // The title read here may still be the previous page's; onReceivedTitle updates it again
        // once the new page reports its own.
        getWebTitle()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the page has history, the back key goes back one step and returns false. Default key
        // handling runs for other keys, or once there is no history left.
        return if (keyCode == KeyEvent.KEYCODE_BACK && mCommentWebView.canGoBack()) {
            onWebViewGoBack()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
