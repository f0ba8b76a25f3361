/*
 * Lets a user fill in a new store's details and post them to the server. A region tree, cached as
 * one JSON row in the local Address table, is flattened by fetchAreaCodeList into three
 * index-aligned lists that feed a three-level options picker. The picker listener maps the chosen
 * names back to province, city and area codes through Address queries. The location screen and the
 * picture selector report back through onActivityResult, which sets the coordinates and starts the
 * logo upload. storeInfoAdd reads all of this state when the user submits, so any field not set by
 * then is sent as its initial empty string.
 */
package com.norvolia.server.serverkt.activity.store

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.TypeReference
import com.bigkoo.pickerview.OptionsPickerView
import com.bumptech.glide.Glide
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.Address
import com.norvolia.server.neweserver.db.AddressDao
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils
import com.fennotro.reportform.UrlConstant
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.neweserver.view.CircleImageView
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.activity.location.LocationActivity
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wildma.pictureselector.PictureBean
import com.wildma.pictureselector.PictureSelector
import com.xbrc.myapplication.bean.PositionItem

import io.reactivex.observers.DisposableObserver

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

import org.jetbrains.anko.startActivityForResult

class AddStoreActivity : KtBaseActivity() {

    /**
     * Server-side logo path. Only a successful saveImage response sets it, and storeInfoAdd sends
     * it as store_logo.
     */
    var mImageFilePath = ""
    /**
     * Region codes written by the picker listener. They stay empty until the first selection.
     */
    private var idProvince = ""
    private var idCity = ""
    private var idArea = ""
    lateinit var mAddressDao: AddressDao
    /**
     * Coordinates kept as text. They are set from the location screen's result and sent unchanged
     * by storeInfoAdd.
     */
    private var longitude = ""
    private var latitude = ""
    private var addressInfo = ""
    /**
     * Parallel picker data: options1Items[i] is a province, options2Items[i] holds its cities, and
     * options3Items[i][j] holds the areas of city j. Each selected index is used on all three
     * lists, so they must stay aligned.
     */
    private var options1Items = mutableListOf<String>()
    private var options2Items= mutableListOf<MutableList<String>>()                 //选项2
    private var options3Items = mutableListOf<MutableList<MutableList<String>>>()    //选项3
    /**
     * Kept so the upload callback in saveImage can pass it to Glide.
     */
    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_store_info)
        val layout: LinearLayout = findViewById<LinearLayout>(R.id.back)
        layout.setVisibility(View.VISIBLE)
        findViewById<LinearLayout>(R.id.back).setOnClickListener {
            finish()
        }
        // The fields are checked in a fixed order and only the first empty one is reported. The
        // region text is filled only by the picker, so submitting without picking a region is
        // blocked.
        findViewById<Button>(R.id.btnStoreInfoBind).setOnClickListener {
            //绑定功能
            val tvBindStoreInfoName = findViewById<EditText>(R.id.tvStoreInfoName).text.toString()
            val tvBindStoreInfoPhone = findViewById<EditText>(R.id.tvStoreInfoPhone).text.toString()
            val tvStoreInfoAdress = findViewById<TextView>(R.id.tvStoreInfoAdress).text.toString()
            val tvContacts = findViewById<EditText>(R.id.tvContacts).text.toString()
            val tvMobile = findViewById<EditText>(R.id.tvMobile).text.toString()

            if (tvBindStoreInfoName.length == 0) {
                ToastUtil.show("商户名称不能为空")
            } else if (tvBindStoreInfoPhone.length == 0) {
                ToastUtil.show("商户电话不能为空")
            } else if (tvContacts.length == 0) {
                ToastUtil.show("店铺负责人不能为空")
            } else if (tvMobile.length == 0) {
                ToastUtil.show("管理员手机号不能为空")
            } else if (tvStoreInfoAdress.length == 0) {
                ToastUtil.show("商户区域不能为空")
            } else {
                storeInfoAdd()
            }
        }
        findViewById<TextView>(R.id.title_text).setText("创建门店")
        findViewById<RelativeLayout>(R.id.rlStoreInfoHeadPortrait).setOnClickListener {
            // 21 is the request code that onActivityResult matches to read the chosen picture.
            PictureSelector.create(this, 21)
                    .selectPicture(true, 200, 200, 1, 1);//true裁剪，false不裁剪
        }
        findViewById<RelativeLayout>(R.id.rlAddressSelect).setOnClickListener {
            // Hides the keyboard before the picker opens so it is not covered.
            hideSoftInput()
            initOptionPicker()//条件选择器初始化，条件选择器可以连续选择多个类别

        }
        context = this
        // Fills the picker lists at start-up, so the region picker normally has data by the time
        // it is opened.
        fetchAreaCodeList()
        findViewById<TextView>(R.id.tvStoreInfoAddressInfo).setOnClickListener {
            val rxPermissions = RxPermissions(this)
            // The location screen opens only when the permission request emits true, meaning both
            // location permissions were granted. Its result comes back under request code 2002.
            rxPermissions
                    .request(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    .subscribe { aBoolean ->
                        if (aBoolean == true) {

                            startActivityForResult<LocationActivity>(2002)
                        } else if (aBoolean == false) {
                            Toast.makeText(
                                    this@AddStoreActivity, "请开启权限", Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
        }


    }

    override fun ininLayout(): Int {
        return R.layout.activity_store_info
    }

    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * Rebuilds the picker lists from the cached JSON. The text is an object keyed by province
     * name; each value has an items object keyed by city name, whose items are keyed by area name.
     * Every level must also carry val and parent_code strings, or getString throws. Only the keys
     * are kept. For example, province A with city B holding areas C and D yields [A], [[B]] and
     * [[[C, D]]].
     */
    fun fetchAreaCodeList() {
        val session = GreenDaoUtils.getInstance().getSession(this)
        mAddressDao = session.addressDao
        // The whole region tree is stored as one JSON string in the addressName of the single row
        // whose AddressParentType is "-1". unique() gives null when no such row exists.
        val item1: Address = mAddressDao.queryBuilder().where(AddressDao.Properties.AddressParentType.eq("-1")).build().unique()
                ?: return fetchAreaCodes { fetchAreaCodeList() }
        val jsonStrFromLocal = item1.addressName

        // Clearing first makes a repeat call replace the lists rather than append to them, which
        // keeps the three lists the same length.
        options1Items.clear()
        options2Items.clear()
        options3Items.clear()
        // Malformed text throws JSONException here, and this method does not catch it.
        val adressJsonObject = JSONObject(jsonStrFromLocal)

        for (key0 in adressJsonObject.keys()) {
            //省
            val value0 = adressJsonObject.getJSONObject(key0)
            val cval0 = value0.getString("val")
            val pcode0 = value0.getString("parent_code")
            val items0 = value0.getJSONObject("items")

            val i1ters = items0.keys()
            val CityList = mutableListOf<String>()
            val Province_AreaList = mutableListOf<MutableList<String>>()
            while (i1ters.hasNext()) {
                val key1 = i1ters.next()
                val value1 = items0.getJSONObject(key1)
                val cval1 = value1.getString("val")
                val pcode1 = value1.getString("parent_code")
                val items1 = value1.getJSONObject("items")
                val i2ters = items1.keys()
                // The city is added in the same pass as its area list, so CityList[j] and
                // Province_AreaList[j] always refer to the same city.
                CityList.add(key1)
                val AreaList = mutableListOf<String>()
                while (i2ters.hasNext()) {
                    val key2 = i2ters.next()
                    val value2 = items1.getJSONObject(key2)
                    val cval2 = value2.getString("val")
                    val pcode2 = value2.getString("parent_code")

                    val item2 = Address()
                    AreaList.add(key2)
                }
                Province_AreaList.add(AreaList)
            }

            // All three lists grow together once per province, so index i matches across them.
            options1Items.add(key0)
            options2Items.add(CityList)
            options3Items.add(Province_AreaList)

        }
    }

    //条件选择器
    private fun initOptionPicker() {//条件选择器初始化

        // Receives one index per level and applies them to the parallel lists. For example, (0, 1,
        // 2) shows province 0, that province's city 1 and that city's area 2, joined with no
        // separator.
        val pvOptions1 = OptionsPickerView.Builder(this, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val tx = options1Items.get(options1) + options2Items.get(options1).get(options2) + options3Items.get(options1).get(options2).get(options3)
                findViewById<TextView>(R.id.tvStoreInfoAdress).setText(tx)
                // Each code is found by its display name together with its level ("0" province,
                // "1" city, "2" area) and, below the province, the code of the row picked above it,
                // since a city or area name can repeat under other parents. The cast fails on no match.
                val item1 = (mAddressDao.queryBuilder().where(AddressDao.Properties.AddressName.eq(options1Items.get(options1))).
                        where(AddressDao.Properties.AddressParentType.eq("0")).build().unique()) as Address
                val item2 = (mAddressDao.queryBuilder().where(AddressDao.Properties.AddressName.eq(options2Items.get(options1).get(options2))).
                        where(AddressDao.Properties.AddressParentType.eq("1"), AddressDao.Properties.AddressParentCode.eq(item1.addressCode)).build().unique()) as Address
                val item3 = (mAddressDao.queryBuilder().where(AddressDao.Properties.AddressName.eq(options3Items.get(options1).get(options2).get(options3))).
                        where(AddressDao.Properties.AddressParentType.eq("2"), AddressDao.Properties.AddressParentCode.eq(item2.addressCode)).build().unique()) as Address
                // Any failed lookup throws before this point, so the three codes are assigned
                // together or not at all.
                idProvince = item1.addressCode
                idCity = item2.addressCode
                idArea = item3.addressCode              //区域级别的 id
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)//点击外部不dismiss
                .build()

        // The lists are passed as they stand when the picker opens. If fetchAreaCodeList has not
        // filled them yet, the picker has nothing to offer.
        pvOptions1.setPicker(options1Items, options2Items, options3Items)//三级选择器
        pvOptions1.show()

    }

    /**
     * Builds the create request from the form text plus the codes, coordinates and logo path
     * stored by the other methods, then posts it with the saved biz_token. A response code of 200
     * closes the screen. Any other code shows the server's message, and a transport error shows a
     * generic retry toast.
     */
    fun storeInfoAdd() {
        var token: String = SharedPreferencesUtil.getData("biz_token", "") as String

        val json = com.alibaba.fastjson.JSONObject()
        try {
            json.put("store_logo", mImageFilePath)
            json.put("store_s_name", findViewById<EditText>(R.id.tvStoreInfoName).text.toString())
            json.put("mobile", findViewById<EditText>(R.id.tvMobile).text.toString())   //管理员手机
            json.put("telephone", findViewById<EditText>(R.id.tvStoreInfoPhone).text.toString())
            json.put("contacts", findViewById<EditText>(R.id.tvContacts).text.toString())
            json.put("province_code", idProvince)   //省
            json.put("city_code", idCity)   //市
            json.put("region_code", idArea)           //地区
            json.put("longitude", longitude)
            json.put("latitude", latitude)
            json.put("address", findViewById<TextView>(R.id.tvStoreInfoAddressInfo).text.toString())

            json.put("enable_btl", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The fastjson object is serialized and sent as an application/json body.
        var body = RequestBody.create(MediaType.parse("application/json"), json.toString())
        MSLRetrofitManager.getInstance().requestService.storeInfoAdd(token, body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(its: Any) {
                        // The response is serialized and parsed again into BaseApiResponse, so
                        // code and message can be read whatever object type the call delivered.
                        val commonEnitiy = JSON.parseObject(JSON.toJSONString(its), object : TypeReference<BaseApiResponse<Any>>() {}) as BaseApiResponse<Any>
                        if (commonEnitiy.code == 200) {
                            ToastUtil.show("保存成功")
                            finish()
                        } else {
                            ToastUtil.show(commonEnitiy.message)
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
     * Uploads the file as the multipart form part upload_image. On code 200, data must be JSON
     * array text, or JSONArray throws. The first element is taken as the stored path. A non-empty
     * path becomes mImageFilePath, and the head image is reloaded from MSL_URL followed by that
     * path. An empty array or an empty first element leaves the previous path in place.
     */
    fun saveImage(file: File) {
        val imgFile = RequestBody.create(MediaType.parse("image/*"), file)
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("upload_image", file.name, imgFile)
                .build()
        MSLRetrofitManager.getInstance().requestService.uploadImg(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(its: Any) {
                        val commonEnitiy = JSON.parseObject(JSON.toJSONString(its), object : TypeReference<BaseApiResponse<Any>>() {}) as BaseApiResponse<Any>
                        if (commonEnitiy.code == 200) {
                            val jsonarr = JSONArray(commonEnitiy.data.toString())
                            if (jsonarr.length() > 0) {
                                Log.i("data", jsonarr.get(0).toString())
                                if (jsonarr.get(0).toString().length > 0) {
                                    mImageFilePath = jsonarr.get(0).toString()
                                    Glide.with(context).load(UrlConstant.MSL_URL + "" + jsonarr.get(0).toString()).into(findViewById<CircleImageView>(R.id.imgHead))
                                }
                            }

                        } else {
                            ToastUtil.show(commonEnitiy.message)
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
     * The location result (2002) is read only with RESULT_OK. The picture result (21) is read
     * whenever data is present, whatever the resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            val positionItem = data!!.getParcelableExtra<Parcelable>("SURE_POSITION") as PositionItem

            addressInfo = positionItem.poiName
            // Coordinates are stored as decimal strings because the request body sends them as
            // text.
            longitude = positionItem.latLonPoint.longitude.toString() + ""
            latitude = positionItem.latLonPoint.latitude.toString() + ""

            findViewById<TextView>(R.id.tvStoreInfoAddressInfo).setText(positionItem.poiName.toString())

        } else if (requestCode == 21 && data != null) {
            val picturePath = data.getParcelableExtra<Parcelable>("picture_result") as PictureBean
            val file = File(picturePath.path)
            // The local file is shown at once. If the upload succeeds, saveImage loads the server
            // copy into the same view.
            Glide.with(this).load(picturePath.path).into(findViewById<CircleImageView>(R.id.imgHead))
            saveImage(file)
        }

    }


}
