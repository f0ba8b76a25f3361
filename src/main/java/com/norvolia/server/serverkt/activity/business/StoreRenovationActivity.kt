/*
 * Lets a store edit the banner images of its ordering page. initData loads the stored config into
 * `request` and two lists: `mOrderConfigAllList` holds every banner slot the server returned, in
 * server order, and `mOrderConfigList` holds the ones currently shown, which is also the list the
 * adapter draws. Picking a picture uploads it, and the returned URL goes into the first unshown
 * slot. Save rebuilds every slot from the two lists, writes a flattened copy of `request`, and
 * closes the screen on success.
 */
package com.norvolia.server.serverkt.activity.business

import android.content.Intent
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.adapter.BannerListAdapter
import com.norvolia.server.serverkt.bean.OrderConfig
import com.norvolia.utils.JsonUtils
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.ToastUtil
import com.norvolia.utils.utilcode.util.ToastUtils
import com.wildma.pictureselector.PictureBean
import com.wildma.pictureselector.PictureSelector

import io.reactivex.observers.DisposableObserver

import java.io.File

import kotlinx.android.synthetic.main.activity_store_renovation.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Slot objects are shared by reference between both lists, so a change made through either list is
 * seen in the other.
 */
class StoreRenovationActivity : KtBaseActivity(), View.OnClickListener {
    lateinit var mBannerListAdapter: BannerListAdapter
    /**
     * The adapter receives this same list instance, so adding to it and calling
     * notifyDataSetChanged is enough to refresh the view.
     */
    var mOrderConfigList: MutableList<OrderConfig> = ArrayList()
    var mOrderConfigAllList: MutableList<OrderConfig> = ArrayList()
    /**
     * Holds the full config object from getStoreList; updateStoreConfig reads
     * restaurant_decoration from it, so a save needs a finished load first.
     */
    var request = JSONObject()

    override fun ininLayout(): Int {
        return R.layout.activity_store_renovation
    }

    override fun initView() {
        rlActivityBack.setOnClickListener(this)
        rlBannerActivitySave.setOnClickListener(this)
        btnBannerListAdd.setOnClickListener(this)
        // The adapter is built from mOrderConfigList before initData fills it.
        mBannerListAdapter = BannerListAdapter(this, R.layout.item_banner_list, mOrderConfigList)
        rcyBannerList.layoutManager = LinearLayoutManager(this)
        rcyBannerList.adapter = mBannerListAdapter
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlActivityBack -> finish()
            R.id.rlBannerActivitySave -> updateStoreConfig()
            // The limit of five counts shown banners only, not slots; a sixth pick is refused
            // before the selector opens.
            R.id.btnBannerListAdd -> if (mOrderConfigList.size < 5) {
                // Request code 21 must match the check in onActivityResult, or the picked image is
                // never uploaded.
                PictureSelector.create(this, 21).selectPicture(true, 400, 300, 4, 3)
            } else {
                ToastUtils.showShort("最多能设置五张图片")
            }
        }
    }

    override fun initData() {
        getStoreList()
    }

    fun getStoreList() {
        // The token and store code fall back to empty strings when nothing is saved under these
        // keys.
        var token = SharedPreferencesUtil.getData("biz_token", "")
        var storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")
        MSLRetrofitManager.getInstance().getRequestService().getStoreConfig(token, storeCode).compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        // The untyped result is turned back into JSON and parsed again, which
                        // gives the code and message fields a typed form.
                        val response = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<*>>() {

                        });
                        if (response.code == 200) {
                            // The whole data object is kept, not only the banners, because the
                            // save sends the other settings back.
                            request = response.data as JSONObject
                            val restaurant_decoration = JsonUtils.getInstance().getJSONObjectJson("restaurant_decoration", response.data as JSONObject)
                            // The double-bang calls throw if the service omits
                            // restaurant_decoration or ordering_config.
                            var ordering_config = JsonUtils.getInstance().getJSONArrayJson("ordering_config", restaurant_decoration!!)
                            if (ordering_config!!.size > 0) {
                                val voBeanType = object : TypeReference<OrderConfig>() {

                                }

                                for (i in 0 until ordering_config.size) {
                                    // Example: slots (url "a", status 1), (url "", status 1) and
                                    // (url "b", status 0) show only the first, while all three
                                    // stay in mOrderConfigAllList as slots to reuse.
                                    val mOrderConfig = JSON.parseObject<OrderConfig>(ordering_config.get(i).toString(), voBeanType)
                                    // only non-empty, enabled banners are shown
                                    if (mOrderConfig.rotation_chart_url.length > 0 && mOrderConfig.status == 1) {
                                        mOrderConfigList.add(mOrderConfig)
                                    }
                                    mOrderConfigAllList.add(mOrderConfig)
                                }
                                // Refresh happens only when the array was non-empty; an empty
                                // array leaves both lists empty.
                                mBannerListAdapter.notifyDataSetChanged()
                            }
                        } else {
                            ToastUtil.show(response.message)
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
     * Example: 5 slots with 2 shown gives those 2 slots status 1 and the other 3 status 0 and an
     * empty URL. The array always has one entry per slot in mOrderConfigAllList, in slot order.
     */
    fun updateStoreConfig() {
        // The wait dialog is dismissed in both onNext and onError, so it closes on any answer.
        mWaitDialog!!.show()

        var token = SharedPreferencesUtil.getData("biz_token", "")
        var storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")

        val ordering_config = JSONArray()
        for (i in 0 until mOrderConfigAllList.size) {
            val orderConfig: OrderConfig = mOrderConfigAllList.get(i)
            // Membership is decided by OrderConfig equality, and status is written back onto the
            // shared slot objects themselves.
            if (mOrderConfigList.contains(orderConfig)) {
                orderConfig.status = 1
            } else {
                orderConfig.status = 0
                // Clearing the URL here also changes the object held in mOrderConfigAllList, so a
                // hidden slot keeps no image.
                orderConfig.rotation_chart_url = ""
            }
            val mOrdering_config = JSONObject()
            mOrdering_config.put("sort_number", orderConfig.sort_number)
            mOrdering_config.put("rotation_chart_url", orderConfig.rotation_chart_url)
            mOrdering_config.put("page_url_type", orderConfig.page_url_type)
            mOrdering_config.put("status", orderConfig.status)
            ordering_config.add(mOrdering_config)
        }

        // Lifts popup_config, load_config and the rebuilt ordering_config out of
        // restaurant_decoration onto the top level of a copy of the stored config.
        var restaurant_decoration = JsonUtils.getInstance().getJSONObjectJson("restaurant_decoration", request)
        var popup_config = JsonUtils.getInstance().getJSONObjectJson("popup_config", restaurant_decoration!!)
        var load_config = JsonUtils.getInstance().getStringJson("load_config", restaurant_decoration)
        var order_config = JsonUtils.getInstance().getJSONArrayJson("ordering_config", restaurant_decoration)
        val saveRequest = (request.clone() as JSONObject).apply {
            put("popup_config", popup_config)
            put("load_config", load_config)
            put("ordering_config", ordering_config)
        }

        saveRequest.remove("restaurant_decoration")

        // The flattened copy is sent as a raw JSON body, not as form fields.
        var body = RequestBody.create(MediaType.parse("application/json"), saveRequest.toString())
        MSLRetrofitManager.getInstance().getRequestService().updateStoreConfig(token, storeCode, body).compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        mWaitDialog!!.dismiss()
                        val response = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<*>>() {

                        });
                        if (response.code == 200) {
                            ToastUtil.show(response.message)
                            // The screen closes only after the server accepts the save; a rejected
                            // save keeps the edits on screen.
                            finish()
                        } else {
                            ToastUtil.show(response.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mWaitDialog!!.dismiss()
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {

                    }
                })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent is ignored, so backing out of the selector uploads nothing.
        if (requestCode == 21) {
            if (data != null) {
                // The cast throws if the extra is missing or is not a PictureBean.
                val mPictureBean = data.getParcelableExtra<Parcelable>("picture_result") as PictureBean
                val picture = File(mPictureBean.path)
                saveImage(picture)
            }
        }
    }

    fun saveImage(file: File) {
        mWaitDialog!!.show()
        // The image goes as a single multipart form part named upload_image, using the file's own
        // name.
        val fileBody = RequestBody.create(MediaType.parse("image/*"), file)
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("upload_image", file.name, fileBody).build()
        MSLRetrofitManager.getInstance().getRequestService().uploadImg(requestBody).compose(RxSchedulers.io_main()).subscribeWith(object : DisposableObserver<Any>() {
            override fun onNext(result: Any) {
                mWaitDialog!!.dismiss()
                val response = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<*>>() {

                });
                if (response.code == 200) {
                    // The service's data is read as an array whose first element is taken as the
                    // stored image URL.
                    val mJSONArray = org.json.JSONArray(response.data.toString())
                    if (mJSONArray.length() > 0) {
                        Log.i("data", mJSONArray.get(0).toString())
                        if (mJSONArray.get(0).toString().length > 0) {
                            // reuse the first slot not shown for the uploaded image
                            val orderConfig = mOrderConfigAllList.firstOrNull { !mOrderConfigList.contains(it) } ?: return
                            orderConfig.rotation_chart_url = mJSONArray.get(0).toString()
                            // The new banner is added at the end of the shown list, but the save
                            // still writes slots in mOrderConfigAllList order. For example,
                            // filling slot 0 while slot 2 is shown displays slot 0 after slot 2
                            // here.
                            mOrderConfigList.add(orderConfig)
                            mBannerListAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    // A failed upload shows the service's message and leaves both lists unchanged.
                    ToastUtil.show(response.message)
                }

            }

            override fun onError(e: Throwable) {
                mWaitDialog!!.dismiss()
                ToastUtil.show("网络请求异常，请重试～")
            }

            override fun onComplete() {

            }
        })

    }

}
