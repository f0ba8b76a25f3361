/*
 * Lets staff enter a new dish, attach a photo, and submit the dish for saving. initData fills the
 * unit and dish-type lists, and the spinner selection keeps unitCode and unitName in step with the
 * chosen type. Picking a photo leads to onActivityResult, which starts saveImage; that upload sets
 * mImageFilePath and clears mImageUploading when it ends. The save button reads all of this shared
 * state, refuses to submit while an upload is running, builds a DishInfo and hands it to
 * FoodManagerHelper.saveDishInfo.
 */
package com.norvolia.server.serverkt.activity.foodmanager.food

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishInfo
import com.norvolia.server.neweserver.bean.DishType
import com.norvolia.server.neweserver.bean.DishUnit
import com.fennotro.reportform.UrlConstant
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.neweserver.printer.Utils.ToastUtils
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.utils.StringUtils
import com.norvolia.utils.ToastUtil
import com.wildma.pictureselector.PictureBean
import com.wildma.pictureselector.PictureSelector
import io.reactivex.observers.DisposableObserver
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.angmarch.views.NiceSpinner
import org.json.JSONArray

class AddFoodActivity : KtBaseActivity(), View.OnClickListener {

    lateinit var mContext:Context
    /**
     * Names are added in the same order as mDishTypeList, so a spinner position indexes both
     * lists.
     */
    var foodType: MutableList<String> = mutableListOf() // 下拉框列表内容
    var mDishTypeList: MutableList<DishType> = ArrayList()
    var mDishUnitList: MutableList<DishUnit> = ArrayList()
    var unitName = "" //菜品类别
    var unitCode = "" //菜品类别编号

    var mImageFilePath:String = "" //图片路径
    /**
     * Set to true in onActivityResult before the upload starts, and set back to false in onNext or
     * onError; while true, the save button only shows a toast.
     */
    private var mImageUploading = false //图片上传中


    override fun ininLayout(): Int = R.layout.activity_add_food


    override fun initView() {
        findViewById<LinearLayout>(R.id.back).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.back).setOnClickListener(this)
        findViewById<Button>(R.id.btnAddFoodInfo).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgAddFoodPic).setOnClickListener(this)
        findViewById<TextView>(R.id.title_text).text = "新增菜品"
    }


    override fun initData() {
        // Must be assigned before any click, because the toasts in onClick and in the save
        // callbacks use it.
        mContext = this
        getAllFoodType()
        findViewById<NiceSpinner>(R.id.nsAddFoodType).setOnItemSelectedListener(object:AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // Uses the spinner position as an index into mDishTypeList, which relies on the
                // two lists staying aligned.
                unitCode = mDishTypeList[position].typeCode
                unitName = foodType[position]
            }

        })
    }

    fun getAllFoodType(){ //加载数据
        // Only the dish-type callbacks dismiss this dialog; the unit lookup below never touches
        // it.
        mWaitDialog!!.show()
        FoodManagerHelper.findDishUnitList(object:FoodManagerHelper.IFoodUnitManager{
            override fun onFoodUnitManager(dishUnitList: Any) {
                // Unchecked cast of the callback payload; the list is appended to without being
                // cleared first.
                mDishUnitList.addAll(dishUnitList as MutableList<DishUnit>)
            }

            override fun onFoodUnitManagerErro(message: String) {

            }
        })
        FoodManagerHelper.fetchFoodTypeDishDataNew(object : FoodManagerHelper.IFoodTypeManager{
            override fun onFoodTypeManager(mDishType: List<DishType>) {
                mWaitDialog!!.dismiss()
                // Names are copied in response order, so foodType[i] matches mDishTypeList[i]
                // after the addAll below.
                mDishType.forEach {
                    foodType.add(it.typeName)
                }
                mDishTypeList.clear()
                mDishTypeList.addAll(mDishType)
                findViewById<NiceSpinner>(R.id.nsAddFoodType).attachDataSource(foodType)
                // 默认选中第一个类别
                if (mDishTypeList.isNotEmpty()) {
                    // Without this, saving before the user touches the spinner would send empty
                    // type fields, since onItemSelected may not fire for the initial item.
                    unitCode = mDishTypeList[0].typeCode
                    unitName = mDishTypeList[0].typeName
                }
            }

            override fun onFoodTypeManagerErro(message: String) {
                mWaitDialog!!.dismiss()
            }

        })


    }


    override fun onClick(v: View?) {

        // A null view matches no branch, so the click is ignored.
        when(v?.id ?: null){
            //新增
            R.id.btnAddFoodInfo ->{
                val price = findViewById<EditText>(R.id.etAddFoodPrice).text.toString()
                val foodName = findViewById<EditText>(R.id.etAddFoodName).text.toString()
                val unit = findViewById<EditText>(R.id.etAddFoodUnit).text.toString()
                var vipPrice  = findViewById<EditText>(R.id.etAddFoodMemberPrice).text.toString()
                var boxPrice  = findViewById<EditText>(R.id.etAddFoodBoxPrice).text.toString()
                var sortId = findViewById<EditText>(R.id.etAddSort).text.toString()
                if (StringUtils.isObjectEmpty(foodName)) {
                    ToastUtils.showToast(mContext, "商品名称不能为空~")
                    return
                }
                if (StringUtils.isObjectEmpty(price)) {
                    ToastUtils.showToast(mContext, "商品价格不能为空~")
                    return
                }

                // Member price falls back to the regular price; for example, price "12.5" with an
                // empty member field gives vipPrice "12.5".
                if (StringUtils.isObjectEmpty(vipPrice))
                    vipPrice = findViewById<EditText>(R.id.etAddFoodPrice).text.toString()

                if (StringUtils.isObjectEmpty(boxPrice))
                    boxPrice = "0"

                if (StringUtils.isObjectEmpty(sortId))
                    sortId = "0"

                // Checked after the defaults are applied, so an empty box price or sort id passes
                // as "0". The sort id must be a whole number, so "1.5" is rejected.
                if (price.toDoubleOrNull() == null || vipPrice.toDoubleOrNull() == null
                        || boxPrice.toDoubleOrNull() == null || sortId.toIntOrNull() == null) {
                    ToastUtils.showToast(mContext, "请输入有效的数字~")
                    return
                }

                // Saving during an upload would send an empty picture path, because mImageFilePath
                // is only set when the upload finishes.
                if (mImageUploading) {
                    ToastUtils.showToast(mContext, "图片上传中，请稍候~")
                    return
                }

                mWaitDialog!!.show()

                val dishInfo = DishInfo()
                dishInfo.dishName = foodName
                dishInfo.unitName = unit
                // The unit is matched by exact typed name; if nothing matches, this code never
                // assigns unitId.
                for (index in 0 until mDishUnitList.size){
                    if (unit == mDishUnitList[index].unitName){
                        dishInfo.unitId = mDishUnitList[index].id
                        break
                    }
                }

                dishInfo.dishPrice = price.toDouble()
                dishInfo.dishTypeCode = unitCode
                dishInfo.dishTypeName = unitName
                dishInfo.vipPrice = vipPrice.toDouble()
                dishInfo.boxPrice = boxPrice.toDouble()
                dishInfo.sortId = sortId.toInt()
                // This is empty unless the upload started in onActivityResult has already
                // succeeded; saveImage sets it asynchronously, and a save is refused while the
                // upload is still running.
                dishInfo.dishPicture = mImageFilePath
                dishInfo.dishRemark = findViewById<EditText>(R.id.etAddFoodRemark).text.toString()
                FoodManagerHelper.saveDishInfo(dishInfo,object :FoodManagerHelper.IFoodManagerOnSuccess
                {override fun onFoodManager() {
                    // On success, the price and name fields are cleared and the screen closes; on
                    // error, the screen stays open so the user can retry.
                    mWaitDialog!!.dismiss()
                    ToastUtils.showToast(mContext, "添加菜品成功")
                    findViewById<EditText>(R.id.etAddFoodPrice).setText("")
                    findViewById<EditText>(R.id.etAddFoodName).setText("")
                    finish()
                }
                    override fun onFoodManagerErro(message: String) {
                        mWaitDialog!!.dismiss()
                        ToastUtils.showToast(mContext, message)
                    }
                    })





            }
            R.id.back -> finish()

            //添加照片
            R.id.imgAddFoodPic ->{
                // Request code 21 must match the check in onActivityResult, or the chosen picture
                // is never shown or uploaded.
                PictureSelector
                        .create(this, 21)
                        .selectPicture(true, 400, 300, 4, 3);
            }


        }

    }

    /**
     * Sends the file as a multipart form with the field "upload_image"; the result arrives on the
     * main thread through RxSchedulers.io_main.
     */
    fun saveImage(file: File){

        val fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        //多据类型
      val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("upload_image", file.name, fileBody)
                .build()

        MSLRetrofitManager.getInstance().requestService.uploadImg(requestBody).compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(t: Any) {
                        mImageUploading = false
                        // Serialises the untyped response and parses it again so its code, message
                        // and data can be read as a BaseApiResponse.
                        val mResult: BaseApiResponse<*> = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(t), object : TypeReference<BaseApiResponse<*>>() {

                        })

                        if (mResult.code == 200){
                            // The data is expected to be a JSON array string. A non-empty first
                            // element is appended to UrlConstant.MSL_URL, so an element "a.jpg"
                            // gives MSL_URL followed by "a.jpg".
                            val jsonPhoto = JSONArray(mResult.data.toString())
                            if (jsonPhoto.length() > 0) {
                                Log.i("data",jsonPhoto[0].toString())
                                if (jsonPhoto[0].toString().length > 0)
                                    mImageFilePath = UrlConstant.MSL_URL+jsonPhoto[0].toString()
                            }
                        }else{
                            // On a non-200 code, the path keeps its previous value, so a save
                            // sends no new picture.
                            ToastUtil.show(mResult.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Clearing the flag here keeps a failed upload from blocking saves
                        // forever; the path is left unchanged.
                        mImageUploading = false
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {

                    }
                })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and a non-null intent are checked; resultCode is not examined.
        if (requestCode == 21 && data != null) {
            val picturePath = data.getParcelableExtra<Parcelable>("picture_result") as PictureBean
            Glide.with(this).load(picturePath.path).into(findViewById<ImageView>(R.id.imgAddFoodPic))
            val file = File(picturePath.path)
            // Raised before saveImage runs so that a save tapped right after picking is refused
            // until the upload ends.
            mImageUploading = true
            saveImage(file)
        }
    }



}
