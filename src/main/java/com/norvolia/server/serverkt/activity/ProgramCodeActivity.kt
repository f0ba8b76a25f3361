/*
 * Screen that shows a store's mini-program code image on a background picture and lets the user
 * save the rendered layout as an image file. initView wires the clicks and loads the background
 * and the saved store name; initData then starts two independent requests, one that decides
 * whether the submit row is shown and one that fetches the code image bytes. Both subscriptions go
 * into one CompositeDisposable that onDestroy clears, so their callbacks stop once the screen is
 * gone. Saving first asks for storage permission, then snapshots llProgramCode's drawing cache
 * after a short delay and passes that bitmap to CommonUtil.
 */
package com.norvolia.server.serverkt.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.activity.business.BusinessQualificaActivity
import com.norvolia.server.serverkt.utils.CommonUtil
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver

import java.io.IOException

import kotlinx.android.synthetic.main.activity_program_code.*

import okhttp3.ResponseBody

/**
 * 小程序码
 */
class ProgramCodeActivity : KtBaseActivity(), View.OnClickListener {
    val urlBg="http://static.app.example/static/alimp_dish.png"
    /**
     * Holds every request subscription made by this screen, so onDestroy can cancel them all at
     * once.
     */
    private val disposables = CompositeDisposable()
    override fun ininLayout(): Int {
        return R.layout.activity_program_code
    }

    override fun initView() {
        rlActivityBack.setOnClickListener(this)
        btnSaveProgramCode.setOnClickListener(this)
        rlProgramCodeSubmit.setOnClickListener(this)
        // The placeholder stays visible until the remote background loads, and also if the load
        // fails.
        Glide.with(this).load(urlBg).placeholder(R.mipmap.icon_bg).into(imgBg)
        // Falls back to an empty label when no store name has been saved.
        tvProgramCodeStoreName.text=SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, "")
    }

    override fun onClick(view: View){
        when(view.id){
            R.id.rlActivityBack->{
                finish()
            }
            R.id.btnSaveProgramCode->{
                val rxPermissions = RxPermissions(this)
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(object : io.reactivex.functions.Consumer<Boolean> {
                            override fun accept(b: Boolean?) {
                                // The result is a nullable Boolean, so it is compared with true
                                // and false explicitly, and a null result does nothing.
                                if (b == true) {
                                    llProgramCode.isDrawingCacheEnabled = true
                                    llProgramCode.buildDrawingCache()
                                    // 稍作延迟，等绘制缓存生成后再保存
                                    android.os.Handler().postDelayed({
                                        // The drawing cache can be null, for example for a view
                                        // with no size yet; savePicture checks for that.
                                        val bmp = llProgramCode.drawingCache
                                        savePicture(bmp)
                                        // Runs only after savePicture returns, because the bitmap
                                        // being saved is the view's own cache.
                                        llProgramCode.destroyDrawingCache()
                                    }, 100)
                                } else if (b == false) {
                                    Toast.makeText(this@ProgramCodeActivity, "请开启存储权限", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })

            }
            R.id.rlProgramCodeSubmit->{
                startActivity(Intent(this,BusinessQualificaActivity::class.java))
            }
        }
    }

    /**
     * 保存图片到本地
     */
    fun savePicture(bm: Bitmap?) {
        Log.i("zx", "savePicture: ------------------------")
        // A null bitmap ends the save with only a log entry; the user sees no message.
        if (bm == null) {
            Log.i("zx", "savePicture: ------------------图片为空------")
            return
        } else {
            CommonUtil.saveBitmap2file(bm, this)
        }
    }

    override fun initData() {
        // The two requests run in parallel, and either one may finish first.
        getPayChannel()
        getMpQrcode()
    }
    fun getPayChannel() {
        // An empty string is sent when no token has been stored.
        val token = SharedPreferencesUtil.getData("biz_token", "")
        disposables.add(MSLRetrofitManager.getInstance().requestService.entCfg(token).compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        // The untyped result is turned back into JSON and parsed again, so that
                        // code, message and data can be read through BaseApiResponse.
                        val baseApiResponse=JSON.parseObject(JSON.toJSONString(result),object :TypeReference<BaseApiResponse<*>>(){})
                        if (baseApiResponse.code==200){
                            val data=baseApiResponse.data as JSONObject
                            // When pay_channel_set is true the submit row is hidden; when it is
                            // false the row is shown so the user can go on to the qualification
                            // screen.
                            val payChannel=data.getBoolean("pay_channel_set")
                            if (payChannel){
                                rlProgramCodeSubmit.visibility=View.GONE
                            }else{
                                rlProgramCodeSubmit.visibility=View.VISIBLE
                            }
                        }else{
                            ToastUtil.show(baseApiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {}
                }))
    }
    fun getMpQrcode() {
        val token = SharedPreferencesUtil.getData("biz_token", "")
        val storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")
        // The store code is read the same way as the token, and the last argument is always sent
        // empty.
        disposables.add(MSLRetrofitManager.getInstance().requestService.getMpQrcode(token, storeCode, "").compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<ResponseBody>() {
                    override fun onNext(responseBody: ResponseBody) {
                        try {
                            // Reads the whole body into memory, and Glide decodes the byte array;
                            // on an IOException the code image stays empty.
                            val bys = responseBody.bytes()
                            Glide.with(this@ProgramCodeActivity).load(bys).into(imgProgramCode)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {}
                }))
    }

    override fun onDestroy() {
        // clear disposes every pending request, so no callback touches the views after
        // destruction.
        disposables.clear()
        super.onDestroy()
    }
}
