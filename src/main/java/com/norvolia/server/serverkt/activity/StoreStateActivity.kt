/*
 * Shows and edits a store's open or closed state and up to three business-hour periods. initData
 * calls getInfo, which fetches the store info, caches it in storeInfo, sets isOpen and the status
 * labels, and rebuilds mBusinessTimeList behind the adapter built in initView. Adding, editing or
 * deleting a period goes through setBussniess and its dialog, which changes that shared list in
 * place and then calls saveStoreInfo. saveStoreInfo posts the cached store fields, the list and an
 * open flag as JSON, and only a 200 reply updates isOpen and the labels.
 */
package com.norvolia.server.serverkt.activity

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.LoginDate
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.neweserver.util.DateUtil
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.adapter.BusinessTimeAdapter
import com.norvolia.server.serverkt.bean.MslStoreInfo
import com.norvolia.server.serverkt.bean.StoreBusinessTime
import com.norvolia.server.serverkt.dialog.TimeDialogView
import com.norvolia.utils.TimerUtils
import com.norvolia.utils.ToastUtil

import io.reactivex.observers.DisposableObserver

import java.util.Date

import kotlinx.android.synthetic.main.activity_store_state.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray

class StoreStateActivity : KtBaseActivity() {

    /**
     * Shared by the adapter and the dialog callbacks; it is changed in place, so the adapter's
     * reference to it stays valid and a notifyDataSetChanged call is enough to refresh the list.
     */
    var mBusinessTimeList: MutableList<StoreBusinessTime> = mutableListOf()
    lateinit var mBusinessTimeAdapter: BusinessTimeAdapter
    lateinit var mContext: Context
    lateinit var storeInfo: MslStoreInfo
    /**
     * Mirrors the server's is_open flag, where 1 means true and any other value means false; it is
     * also the default open argument of saveStoreInfo, so edits to periods resend the current
     * state.
     */
    var isOpen = true
    lateinit var loginData: LoginDate
    override fun ininLayout(): Int = R.layout.activity_store_state

    override fun initView() {
        val mDaoSession = GreenDaoUtils.getInstance().getSession(this)
        val mLoginDateDao = mDaoSession.loginDateDao
        // Only the first stored LoginDate row is used; when the table is empty loginData stays
        // unset.
        val storeDataList = mLoginDateDao.queryBuilder().build().list()
        if (storeDataList.size > 0) {
            loginData = storeDataList[0]
        }
        back.visibility = View.VISIBLE
        back.setOnClickListener { finish() }
        btnStoreInfoSave.setOnClickListener {
            // The flipped state is sent; isOpen and the labels change only after a 200 reply, so a
            // failed save leaves both as they were.
            saveStoreInfo(!isOpen)
        }
        // Empty start and end times plus the default position of -1 open the dialog in add mode.
        tvAddTime.setOnClickListener { setBussniess("", "") }
        title_text.text = "商户营业状态"
        // A tap on a row passes its times and index, so the dialog opens in edit mode for that
        // entry.
        mBusinessTimeAdapter = BusinessTimeAdapter(this, object : BusinessTimeAdapter.IBussinessTime {
            override fun onBussinessTime(startTime: String, endTime: String, position: Int) {
                setBussniess(startTime, endTime, position)
            }
        }, R.layout.item_bussiness_time, mBusinessTimeList)
        rcvBusinessTime.layoutManager = LinearLayoutManager(this)
        rcvBusinessTime.adapter = mBusinessTimeAdapter
    }

    override fun initData() {
        mContext = this
        getInfo()
    }

    fun getInfo() {
        MSLRetrofitManager.getInstance().requestService.fetchInfo("0")
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(t: Any) {
                        // The response object is written back to a JSON string and re-parsed as
                        // BaseApiResponse, and its data is turned into a string and parsed again
                        // as MslStoreInfo.
                        val jsonResult = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(t), object : TypeReference<BaseApiResponse<*>>() {

                        })
                        if (jsonResult.code == 200) {
                            val data = jsonResult.data.toString()
                            val mslStoreInfo = JSON.parseObject<MslStoreInfo>(data, object : TypeReference<MslStoreInfo>() {

                            })
                            storeInfo = mslStoreInfo
                            // Both branches set the flag and the two labels together, so the
                            // button always offers the opposite of the shown state.
                            if (mslStoreInfo.is_open == 1) {
                                isOpen = true
                                tvStoreInfoState.text = "营业"
                                btnStoreInfoSave.text = "停止营业"
                            } else {
                                isOpen = false
                                tvStoreInfoState.text = "停止营业"
                                btnStoreInfoSave.text = "营业"
                            }
                            // business_hours is a JSON array of arrays. An entry such as [0,
                            // "09:00", "18:00"] is read as start "09:00" and end "18:00"; index 0
                            // is skipped.
                            if (mslStoreInfo.business_hours.isNotEmpty()) {
                                val businessTime = JSONArray(mslStoreInfo.business_hours)
                                if (businessTime.length() > 0) {
                                    // The list is cleared only when the server sends at least one
                                    // period; an empty array leaves the current entries in place.
                                    mBusinessTimeList.clear()
                                    for (i in 0..businessTime.length() - 1) {
                                        val itemTime = businessTime[i].toString()
                                        var resultArray = JSONArray(itemTime)
                                        //pos 开始时间 结束时间
                                        val mStoreBusinessTime = StoreBusinessTime()
                                        mStoreBusinessTime.startTime = resultArray[1].toString()
                                        mStoreBusinessTime.endTime = resultArray[2].toString()
                                        mBusinessTimeList.add(mStoreBusinessTime)
                                        mBusinessTimeAdapter.notifyDataSetChanged()
                                    }
                                }
                            }
                            Log.i("data", mslStoreInfo.toString())
                        } else {
                            ToastUtil.show(jsonResult.message)
                        }

                    }

                    override fun onError(e: Throwable) {


                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Callers other than the save button use the default, so only that button changes the open
     * state.
     */
    fun saveStoreInfo(open: Boolean = isOpen) {
        if (!this::storeInfo.isInitialized) return
        val param = JSONObject()
        try {
            // storeInfo is lateinit and is set only by a successful getInfo. Saving before that
            // returns without sending anything.
            param["store_logo"] = storeInfo.store_logo

            param["store_s_name"] = storeInfo.store_s_name
            param["telephone"] = storeInfo.telephone
            param["province_code"] = storeInfo.province_code
            param["city_code"] = storeInfo.city_code

            param["region_code"] = storeInfo.region_code
            param["address"] = storeInfo.address
            // Each period is sent as one string joined by a comma, the reverse of the nested
            // arrays getInfo reads. With no periods the business_hours key is left out of the
            // request.
            if (mBusinessTimeList.size > 0) {
                val mBusinessTimeArray = arrayOfNulls<String>(mBusinessTimeList.size)
                for (i in 0..mBusinessTimeList.size - 1) {
                    mBusinessTimeArray[i] = mBusinessTimeList[i].startTime + "," + mBusinessTimeList[i].endTime
                }
                param["business_hours"] = mBusinessTimeArray
            }

            // The Boolean is sent as 1 for open and 0 for closed, matching how getInfo reads
            // is_open.
            if (!open) {
                param.put("is_open", 0)
            } else {
                param.put("is_open", 1)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The whole JSONObject is sent as the raw request body with an application/json media
        // type.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), param.toString())
        MSLRetrofitManager.getInstance().requestService.updateStoreInfo(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(t: Any) {
                        val jsonResult = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(t), object : TypeReference<BaseApiResponse<*>>() {

                        })
                        // isOpen and the labels are changed here, after a 200 reply; any other
                        // code only shows the server message, and a network error only shows a
                        // toast.
                        if (jsonResult.code == 200) {
                            ToastUtil.show("保存成功")
                            isOpen = open
                            if (isOpen) {
                                tvStoreInfoState.text = "营业"
                                btnStoreInfoSave.text = "停止营业"
                            } else {
                                tvStoreInfoState.text = "停止营业"
                                btnStoreInfoSave.text = "营业"
                            }

                        } else {
                            ToastUtil.show(jsonResult.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Position -1 means a new period; any other value is the index of the entry being edited in
     * mBusinessTimeList.
     */
    fun setBussniess(startTime: String, endTime: String, position: Int = -1) {
        val timeDialogView = TimeDialogView(this, startTime, endTime)
        timeDialogView.show()
        timeDialogView.setStarTime(startTime)
        timeDialogView.setEndTime(endTime)
        timeDialogView.setClickListener(object : TimeDialogView.ClickListener {
            // Deleting a saved period removes it from the list, refreshes the adapter and saves at
            // once.
            override fun onDelete() {
                // This deletes by index; a new period (position -1) is not in the list yet, so
                // deleting it only closes the dialog.
                timeDialogView.dismiss()
                if (position != -1) {
                    mBusinessTimeList.remove(mBusinessTimeList[position])
                    mBusinessTimeAdapter.notifyDataSetChanged()
                    saveStoreInfo()
                }
            }

            // Both time pickers format the chosen Date with DateUtil.getTimeFormatS and write it
            // into the dialog; nothing is saved until the sure button is pressed.
            override fun onEndTime() {
                TimerUtils.showTimeHoure(mContext, object : TimerUtils.ITimerSuccess {
                    override fun timerSuccess(date: Date) {
                        val showTime = DateUtil.getTimeFormatS(date)
                        timeDialogView.setEndTime(showTime)
                    }
                })
            }

            override fun onBeginTime() {
                TimerUtils.showTimeHoure(mContext, object : TimerUtils.ITimerSuccess {
                    override fun timerSuccess(date: Date) {
                        val showTime = DateUtil.getTimeFormatS(date)
                        timeDialogView.setStarTime(showTime)
                    }
                })
            }

            override fun onSure() {
                // An empty start or end time only shows a toast, keeps the dialog open and saves
                // nothing.
                if (timeDialogView.mBeginTime.length != 0 && timeDialogView.mEndTime.length != 0) {
                    if (position == -1) {
                        // The cap of three applies only to new periods; in that case the dialog
                        // stays open and the list is not changed.
                        if (mBusinessTimeList.size == 3) {
                            ToastUtil.show("最多可添加3个~")
                        } else {
                            val mStoreBusinessTime = StoreBusinessTime()
                            mStoreBusinessTime.startTime = timeDialogView.mBeginTime
                            mStoreBusinessTime.endTime = timeDialogView.mEndTime
                            mBusinessTimeList.add(mStoreBusinessTime)
                            mBusinessTimeAdapter.notifyDataSetChanged()
                            timeDialogView.dismiss()
                        }
                    } else {
                        // The existing entry object is changed in place, so writing it back to the
                        // same index leaves the list contents as they are.
                        val mStoreBusinessTime = mBusinessTimeList[position]
                        mStoreBusinessTime.startTime = timeDialogView.mBeginTime
                        mStoreBusinessTime.endTime = timeDialogView.mEndTime
                        mBusinessTimeList[position] = mStoreBusinessTime
                        mBusinessTimeAdapter.notifyDataSetChanged()
                        timeDialogView.dismiss()
                    }
                    // This runs after every branch with both times set, including when the cap
                    // rejected a new period, in which case the unchanged list is sent again.
                    saveStoreInfo()
                } else {
                    ToastUtil.show("开始时间或结束时间不能为空")
                }
            }


        })
    }

}
