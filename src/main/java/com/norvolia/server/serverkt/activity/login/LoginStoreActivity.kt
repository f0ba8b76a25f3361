/*
 * Drives a store login screen where a mobile number and password are posted as a signed JSON body,
 * and the reply decides whether a store must be picked before the main screen opens. initView
 * prefills the fields from SettingStore and wires text watchers that keep the login button enabled
 * only while both fields are non-empty. login either calls startMain directly or chains into
 * getStoreList, depending on the bind_ent flag and on whether a store token is already saved for
 * the same user. Each success path ends in startMain, which saves the credentials, clears local
 * orders when the account changed, and replaces this screen with the main activity. One wait
 * dialog is shared by all three steps.
 */
package com.norvolia.server.serverkt.activity.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.enhance.kaomanfen.yasilisteningapp.control.EtsJumpControl
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.neweserver.store.SettingStore
import com.norvolia.server.neweserver.util.APKVersionCodeUtils
import com.norvolia.server.neweserver.view.WaitDialog
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.activity.KtMainActivity
import com.norvolia.server.serverkt.adapter.StoreListAdapter
import com.norvolia.server.serverkt.bean.MslStore
import com.norvolia.server.serverkt.dialog.SelectStoreDialogView
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.StringUtils
import com.norvolia.utils.ToastUtil

import io.reactivex.observers.DisposableObserver

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class LoginStoreActivity : KtBaseActivity(), View.OnClickListener {
    /**
     * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
     * back press always shows the hint because the gap is far above 1500 ms.
     */
    private var startTime: Long = 0// 退出按钮起始
    /**
     * When true, the next tap on the eye icon reveals the password; each tap flips it, so it
     * starts by treating the field as masked.
     */
    private var showPassword = true
    /**
     * Filled from the latest successful store list response and handed to the selection dialog; it
     * is cleared before each refill so repeated logins do not duplicate stores.
     */
    var mMslStoreList: MutableList<MslStore> = ArrayList()

    //请求状态码
    private val PERMISSION_REQUESTCODE = 0x01

    override fun ininLayout(): Int {
        return R.layout.activity_login_store
    }

    override fun initView() {
        // Asks for missing runtime permissions before any view setup; the request is asynchronous,
        // so the rest of initView runs without waiting for the user's answer.
        permission()

        // Prefills with the name and password that startMain saved after the last successful
        // login, so a returning user can log in with one tap.
        if (SettingStore.getUserName().isNotEmpty()) {
            findViewById<EditText>(R.id.etLoginStoreName).setText(SettingStore.getUserName())
        }
        if (SettingStore.getUserPassword().isNotEmpty()) {
            findViewById<EditText>(R.id.etLoginStorePassWord).setText(SettingStore.getUserPassword())
        }

        // Sets the button's initial look from the prefilled values; the text watchers below keep
        // it in step afterwards.
        setLogin()

        findViewById<Button>(R.id.btnLoginStore).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivShowPassword).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCancelUser).setOnClickListener(this)
        findViewById<Button>(R.id.btntvRegistStore).setOnClickListener(this)

        // The dialog is shared by login, getStoreList and startMain; login dereferences it with
        // !!, so it must be created here before any click can reach login.
        mWaitDialog = WaitDialog(this@LoginStoreActivity, "正在登录...")

        findViewById<EditText>(R.id.etLoginStoreName).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Shows the clear icon only while there is text; tapping it empties the name
                // field, which fires this watcher again and hides the icon.
                if (s.isNotEmpty()) {
                    findViewById<ImageView>(R.id.ivCancelUser).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivCancelUser).visibility = View.GONE
                }

                setLogin()
            }
        })

        findViewById<EditText>(R.id.etLoginStorePassWord).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The password field has no clear icon, so its watcher only re-evaluates the login
                // button.
                setLogin()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnLoginStore -> {
                //登录接口
                val loginName = findViewById<EditText>(R.id.etLoginStoreName).text.toString()
                val loginPassWord = findViewById<EditText>(R.id.etLoginStorePassWord).text.toString()
                // Repeats setLogin's rule on click, so a login request is never sent with an empty
                // name or password.
                if (StringUtils.isObjectEmpty(loginName)) {
                    Toast.makeText(this@LoginStoreActivity,
                            resources.getString(R.string.user_note_null), Toast.LENGTH_SHORT).show()
                    return
                }
                if (StringUtils.isObjectEmpty(loginPassWord)) {
                    Toast.makeText(this@LoginStoreActivity,
                            resources.getString(R.string.pwd_note_null), Toast.LENGTH_SHORT).show()
                    return
                }

                login(loginName, loginPassWord)
            }
            R.id.btntvRegistStore -> {
                EtsJumpControl.getInstance(this@LoginStoreActivity).gotoRegistStore()
            }
            R.id.ivCancelUser -> findViewById<EditText>(R.id.etLoginStoreName).setText("")
            R.id.ivShowPassword ->
                //显示或者隐藏密码
                if (showPassword) {
                    // The icon shows eye_e while the password is visible and eye_c while it is
                    // masked.
                    findViewById<ImageView>(R.id.ivShowPassword).setImageDrawable(resources.getDrawable(R.drawable.eye_e))
                    // 显示 PasswordTransformationMethod 为隐藏 HideReturnsTransformationMethod 为显示
                    val method1 = HideReturnsTransformationMethod
                            .getInstance()
                    findViewById<EditText>(R.id.etLoginStorePassWord).transformationMethod = method1
                    // 显示后光标移位最后
                    findViewById<EditText>(R.id.etLoginStorePassWord).setSelection(findViewById<EditText>(R.id.etLoginStorePassWord).text.toString()
                            .length)
                    showPassword = !showPassword
                } else {
                    findViewById<ImageView>(R.id.ivShowPassword).setImageDrawable(resources.getDrawable(R.drawable.eye_c))
                    val method = PasswordTransformationMethod
                            .getInstance()
                    findViewById<EditText>(R.id.etLoginStorePassWord).transformationMethod = method
                    // Same caret move as in the reveal branch, so switching back to masked keeps
                    // the cursor after the last character.
                    findViewById<EditText>(R.id.etLoginStorePassWord).setSelection(findViewById<EditText>(R.id.etLoginStorePassWord).text.toString()
                            .length)
                    showPassword = !showPassword
                }
            else -> {
            }
        }
    }

    override fun initData() {
        val appVersion = APKVersionCodeUtils.getVerName(this@LoginStoreActivity)
        val mTvAppVersion = findViewById<TextView>(R.id.tvAppVersion)
        // The version name comes from APKVersionCodeUtils and is shown in the version label.
        mTvAppVersion.text = "当前版本   v$appVersion"
    }

    private fun setLogin() {
        // Gives the button the blue selector and makes it clickable only when both fields are
        // non-empty; a single empty field is enough to turn it grey and unclickable.
        if (StringUtils.isObjectNotEmpty(findViewById<EditText>(R.id.etLoginStoreName).text.toString()) && StringUtils.isObjectNotEmpty(findViewById<EditText>(R.id.etLoginStorePassWord).text.toString())
        ) {
            findViewById<Button>(R.id.btnLoginStore).background = resources.getDrawable(R.drawable.selector_btn_blue)
            findViewById<Button>(R.id.btnLoginStore).isClickable = true
        } else {
            findViewById<Button>(R.id.btnLoginStore).background = resources.getDrawable(R.drawable.selector_btn_grey)
            findViewById<Button>(R.id.btnLoginStore).isClickable = false
        }
    }

    fun login(mobile: String, password: String) {
        // Shown before the request; the failure and error branches dismiss it here, while success
        // paths leave it up until getStoreList or startMain closes it.
        mWaitDialog!!.show()
        // Seconds since the epoch, e.g. 12345678 ms gives 12345; the same value goes into the body
        // as ts and into the signature.
        val ts = System.currentTimeMillis() / 1000
        val bSign = "A0MSL"
        val app_secret = "YOUR_APP_SECRET"

        val mJSONObject = JSONObject()
        mJSONObject.put("mobile", mobile)
        mJSONObject.put("password", password)
        mJSONObject.put("remember", 0)
        mJSONObject.put("terminal_type", 7)
        mJSONObject.put("app_id", "YOUR_APP_ID")
        mJSONObject.put("ts", ts.toInt())
        // The signature is the MD5 of bSign, ts and app_secret joined as text, e.g. bSign +
        // "12345" + app_secret, so ts must be the same number sent in the ts field for the pair to
        // match.
        mJSONObject.put("sign", StringUtils.string2MD5(bSign + ts + app_secret))

        // The JSON object is sent as the raw request body with an application/json media type.
        val body = RequestBody.create(
                MediaType.parse("application/json"),
                mJSONObject.toString()
        )
        MSLRetrofitManager.getInstance().requestService
                .loginUser(body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        // The result arrives as an untyped object, so it is re-serialised with
                        // fastjson and parsed into BaseApiResponse to read code, message and data.
                        val baseApiResponse = JSON.parseObject(
                                JSON.toJSONString(result),
                                object : TypeReference<BaseApiResponse<*>>() {

                                })

                        // Only code 200 counts as success; any other code shows the server's
                        // message and keeps the user on this screen.
                        if (baseApiResponse.code == 200) {
                            // On success, data is cast to a fastjson JSONObject from which token
                            // and bind_ent are read.
                            val jsonObject = baseApiResponse.data as com.alibaba.fastjson.JSONObject
                            val token: String = jsonObject.getString("token")
                            val bindEnt: Boolean = jsonObject.getBoolean("bind_ent")

                            // The token is stored before branching because getStoreList reads it
                            // back from preferences instead of taking it as an argument.
                            SharedPreferencesUtil.saveData("biz_token", token)
                            SharedPreferencesUtil.saveData("bind_ent", bindEnt)

                            val storeToken = SharedPreferencesUtil.getData(Constants.STORE_CODE_TOKEN_STR, "")

                            // Example paths: bind_ent false goes straight to the main screen;
                            // bind_ent true with a saved store token and the same mobile as the
                            // last saved user reuses that store; bind_ent true with no saved store
                            // token, or with a different user, fetches the store list so a store
                            // can be chosen.
                            if (!bindEnt) {
                                this@LoginStoreActivity.startMain()
                            } else {
                                if (StringUtils.isObjectNotEmpty(storeToken)) {
                                    // SettingStore still holds the previous user's name here,
                                    // because startMain only overwrites it later.
                                    if(SettingStore.getUserName() != mobile){
                                        getStoreList()
                                    }else{
                                        this@LoginStoreActivity.startMain()
                                    }
                                } else {
                                    getStoreList()
                                }
                            }
                        } else {
                            mWaitDialog?.dismiss()
                            ToastUtil.show(baseApiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A network failure closes the dialog and shows a retry toast; nothing is
                        // saved.
                        mWaitDialog?.dismiss()
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {}
                })
    }

    fun getStoreList() {
        // Reads the token that login stored, so this must only run after login's success handler.
        val token = SharedPreferencesUtil.getData("biz_token", "")

        MSLRetrofitManager.getInstance().requestService
                .getStoreList(token)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        // The dialog is closed as soon as any reply arrives; startMain shows it
                        // again briefly if it continues.
                        mWaitDialog?.dismiss()

                        val baseApiResponse = JSON.parseObject(
                                JSON.toJSONString(result),
                                object : TypeReference<BaseApiResponse<*>>() {

                                })

                        if (baseApiResponse.code == 200) {

                            // Cleared before parsing so the list holds only this response's
                            // stores.
                            mMslStoreList.clear()
                            val jsonArray = baseApiResponse.data as JSONArray
                            if (jsonArray.size > 0) {
                                for (i in 0 until jsonArray.size) {
                                    // Each array element is turned back into a string and parsed
                                    // into MslStore.
                                    val mMslStore = JSON.parseObject(jsonArray.get(i).toString(),
                                            object : TypeReference<MslStore>() {})

                                    mMslStoreList.add(mMslStore)
                                }
                            }

                            // The store count picks the path: exactly one store is saved and opens
                            // the main screen, more than one opens the selection dialog, and an
                            // empty list still opens the main screen without saving any store
                            // details.
                            if (mMslStoreList.size == 1) {
                                // These four keys match the ones the dialog callback writes, so
                                // later code reads the same values however the store was chosen.
                                SharedPreferencesUtil.saveData(Constants.STORE_CODE_STR, mMslStoreList[0].store_no)
                                SharedPreferencesUtil.saveData(Constants.STORE_NAME_STR, mMslStoreList[0].name)
                                SharedPreferencesUtil.saveData(Constants.STORE_CODE_TOKEN_STR, mMslStoreList[0].btl_token)
                                SharedPreferencesUtil.saveData(Constants.STORE_ID, mMslStoreList[0].store_id)

                                this@LoginStoreActivity.startMain()
                            } else if (mMslStoreList.size > 1) {

                                val selectStoreDialogView = SelectStoreDialogView(this@LoginStoreActivity, mMslStoreList)
                                selectStoreDialogView.show()
                                // The callback is set on the dialog's adapter after show(); the
                                // adapter must already exist once the dialog is constructed, since
                                // !! throws otherwise.
                                selectStoreDialogView.mStoreListAdapter!!.mIOnSelectStore = object : StoreListAdapter.IOnSelectStore {
                                    override fun onSelectStore(mMslStore: MslStore) {
                                        SharedPreferencesUtil.saveData(Constants.STORE_CODE_STR, mMslStore.store_no)
                                        SharedPreferencesUtil.saveData(Constants.STORE_NAME_STR, mMslStore.name)
                                        SharedPreferencesUtil.saveData(Constants.STORE_CODE_TOKEN_STR, mMslStore.btl_token)
                                        SharedPreferencesUtil.saveData(Constants.STORE_ID, mMslStore.store_id)

                                        // The dialog is closed before startMain finishes this
                                        // activity.
                                        selectStoreDialogView.dismiss()

                                        this@LoginStoreActivity.startMain()
                                    }
                                }
                            } else {
                                this@LoginStoreActivity.startMain()
                            }
                        } else {
                            // A non-200 store list reply shows the server's message and stays on
                            // this screen.
                            ToastUtil.show(baseApiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mWaitDialog?.dismiss()
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {}
                })
    }

    fun startMain(){
        // Shows the dialog with empty text only when it is not already up, e.g. after getStoreList
        // has dismissed it, so a brief indicator still appears while credentials are saved.
        if (mWaitDialog != null && !mWaitDialog!!.isShowing) {
            mWaitDialog?.setContent("")
            mWaitDialog?.show()
        }
        // The credentials are read from the fields at this moment, not from login's arguments.
        val loginName = findViewById<EditText>(R.id.etLoginStoreName).text.toString()
        val loginPassWord = findViewById<EditText>(R.id.etLoginStorePassWord).text.toString()
        //如果登录的是不同的账号，则清空本地订单数据
        if (SettingStore.getUserName().isNotEmpty() && SettingStore.getUserName() != loginName) {
            // A first login with no saved name skips this, because the isNotEmpty check fails.
            OrderHelper.clearOrder()

        }
        // Saved after the comparison above, so the next login is compared against this account.
        SettingStore.setUserName(loginName)
        SettingStore.setUserPassword(loginPassWord)

        mWaitDialog?.dismiss()

        startActivity(Intent(this@LoginStoreActivity, KtMainActivity::class.java))
        // Finishing removes the login screen, so pressing back on the main screen does not return
        // here.
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back needs two presses within 1500 ms: a press at 10000 ms shows the hint and stores
        // 10000; a second at 11200 (gap 1200) finishes, while one at 11600 (gap 1600) shows the
        // hint again and resets the start time.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {

            if (System.currentTimeMillis() - startTime > 1500) {
                Toast.makeText(this@LoginStoreActivity,
                        resources.getString(R.string.double_onclick), Toast.LENGTH_SHORT).show()
                startTime = System.currentTimeMillis()
            } else {
                finish()
            }
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Collects only those of the five checked permissions that are not yet granted and asks for
     * them in one system request; when all are granted, no request is made.
     */
    private fun permission() {
        //创建动态权限集合
        val permissionLists = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(this@LoginStoreActivity,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissionLists.add(Manifest.permission.CALL_PHONE)
        }
        //拍照权限
        if (ContextCompat.checkSelfPermission(this@LoginStoreActivity,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionLists.add(Manifest.permission.CAMERA)
        }
        //读取SD卡权限
        if (ContextCompat.checkSelfPermission(this@LoginStoreActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionLists.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        //网络定位权限
        if (ContextCompat.checkSelfPermission(this@LoginStoreActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionLists.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        //GPS权限
        if (ContextCompat.checkSelfPermission(this@LoginStoreActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionLists.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (!permissionLists.isEmpty()) {
            ActivityCompat.requestPermissions(this@LoginStoreActivity,
                    permissionLists.toTypedArray(), PERMISSION_REQUESTCODE)
        }
    }
}
