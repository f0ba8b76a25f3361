package com.norvolia.server.serverkt.activity.store

import android.content.Context
import com.norvolia.server.neweserver.activity.login.model.LoadModel
import com.norvolia.server.neweserver.activity.login.model.OnGetLisenter
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils
import com.norvolia.utils.ToastUtil

/**
 * A new device has no area table until it is fetched: the store screens fetch it here and fill
 * their region picker again once the table holds rows.
 */
fun Context.fetchAreaCodes(fill: () -> Unit) {
    val addressDao = GreenDaoUtils.getInstance().getSession(this).addressDao
    LoadModel(this).fetchAreaCodeList(object : OnGetLisenter {
        override fun getFoodSuccess(msg: String) {
            if (addressDao.count() > 0) fill()
        }

        override fun getFoodErro(msg: String) = ToastUtil.show(msg)
    })
}
