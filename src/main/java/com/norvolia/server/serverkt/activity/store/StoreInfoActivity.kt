/*
 * Shows and edits one store's profile: name, phone, a three-level region, a map-picked address and
 * a logo. It also lets the user switch the app to that store. On create it reads the MslStore
 * extra and builds province/city/district picker lists from a JSON tree cached in the AddressDao.
 * It then points the shared MSLRetrofitManager at that store's token, fetches the store info and
 * fills the form, turning the stored region codes back into names. The picker, the location result
 * and the logo upload each update shared fields that saveStoreInfo later posts as one JSON body.
 * The switch button goes through LoadDataPersenterCompl, whose callbacks end the screen.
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
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.TypeReference
import com.bigkoo.pickerview.OptionsPickerView
import com.bumptech.glide.Glide
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.activity.login.presenter.LoadDataPersenterCompl
import com.norvolia.server.neweserver.activity.login.view.ILoadDataView
import com.norvolia.server.neweserver.bean.Address
import com.norvolia.server.neweserver.db.AddressDao
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils
import com.fennotro.reportform.UrlConstant
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.activity.location.LocationActivity
import com.norvolia.server.serverkt.bean.MslStore
import com.norvolia.server.serverkt.bean.MslStoreInfo
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wildma.pictureselector.PictureBean
import com.wildma.pictureselector.PictureSelector
import com.xbrc.myapplication.bean.PositionItem

import io.reactivex.observers.DisposableObserver

import java.io.File

import kotlinx.android.synthetic.main.activity_store_info.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jetbrains.anko.startActivityForResult
import org.json.JSONArray
import org.json.JSONObject

class StoreInfoActivity : KtBaseActivity(), ILoadDataView {


    /**
     * Set in onCreate from the "mMslStore" extra. getInfo, the switch button and loadDataSuccess
     * read its store_no, btl_token, name and store_id.
     */
    var mMslStore: MslStore? = null
    /**
     * Created in onCreate before any listener that calls it is wired, with this activity as its
     * ILoadDataView, so results come back through loadDataSuccess or loadDataErro.
     */
    lateinit var loadDataPersenterCompl: LoadDataPersenterCompl


    override fun ininLayout() = R.layout.activity_store_info
    override fun initView() {
    }

    override fun initData() {
    }


    /**
     * Assigned in onCreate from the GreenDao session before fetchAreaCodeList runs. The picker
     * callback and getInfo's response handler also query it.
     */
    lateinit var mAddressDao: AddressDao

    /**
     * Set to this activity in onCreate and passed to Glide from the network callbacks.
     */
    lateinit var context:Context


    /**
     * Rebuilds the three picker lists from the single row whose AddressParentType is "-1", whose
     * addressName holds the whole region tree as JSON text. Each top-level key is a province, and
     * its "items" object holds cities whose "items" hold districts. The JSON keys, not the "val"
     * fields, go into the lists. The lists stay index-aligned, so options2Items[i] holds the
     * cities of options1Items[i] and options3Items[i][j] holds the districts of city j in that
     * province.
     */
    fun fetchAreaCodeList() {
        // unique() gives null when no row matches. In that case the method hands itself to
        // fetchAreaCodes as a callback and returns without touching the lists.
        val address = mAddressDao.queryBuilder().where(AddressDao.Properties.AddressParentType.eq("-1")).build().unique()
                ?: return fetchAreaCodes { fetchAreaCodeList() }
        val mJson = address.addressName
        // Clearing first keeps a rerun from appending a second copy of every province.
        options1Items?.clear()
        options2Items?.clear()
        options3Items?.clear()

        // org.json throws JSONException on malformed text, and nothing here catches it.
        var pJsonObject = JSONObject(mJson)

        val iterator = pJsonObject.keys()
        while (iterator.hasNext()) {

            var key = iterator.next()

            val citys = pJsonObject.getJSONObject(key)
            val cityName = citys.getString("val")
            val cityCode = citys.getString("parent_code")

            val areas = citys.getJSONObject("items")
            val returns = areas.keys()

            val CityList = mutableListOf<String>()// 该省的城市列表（第二级）
            val Province_AreaList = mutableListOf<MutableList<String>>()  // 该省的所有地区列表（第三极）
            while (returns.hasNext()) {
                var itemKey = returns.next()
                val area = areas.getJSONObject(itemKey)
                val districtName = area.getString("val")
                val districtCode = area.getString("parent_code")

                val childItems = area.getJSONObject("items")
                val mAreaList = childItems.keys()
                // The city key is added just before its district list is built, so CityList index
                // j and Province_AreaList index j describe the same city.
                CityList.add(itemKey)//添加城市
                val AreaList = mutableListOf<String>()//该城市的所有地区列表
                while (mAreaList.hasNext()) {
                    // 该城市对应地区所有数据
                    val mAreaKey = mAreaList.next()

                    val area = childItems.getJSONObject(mAreaKey)
                    val districtName = area.getString("val")
                    val districtCode = area.getString("parent_code")
                    var mAddress = Address()
                    AreaList.add(mAreaKey)
                }
                Province_AreaList.add(AreaList)//添加该省所有地区数据
            }
            // All three lists grow together once per province, which keeps index i matching across
            // them.
            options1Items?.add(key)
            options2Items?.add(CityList)
            options3Items?.add(Province_AreaList)
        }
    }


    /**
     * Filled only by fetchAreaCodeList and read by the picker. Their index alignment is what lets
     * a picked (i, j, k) triple address one district.
     */
    private var options1Items: MutableList<String> = ArrayList()
    private var options2Items: MutableList<MutableList<String>> = ArrayList()
    private var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()

    /**
     * Builds and shows a new three-column picker on each tap. On confirm it shows the chosen names
     * and looks up their codes. For example, picking (0, 1, 2) shows options1Items[0] +
     * options2Items[0][1] + options3Items[0][1][2], joined with no separator.
     */
    private fun initOptionPicker() {//条件选择器初始化

        //选项选择器
        val pvOptions1 = OptionsPickerView.Builder(this,
                OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val tx = (options1Items?.get(options1)
                            + options2Items?.get(options1)?.get(option2)
                            + options3Items?.get(options1)?.get(option2)?.get(options3))
                    // Only this label is checked by the save button's region check; the codes
                    // below are what get sent.
                    tvStoreInfoAdress.text = tx
                    // The picker holds only JSON keys, so each key is mapped back to a code by
                    // name plus level ("0" province, "1" city, "2" district) and, below the
                    // province, the code picked above it, since a name can repeat under other parents.
                    var mProvince = mAddressDao.queryBuilder().where(AddressDao.Properties.AddressName.eq(options1Items?.get(options1))).where(AddressDao.Properties.AddressParentType.eq("0")).build().unique()
                    // The city lookup is restricted to rows whose parent code is the province just
                    // found, and the district lookup likewise uses mCity's code.
                    var mCity = mAddressDao.queryBuilder().where(AddressDao.Properties.AddressName.eq(options2Items?.get(options1)?.get(option2))).where(AddressDao.Properties.AddressParentType.eq("1"), AddressDao.Properties.AddressParentCode.eq(mProvince.addressCode)).build().unique()
                    var mArea = mAddressDao.queryBuilder().where(AddressDao.Properties.AddressName.eq(options3Items?.get(options1)?.get(option2)?.get(options3))).where(AddressDao.Properties.AddressParentType.eq("2"), AddressDao.Properties.AddressParentCode.eq(mCity.addressCode)).build().unique()
                    // These codes overwrite any values loaded by getInfo and become province_code,
                    // city_code and region_code in saveStoreInfo.
                    idProvince = mProvince.addressCode
                    idCity = mCity.addressCode
                    idArea = mArea.addressCode
                })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build()
        // setPicker takes the three aligned lists; changing one column's content without the
        // others would mismatch the columns.
        pvOptions1.setPicker(options1Items, options2Items, options3Items)//三级选择器
        pvOptions1.show()
    }


    /**
     * Empty until getInfo loads the store's saved codes or the user confirms a picker choice,
     * whichever happens last.
     */
    private var idProvince = ""
    private var idCity = ""
    private var idArea = ""




    //商户logo
    var mImageFilePath = ""



    /**
     * A shared instance: the access token set in getInfo applies to every request made through it
     * until onDestroy resets it.
     */
    private val mslRetrofitManager: MSLRetrofitManager = MSLRetrofitManager.getInstance()


    /**
     * The DAO must be assigned before fetchAreaCodeList and before getInfo's response arrives,
     * since both query mAddressDao.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_info)
        loadDataPersenterCompl= LoadDataPersenterCompl(this,this)

        // The cast throws if the extra is missing or of another type, so this screen must be
        // started with a MslStore under "mMslStore".
        mMslStore = intent.getSerializableExtra("mMslStore") as MslStore


        back.visibility = View.VISIBLE
        back.setOnClickListener {
            finish()
        }
        // Checks name, then phone, then the region label. The first empty one shows its toast and
        // nothing is sent; only when all three are filled does saveStoreInfo run.
        btnStoreInfoSave.setOnClickListener {
            var tvStoreInfoName = tvStoreInfoName.text.toString()
            var tvStoreInfoPhone = tvStoreInfoPhone.text.toString()
            var tvStoreInfoAdress = tvStoreInfoAdress.text.toString()

            if (tvStoreInfoName.length == 0) {
                ToastUtil.show("商户名称不能为空")
            } else
                if (tvStoreInfoPhone.length == 0) {
                    ToastUtil.show("商户电话不能为空")
                } else
                    if (tvStoreInfoAdress.length == 0) {
                        ToastUtil.show("商户区域不能为空")
                    } else {
                        saveStoreInfo()
                    }
        }


        // Shows the wait dialog and asks the presenter to load data for this store. Both presenter
        // callbacks dismiss the dialog.
        btnStoreInfoSwitch.setOnClickListener {
            mWaitDialog!!.setContent(resources.getString(R.string.update_data_later))
            mWaitDialog!!.show()
            loadDataPersenterCompl.LoadData(mMslStore?.store_no)
        }


        title_text.text = "店铺信息"
        rlStoreInfoHeadPortrait.setOnClickListener {
            // Request code 21 is the value onActivityResult matches to handle the chosen picture.
            PictureSelector.create(this, 21).selectPicture(true, 200, 200, 1, 1)
        }

        rlAddressSelect.setOnClickListener {
            hideSoftInput()
            // Hiding the keyboard first keeps it from covering the picker.
            initOptionPicker()
        }


        context = this

        val session = GreenDaoUtils.getInstance().getSession(this)
        mAddressDao = session.addressDao
        fetchAreaCodeList()


        // Uses this store's store_no and btl_token to build the token for the info request.
        getInfo(mMslStore!!.store_no,mMslStore!!.btl_token)



        tvStoreInfoAddressInfo.setOnClickListener() {



            // rxpermissions2's request emits one Boolean, true only when both location permissions
            // are granted.
            var rxPermissions = RxPermissions(this)

            rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe {
                        if (it == true) {
                            // Code 2002 is matched in onActivityResult to read the chosen
                            // position.
                            startActivityForResult<LocationActivity>(2002)
                        } else {
                            if (it == false) {
                                var toast = Toast.makeText(this, "请开启权限", Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }
                    }

        }

    }


    /**
     * Kept as strings built from the picked point's coordinates. getInfo does not set them, so
     * they stay empty unless a location is picked on this screen.
     */
    private var longitude = ""
    private var latitude = ""
    private var addressInfo = ""

    /**
     * Sends the form as an application/json body to updateStoreInfo. The logo goes as the server
     * path in mImageFilePath, not as a file, and the address as the current text of
     * tvStoreInfoAddressInfo. A 200 code shows a success toast, another code shows the server
     * message, and a transport error shows a generic retry toast.
     */
    fun saveStoreInfo() {
        var requestTemp = com.alibaba.fastjson.JSONObject()
        try {

            requestTemp.put("store_logo", mImageFilePath)
            requestTemp.put("store_s_name", tvStoreInfoName.text.toString())
            requestTemp.put("telephone", tvStoreInfoPhone.text.toString())
            requestTemp.put("province_code", idProvince)
            requestTemp.put("city_code", idCity)
            requestTemp.put("region_code", idArea)
            requestTemp.put("longitude", longitude)
            requestTemp.put("latitude", latitude)
            requestTemp.put("address", tvStoreInfoAddressInfo.text.toString())

        } catch (e: JSONException) {
            e.printStackTrace()
        }


        var MediaType = okhttp3.MediaType.parse("application/json")
        var body = RequestBody.create(MediaType, requestTemp.toString())


        mslRetrofitManager.getRequestService().
                updateStoreInfo(body).
                compose(RxSchedulers.io_main()).
                subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        // The response arrives as an untyped Any, so it is serialized back to JSON
                        // text and parsed into a BaseApiResponse to read code and message.
                        var baseApiResponse: BaseApiResponse<Any> = JSON.parseObject(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<Any>>() {});
                        if (baseApiResponse.code == 200) {
                            ToastUtil.show("保存成功")
                        } else {
                            ToastUtil.show(baseApiResponse.message)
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
     * Sets the manager's access token to one built from this store's code and token before calling
     * fetchInfo("0"), so the fetch carries that store's credentials.
     */
    fun getInfo(storeCode: String, storeToken: String) {
        mslRetrofitManager.setAccessToken(JSON.toJSONString(Constants.getToken(storeCode, storeToken)))

        mslRetrofitManager.getRequestService().
                fetchInfo("0").
                compose(RxSchedulers.io_main()).
                subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        // The response can arrive after the activity is destroyed; returning early
                        // keeps the callback from touching its views.
                        if (isDestroyed) return
                        var baseApiResponse: BaseApiResponse<Any> = JSON.parseObject(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<Any>>() {});
                        if (baseApiResponse.code == 200) {
                            // data is turned into text and parsed again to get a typed
                            // MslStoreInfo.
                            var data = baseApiResponse.data.toString()
                            var mslStoreInfo = JSON.parseObject(data, object : TypeReference<MslStoreInfo>() {});

                            tvStoreInfoName.setText(mslStoreInfo.store_s_name)
                            tvStoreInfoPhone.setText(mslStoreInfo.telephone)
                            tvStoreInfoAddressInfo.setText(mslStoreInfo.address)
                            mImageFilePath = mslStoreInfo.store_logo

                            idProvince = mslStoreInfo.province_code
                            idCity = mslStoreInfo.city_code
                            idArea = mslStoreInfo.region_code
                            addressInfo = mslStoreInfo.address

                            // The reverse of the picker: codes are matched to names per level. The
                            // region label is filled only when all three rows are found; otherwise
                            // it keeps its previous text.
                            var mProvince = mAddressDao.queryBuilder().where(AddressDao.Properties.AddressCode.eq(mslStoreInfo.province_code)).where(AddressDao.Properties.AddressParentType.eq("0")).build().unique()
                            var mCity = mAddressDao.queryBuilder().where(AddressDao.Properties.AddressCode.eq(mslStoreInfo.city_code)).where(AddressDao.Properties.AddressParentType.eq("1")).build().unique()
                            var mArea = mAddressDao.queryBuilder().where(AddressDao.Properties.AddressCode.eq(mslStoreInfo.region_code)).where(AddressDao.Properties.AddressParentType.eq("2")).build().unique()
                            if (mProvince != null && mCity != null && mArea != null) {
                                tvStoreInfoAdress.text = mProvince.addressName + mCity.addressName + mArea.addressName
                            }


                            // store_logo is a path appended to UrlConstant.MSL_URL; an empty path
                            // skips loading.
                            if (mImageFilePath.length > 0) {
                                Glide.with(context).load(UrlConstant.MSL_URL + mImageFilePath).into(imgHead)
                            }

                            Log.i("data", mslStoreInfo.toString())
                        } else {
                            ToastUtil.show(baseApiResponse.message)
                        }

                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {
                    }
                })
    }

    fun saveImage(file: File) {

        var requestFile = RequestBody.create(MediaType.parse("image/*"), file)

        //生成MutilBody请求体对象
        var multipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("upload_image", file.name, requestFile)
                .build()


        mslRetrofitManager.getRequestService().
                uploadImg(multipartBody).
                compose(RxSchedulers.io_main()).
                subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        if (isDestroyed) return
                        var baseApiResponse: BaseApiResponse<Any> = JSON.parseObject(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<Any>>() {});
                        if (baseApiResponse.code == 200) {
                            var data = baseApiResponse.data.toString()

                            var mJSONArray = JSONArray(data)
                            // With an empty array or an empty first element, mImageFilePath keeps
                            // its old value while imgHead still shows the local preview.
                            if (mJSONArray.length() > 0) {
                                Log.i("data", mJSONArray.get(0).toString())
                                if (mJSONArray.get(0).toString().length > 0) {

                                    mImageFilePath = mJSONArray.get(0).toString()

                                    Glide.with(context)
                                            .load(UrlConstant.MSL_URL + mJSONArray.get(0).toString())
                                            .into(imgHead)
                                }
                            }
                        } else {
                            ToastUtil.show(baseApiResponse.message)
                        }

                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {
                    }
                })

    }


    override fun onDestroy() {
        super.onDestroy()

        // Calling getToken with no arguments restores the default token, so later requests through
        // the shared manager stop using this store's credentials.
        MSLRetrofitManager.getInstance().setAccessToken(JSON.toJSONString(Constants.getToken()))
    }

        /**
         * Code 2002 with RESULT_OK is the location result. Code 21 with non-null data is the
         * picture result, whatever the result code.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
                var positionItem = data!!.getParcelableExtra<PositionItem>("SURE_POSITION")
                // Concatenating with "" turns each Double into its string form for the JSON body.
                longitude = "" + positionItem.latLonPoint.longitude
                latitude = "" + positionItem.latLonPoint.latitude
                tvStoreInfoAddressInfo.text = positionItem.poiName.toString()
            }else if (requestCode == 21 && data != null){
                var mImageBean: PictureBean = data.getParcelableExtra<Parcelable>("picture_result") as PictureBean
                //如果开启裁剪功能返回new File(file.getPath())，否则new File(file.getPicturePath())。
                var mImageFile = File(mImageBean.path)
                // The local file is shown at once as a preview; a successful upload replaces it
                // with the server copy.
                Glide.with(this)
                        .load(mImageBean.path)
                        .into(imgHead)

                saveImage(mImageFile)
            }
        }




    /**
     * 加载数据成功
     */
    override fun loadDataSuccess() {
        mWaitDialog!!.dismiss()
        // Saves the store's code, name, token and id under the Constants keys as the current
        // store, then returns RESULT_OK to the caller.
        SharedPreferencesUtil.saveData(Constants.STORE_CODE_STR, mMslStore!!.store_no)

        SharedPreferencesUtil.saveData(Constants.STORE_NAME_STR, mMslStore!!.name)

        SharedPreferencesUtil.saveData(Constants.STORE_CODE_TOKEN_STR, mMslStore!!.btl_token)

        SharedPreferencesUtil.saveData(Constants.STORE_ID, mMslStore!!.store_id)

        setResult(RESULT_OK)
        finish()
    }

    /**
     * 加载数据失败
     */
    override fun loadDataErro(meesage: String?) {
        // Finishes without setting a result, so the caller receives the default RESULT_CANCELED.
        mWaitDialog!!.dismiss()
        ToastUtil.show("下载门店信息失败，不能切换当前门店~")
        finish()
    }


}
