/*
 * Registers a merchant's details with the server and then chooses the current store. The screen
 * collects a name, phone, agent code, region and map location. The region picker is fed from a
 * JSON tree kept in the local address table, and the picked names are mapped back to address codes
 * through the same table. Submitting runs bindStoreInfo; on success it saves a new token and
 * starts eachStatus, which polls until the status reads 0 and then calls getStoreList. The wait
 * dialog shown at submit stays up along this chain until a failure or the store list response
 * closes it.
 */
package com.norvolia.server.serverkt.activity.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.TypeReference
import com.bigkoo.pickerview.OptionsPickerView
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.Address
import com.norvolia.server.neweserver.db.AddressDao
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.adapter.StoreListAdapter
import com.norvolia.server.serverkt.bean.MslStore
import com.norvolia.server.serverkt.dialog.SelectStoreDialogView
import com.norvolia.server.serverkt.activity.location.LocationActivity
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xbrc.myapplication.bean.PositionItem

import io.reactivex.observers.DisposableObserver

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.startActivityForResult
import org.json.JSONObject

/**
 * 绑定商户信息页面，商户信息绑定
 */
class BindStoreActivity: KtBaseActivity() {

    lateinit var context: Context
    /**
     * Set by fetchAreaCodeList during onCreate and used again by the picker callback to turn
     * picked names into address codes.
     */
    lateinit var mAddressDao: AddressDao
    var mImageFilePath: String = ""
    /**
     * Address codes of the picked first, second and third picker columns, sent as provid, cityid
     * and regionid. They stay empty strings until a pick completes.
     */
    private var idProvince = ""
    private var idCity = ""
    private var idArea = ""
    private var addressInfo: String = ""
    /**
     * Filled from the location result in onActivityResult and sent as text. They stay empty
     * strings if no location was chosen.
     */
    private var longitude: String = ""
    private var latitude: String = ""

    /**
     * The three lists are index-aligned: options1Items[i] is a top-level name, options2Items[i]
     * holds its children, and options3Items[i][j] holds the children of options2Items[i][j]. For
     * example, a first entry with two children that have 3 and 2 entries below them gives
     * options2Items[0] of size 2 and options3Items[0] as [[a,b,c],[d,e]].
     */
    private var options1Items: MutableList<String> = ArrayList()
    private var options2Items: MutableList<MutableList<String>> = ArrayList()
    private var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    /**
     * Holds the stores from the last successful getStoreList response. It is cleared before each
     * refill.
     */
    var mMslStoreList: MutableList<MslStore> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_store_info)

        findViewById<LinearLayout>(R.id.back).apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }

//      商户注册,绑定商户返回Token
        findViewById<Button>(R.id.btnStoreInfoBind).setOnClickListener {
            val tvBindStoreInfoName = findViewById<EditText>(R.id.tvBindStoreInfoName).text.toString()
            val tvBindStoreInfoPhone = findViewById<EditText>(R.id.tvBindStoreInfoPhone).text.toString()
            val tvStoreInfoAdress = findViewById<TextView>(R.id.tvStoreInfoAdress).text.toString()

            // Only the first empty field is reported. The address field is only filled by the
            // region picker, so a region must be picked before submitting. The agent code and
            // location are not checked.
            when {
                tvBindStoreInfoName.isEmpty() -> ToastUtil.show("商户名称不能为空")
                tvBindStoreInfoPhone.isEmpty() -> ToastUtil.show("商户电话不能为空")
                tvStoreInfoAdress.isEmpty() -> ToastUtil.show("商户区域不能为空")
                else ->bindStoreInfo()
            }
        }



        findViewById<TextView>(R.id.title_text).apply {
            text = "绑定商户"
        }

        // The picker is rebuilt on every tap from whatever the three option lists hold at that
        // moment.
        findViewById<RelativeLayout>(R.id.rlAddressSelect).apply {
            setOnClickListener {
                hideSoftInput()
                initOptionPicker()
            }
        }
        context = this@BindStoreActivity
        // Runs once per creation so the option lists are normally built before the region row is
        // tapped.
        fetchAreaCodeList()

        findViewById<TextView>(R.id.tvStoreInfoAddressInfo).setOnClickListener {
            // RxPermissions emits true only when every requested permission is granted. That case
            // opens LocationActivity with request code 2002, which onActivityResult matches.
            RxPermissions(this).run {
                request(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION")
                        .subscribe { aBoolean ->
                            if (aBoolean == true) {
                                startActivityForResult<LocationActivity>(2002)

                            } else if (aBoolean == false) {
                                Toast.makeText(this@BindStoreActivity, "请开启权限", Toast.LENGTH_SHORT).show()
                            }
                        }
            }
        }
    }

    override fun ininLayout() = R.layout.activity_store_info

    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * 读取Json数据填充地点选择器
     */
    fun fetchAreaCodeList() {
        // The address DAO comes from the greenDAO session and is stored in the field for the
        // picker callback.
        val session = GreenDaoUtils.getInstance().getSession(this)
        mAddressDao = session.addressDao

        // Looks for the single row whose AddressParentType is "-1"; its addressName holds the
        // whole region tree as JSON text. When no such row exists, the method returns the result
        // of fetchAreaCodes and passes it a callback that runs this method again.
        val areaCodeList = mAddressDao.queryBuilder()
                .where(AddressDao.Properties.AddressParentType.eq("-1")).build().unique()
                ?: return fetchAreaCodes { fetchAreaCodeList() }
        val areaCodeJsonObject = areaCodeList.addressName
        //此处由于防止上次解析的数据和这次有冲突，需要清除掉
        options1Items.clear()
        options2Items.clear()
        options3Items.clear()
        // Each top-level key is a name whose value has "val", "parent_code" and an "items" object
        // keyed by child names. The same shape repeats one level down, and the third level's keys
        // are the last picker column.
        val jsonObject = JSONObject(areaCodeJsonObject)
        //获取省份解析
        for (provKey in jsonObject.keys()) {
            val proJsonObject = jsonObject.getJSONObject(provKey)
            // These values are discarded. org.json's getString throws JSONException when a key is
            // absent, so a node lacking "val" or "parent_code" stops the parse.
            proJsonObject.getString("val")
            proJsonObject.getString("parent_code")
            //获取市级别解析
            val cityObject = proJsonObject.getJSONObject("items")
            val cityKeyIterator = cityObject.keys()
            val CityList: MutableList<String> = mutableListOf()
            val Province_AreaList: MutableList<MutableList<String>> = mutableListOf()
            while (cityKeyIterator.hasNext()) {
                val cityKey = cityKeyIterator.next()
                val areaObject = cityObject.getJSONObject(cityKey)
                areaObject.getString("val")
                areaObject.getString("parent_code")
                //获取区级别解析
                val areaListObject = areaObject.getJSONObject("items")
                val areaKeyIterator = areaListObject.keys()
                // The child name is added before its own children are read. The area list built
                // next ends up at the same index in Province_AreaList.
                CityList.add(cityKey)
                val AreaList: MutableList<String> = mutableListOf()
                while (areaKeyIterator.hasNext()) {
                    val areaKey = areaKeyIterator.next()
                    val areaJsonObject = areaListObject.getJSONObject(areaKey)
                    areaJsonObject.getString("val")
                    areaJsonObject.getString("parent_code")
                    val areaBean = Address()


                    AreaList.add(areaKey)
                }
                Province_AreaList.add(AreaList)
            }
            // The three adds happen together per top-level key, which keeps the three lists
            // index-aligned for the picker.
            options1Items.add(provKey)
            options2Items.add(CityList)
            options3Items.add(Province_AreaList)
        }
    }

    private fun initOptionPicker() {
        val pvOptions1: OptionsPickerView<Any> = OptionsPickerView.Builder(this, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            val tx = options1Items[options1] + options2Items[options1][option2] + options3Items[options1][option2][options3]
            findViewById<TextView>(R.id.tvStoreInfoAdress).text = tx
            // Each picked name is looked up by exact AddressName within a level: parent type "0"
            // for the first column, "1" for the second and "2" for the third. Below the first
            // column the row picked above is the parent, since a name can repeat under other
            // parents. A name missing from that level gives null.
            val xm_area = mAddressDao.queryBuilder()
                    .where(AddressDao.Properties.AddressName.eq(options1Items[options1]))
                    .where(AddressDao.Properties.AddressParentType.eq("0")).build().unique()
            val xm_city = mAddressDao.queryBuilder()
                    .where(AddressDao.Properties.AddressName.eq(options2Items[options1][option2]))
                    .where(AddressDao.Properties.AddressParentType.eq("1"), AddressDao.Properties.AddressParentCode.eq(xm_area.addressCode)).build().unique()
            val xm_province = mAddressDao.queryBuilder()
                    .where(AddressDao.Properties.AddressName.eq(options3Items[options1][option2][options3]))
                    .where(AddressDao.Properties.AddressParentType.eq("2"), AddressDao.Properties.AddressParentCode.eq(xm_city.addressCode)).build().unique()

            // The first-column row's code goes to idProvince, the second to idCity and the third
            // to idArea, matching the request fields.
            idProvince = xm_area.addressCode
            idCity = xm_city.addressCode
            idArea = xm_province.addressCode
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).setOutSideCancelable(false)
                .build()
        // The typed lists are cast to the picker's Any-typed signature. The picker relies on their
        // shared index layout to fill the dependent columns.
        pvOptions1.setPicker(options1Items as List<Any>?, options2Items as List<MutableList<Any>>?, options3Items as List<MutableList<MutableList<Any>>>)
        pvOptions1.show()
    }

    /**
     * 商户资料绑定
     */
    fun bindStoreInfo() {
        // This dialog is dismissed when a request fails or in getStoreList's callbacks.
        mWaitDialog!!.setContent("注册中...")
        mWaitDialog!!.show()
        // The stored token authorizes the bind call. A successful response replaces it with the
        // merchant token that the later calls read.
        val token = SharedPreferencesUtil.getData("biz_token", "")
        val request = com.alibaba.fastjson.JSONObject()
        try {
            request.put("ent_name", this.findViewById<EditText>(R.id.tvBindStoreInfoName).text.toString())
            request.put("agent_code", this.findViewById<EditText>(R.id.tvBindStoreInfoAgentCode).text.toString())
            request.put("ent_fix_phone", this.findViewById<EditText>(R.id.tvBindStoreInfoPhone).text.toString())
            request.put("provid", idProvince)
            request.put("cityid", idCity)
            request.put("regionid", idArea)
            request.put("longitude", longitude)
            request.put("latitude", latitude)
            // The address sent is the text of the location field, which onActivityResult sets to
            // the chosen place name.
            request.put("address", this.findViewById<TextView>(R.id.tvStoreInfoAddressInfo).text.toString())
            // Always sends enable_btl as 1.
            request.put("enable_btl", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The fastjson object is serialized to text and sent as an application/json body.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), request.toString())
        MSLRetrofitManager.getInstance().requestService.bindStore(token, requestBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {

                    override fun onComplete() {

                    }
                    override fun onNext(result: Any) {
                        // The result is serialized and parsed again as BaseApiResponse so its
                        // code, message and data can be read whatever object type the call
                        // delivered.
                        val baseApiResponse = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), object: TypeReference<BaseApiResponse<*>>() {

                        })
                        if (baseApiResponse.code == 200) {
                            // On code 200 the data is expected to be a JSON object carrying the
                            // new token.
                            val any = baseApiResponse.data as com.alibaba.fastjson.JSONObject
//                            保存商户Token
                            val token = any.getString("token")
                            // This overwrites biz_token, so eachStatus and getStoreList send the
                            // merchant token returned here. The bind_ent flag is then set to true.
                            SharedPreferencesUtil.saveData("biz_token", token)
                            SharedPreferencesUtil.saveData("bind_ent", true)
                            // The wait dialog is left open; eachStatus or getStoreList closes it
                            // later.
                            eachStatus()
                        } else {
                            // A non-200 code ends the chain here: the dialog closes and the server
                            // message is shown.
                            mWaitDialog!!.dismiss()
                            ToastUtil.show(baseApiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mWaitDialog!!.dismiss()
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                })
    }

    fun eachStatus() {
        // Reads the token saved by bindStoreInfo's success branch.
        val token = SharedPreferencesUtil.getData("biz_token", "")
        MSLRetrofitManager.getInstance().requestService.eachStatus(token)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {

                    override fun onComplete() {

                    }
                    override fun onNext(result: Any) {
                        val baseApiResponse = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), object: TypeReference<BaseApiResponse<*>>() {

                        })
                        if (baseApiResponse.code == 200) {
                            mMslStoreList.clear()
                            val any = baseApiResponse.data as com.alibaba.fastjson.JSONObject
                            // fastjson's getIntValue gives 0 when the key is missing, so a
                            // response without status goes straight to getStoreList.
                            val status = any.getIntValue("status")

                            // Any non-zero status sends the same request again a second after the
                            // response arrives, so polling goes on until the server reports 0
                            // or the activity is finishing.
                            if (status != 0) {
                                // The isFinishing check stops the next poll once the activity is
                                // closing. A response arriving later still posts nothing further.
                                Handler().postDelayed({ if (!isFinishing) eachStatus() }, 1000)
                            } else {
                                // The wait dialog stays open and is closed by getStoreList's
                                // response.
                                getStoreList()
                            }
                        } else {
                            mWaitDialog!!.dismiss()
                            ToastUtil.show(baseApiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mWaitDialog!!.dismiss()
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                })
    }

    fun getStoreList() {
        val token = SharedPreferencesUtil.getData("biz_token", "")
        MSLRetrofitManager.getInstance().requestService.getStoreList(token)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {

                    override fun onComplete() {

                    }
                    override fun onNext(result: Any) {
                        // The dialog is closed before parsing, so every response reaching onNext
                        // ends the wait whatever its code.
                        mWaitDialog!!.dismiss()
                        val baseApiResponse = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), object: TypeReference<BaseApiResponse<*>>() {

                        })
                        if (baseApiResponse.code == 200) {
                            mMslStoreList.clear()
                            // On code 200 the data is expected to be a JSON array of store
                            // objects.
                            val array = baseApiResponse.data as JSONArray
                            if (array.size > 0) {
                                for (i in 0 until array.size) {
                                    // Each element is turned back into text and parsed into
                                    // MslStore by fastjson.
                                    val mMslStore: MslStore = JSON.parseObject(array.get(i).toString(), object : TypeReference<MslStore>() {})
                                    mMslStoreList.add(mMslStore)
                                }
                            }

                            // A single store is saved as the current store straight away. With
                            // several stores the user picks one in a dialog, which is saved the
                            // same way before the activity finishes. With none, it finishes
                            // without saving a store.
                            if (mMslStoreList.size == 1) {
                                // The store number, name, btl_token and store_id are saved under
                                // the four Constants keys that identify the current store.
                                SharedPreferencesUtil.saveData(Constants.STORE_CODE_STR, mMslStoreList[0].store_no)
                                SharedPreferencesUtil.saveData(Constants.STORE_NAME_STR, mMslStoreList[0].name)
                                SharedPreferencesUtil.saveData(Constants.STORE_CODE_TOKEN_STR, mMslStoreList[0].btl_token)
                                SharedPreferencesUtil.saveData(Constants.STORE_ID, mMslStoreList[0].store_id)
                                finish()
                            } else if (mMslStoreList.size > 1) {
                                // The dialog lists mMslStoreList and exposes its adapter. The
                                // selection callback is attached to that adapter after the dialog
                                // is shown.
                                val mSelectStoreDialogView = SelectStoreDialogView(this@BindStoreActivity, mMslStoreList)
                                mSelectStoreDialogView.show()
                                val mStoreListAdapter = mSelectStoreDialogView.mStoreListAdapter
                                mStoreListAdapter!!.setIOnSelectStore(object : StoreListAdapter.IOnSelectStore {
                                    override fun onSelectStore(mMslStore: MslStore) {
                                        SharedPreferencesUtil.saveData(Constants.STORE_CODE_STR, mMslStore.store_no)
                                        SharedPreferencesUtil.saveData(Constants.STORE_NAME_STR, mMslStore.name)
                                        SharedPreferencesUtil.saveData(Constants.STORE_CODE_TOKEN_STR, mMslStore.btl_token)
                                        SharedPreferencesUtil.saveData(Constants.STORE_ID, mMslStore.store_id)
                                        // The dialog is dismissed before finishing, so the
                                        // activity closes with no dialog left attached to it.
                                        mSelectStoreDialogView.dismiss()
                                        finish()
                                    }
                                })
                            } else {
                                finish()
                            }
                        } else {
                            ToastUtil.show(baseApiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mWaitDialog!!.dismiss()
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the launch with code 2002 is handled. A cancelled pick
        // leaves the location fields unchanged.
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK ) {
            val position = data!!.getParcelableExtra<PositionItem>("SURE_POSITION")

            addressInfo = position.poiName
            // The doubles become strings by concatenation; a longitude of 120.5 becomes "120.5".
            longitude = "" + position.latLonPoint.longitude
            latitude = "" + position.latLonPoint.latitude

            // This text is what bindStoreInfo sends as the address field.
            this.findViewById<TextView>(R.id.tvStoreInfoAddressInfo).text = position.poiName.toString()
        }
    }
}
