/*
 * Shows a title and a confirm button; surePosition reads three text fields, checks them in order
 * and either toasts the first problem, leaving the screen open, or hands the place back to the
 * caller and closes.
 */
package com.norvolia.server.serverkt.activity.location

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.services.core.LatLonPoint
import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.utils.ToastUtil
import com.xbrc.myapplication.bean.PositionItem

/**
 * Picks the store's location: the user enters the address and its longitude and latitude. On
 * 确定 it returns RESULT_OK with a PositionItem under "SURE_POSITION"; back returns nothing.
 */
class LocationActivity : KtBaseActivity() {

    override fun ininLayout(): Int {
        return R.layout.activity_location
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_text).text = "门店位置"
        findViewById<Button>(R.id.btnLocationSure).setOnClickListener { surePosition() }
    }

    override fun initData() {
    }

    private fun surePosition() {
        val address = findViewById<EditText>(R.id.etLocationAddress).text.toString().trim()
        val longitude = findViewById<EditText>(R.id.etLocationLongitude).text.toString().trim().toDoubleOrNull()
        val latitude = findViewById<EditText>(R.id.etLocationLatitude).text.toString().trim().toDoubleOrNull()
        if (address.isEmpty()) {
            ToastUtil.show("请输入详细地址")
        } else if (longitude == null || longitude < -180 || longitude > 180) {
            ToastUtil.show("请输入正确的经度")
        } else if (latitude == null || latitude < -90 || latitude > 90) {
            ToastUtil.show("请输入正确的纬度")
        } else {
            val intent = Intent()
            // LatLonPoint takes latitude first, so the order here is swapped against the order the
            // fields are read.
            intent.putExtra("SURE_POSITION", PositionItem(address, LatLonPoint(latitude, longitude)))
            // The result is set before finish so the caller receives it.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
