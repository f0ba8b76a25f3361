/*
 * Drives a store registration screen with two click paths. The send-code button first asks the
 * server whether the phone number is taken, then requests an SMS code. The submit button validates
 * the form and posts the registration. Input is read from the EditText views at click time, so no
 * form state lives in fields. Each request's onNext treats response code 200 as success and
 * otherwise shows the server message. The countdown starts only after the SMS request itself
 * succeeds.
 */
package com.norvolia.server.serverkt.activity.login

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.view.CountdownButton
import com.norvolia.utils.ToastUtil
import com.norvolia.utils.utilcode.util.ToastUtils
import io.reactivex.observers.DisposableObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Registers itself as the single click listener and dispatches on view id in onClick.
 */
class RegistStoreActivity : KtBaseActivity(), View.OnClickListener {
    override fun ininLayout(): Int = R.layout.activity_regist_store

    override fun initData() {

    }

    override fun initView() {
        this.findViewById<RelativeLayout>(R.id.rlActivityBack).setOnClickListener(this)
        this.findViewById<Button>(R.id.btnRegistSuccess).setOnClickListener(this)
        //验证码重发
        var countdownButton: CountdownButton = this.findViewById<CountdownButton>(R.id.btnSendMsg)!!
        // The countdown is not started here; sendSmsCode starts it only once the server has
        // accepted the SMS request.
        countdownButton.setOnClickListener(this)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlActivityBack -> this.finish()
            R.id.btnSendMsg -> {
                var phone = this.findViewById<EditText>(R.id.etRegistPhone)!!.text.toString()
                // Any number whose length is not exactly 11 gets the same toast, so a 10-digit
                // entry such as 1380013800 stops here without a request; empty input fails the
                // length test too.
                if (phone.isEmpty() || phone.length != 11) {
                    ToastUtils.showShort("手机号不能为空~")
                } else {
                    // Starts the chain isUse then sendSmsCode, so a number that fails the server
                    // check never gets a code.
                    isUse(phone)
                }
            }
            R.id.btnRegistSuccess -> {
                var contact = this.findViewById<EditText>(R.id.etRegistName)!!.text.toString()
                var mobile = this.findViewById<EditText>(R.id.etRegistPhone)!!.text.toString()
                var smsCode = this.findViewById<EditText>(R.id.etRegistPhoneMessage)!!.text.toString()
                var password = this.findViewById<EditText>(R.id.etRegistPassWord)!!.text.toString()
                var confirmPwd = this.findViewById<EditText>(R.id.etRegistRePassWord)!!.text.toString()
                // Checks run in a fixed order (phone, contact, SMS code, password, confirmation,
                // match), and only the first failure is shown before returning.
                if (mobile.isEmpty() || mobile.length != 11) {
                    ToastUtils.showShort("手机号不能为空~")
                    return
                }
                if (contact.isEmpty()) {
                    ToastUtils.showShort("联系人不能为空~")
                    return
                }
                if (smsCode.isEmpty()) {
                    ToastUtils.showShort("短信码不能为空~")
                    return
                }
                if (password.isEmpty()) {
                    ToastUtils.showShort("密码不能为空~")
                    return
                }
                if (confirmPwd .isEmpty()) {
                    ToastUtils.showShort("确认密码不能为空~")
                    return
                }
                // Both passwords are non-empty by this point, so this compares only their content.
                if(password != confirmPwd){
                    ToastUtils.showShort("两次密码输入不一致~")
                    return
                }
                // The confirmation is still sent, and the server receives both password fields.
                registUser(contact, mobile, smsCode, password, confirmPwd)
            }
        }
    }

    /**
     * 用户注册
     */
    fun registUser(name: String, mobile: String, smsCode: String, password: String, confirmPwd: String) {
        //  联系人
        var registName = name
        //手机号码
        var registPhone = mobile
        //短信码
        var registMessage = smsCode
        //密码
        var registPassWord = password
        //确认密码
        var registRePassWord = confirmPwd
        // Builds the JSON body whose keys are the field names the registration call posts.
        var jsonobject = JSONObject()
        jsonobject.put("ent_contact", registName)
        jsonobject.put("mobile", registPhone)
        jsonobject.put("sms_code", registMessage)
        jsonobject.put("password", registPassWord)
        jsonobject.put("confirm_pwd", registRePassWord)

        // The JSON text is sent as the raw request body with an application/json media type.
        var requestBody = RequestBody.create(MediaType.parse("application/json"), jsonobject.toString())
        var requestService = MSLRetrofitManager.getInstance().requestService
        // The ck argument here is computed from an empty JSONObject, unlike isUse, which computes
        // it from the mobile field.
        requestService.registUser(Constants.getCk(JSONObject()), requestBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onComplete() {}
                    override fun onNext(result: Any) {
                        // The result arrives untyped, so it is serialized back to a JSON string
                        // and reparsed through a TypeReference to read code and message.
                        val jsonResult = JSON.toJSONString(result)
                        var baseData = JSON.parseObject<BaseApiResponse<Any>>(jsonResult, object : TypeReference<BaseApiResponse<Any>>() {

                        })
                        // On success the server message is shown and the screen closes; on any
                        // other code the message is shown and the form stays open for correction.
                        if (baseData.code == 200) {
                            ToastUtil.show(baseData.message)
                            finish()
                        } else {
                            ToastUtil.show(baseData.message)
                        }
                    }

                    // Network or parsing failures surface only as a fixed retry toast; the
                    // Throwable is not inspected.
                    override fun onError(e: Throwable) {
                        ToastUtil.show("网络请求异常，请重试～")
                    }
                })
    }

    /**
     * 发短信
     */
    fun sendSmsCode(phone: String) {
        var registPhone = phone
        var jsonobject = JSONObject()
        jsonobject.put("mobile", registPhone)
        var requestBody = RequestBody.create(MediaType.parse("application/json"), jsonobject.toString())

        var requestService = MSLRetrofitManager.getInstance().requestService
        // Like registUser, this passes a ck computed from an empty JSONObject, with the phone
        // number only in the body.
        requestService.sendSmsCode(Constants.getCk(JSONObject()), requestBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onComplete() {}

                    override fun onNext(result: Any) {
                        val jsonResult = JSON.toJSONString(result)
                        var baseData = JSON.parseObject<BaseApiResponse<Any>>(jsonResult, object : TypeReference<BaseApiResponse<Any>>() {

                        })
                        if (baseData.code == 200) {
                            // The button is looked up again from the activity when the response
                            // arrives, because the reference from initView is a local variable.
                            var countdownButton: CountdownButton = this@RegistStoreActivity.findViewById<CountdownButton>(R.id.btnSendMsg)!!
                            countdownButton.sendVerifyCode()
                        } else {
                            ToastUtil.show(baseData.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.show("网络请求异常，请重试～")

                    }
                })
    }

    /**
     * 手机号是否已有人使用
     */
    fun isUse(phone: String) {
        var registPhone = phone
        var jsonObject = JSONObject()
        jsonObject.put("mobile", registPhone)
        // Here ck is derived from a JSON object holding the mobile number, and the number itself
        // is passed as a separate argument.
        var ck = Constants.getCk(jsonObject)
        var requestService = MSLRetrofitManager.getInstance().requestService
        requestService.checkMobile(ck, registPhone)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onComplete() {

                    }

                    override fun onNext(result: Any) {
                        val jsonResult = JSON.toJSONString(result)
                        var baseData = JSON.parseObject<BaseApiResponse<Any>>(jsonResult, object : TypeReference<BaseApiResponse<Any>>() {

                        })
                        // A 200 here means the number passed the server check, which triggers the
                        // SMS request. Any other code shows the server message, so no code is
                        // sent.
                        if (baseData.code == 200) {
                            this@RegistStoreActivity.sendSmsCode(registPhone)
                        } else {
                            ToastUtil.show(baseData.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.show("网络请求异常，请重试～")
                    }
                })
    }

}
