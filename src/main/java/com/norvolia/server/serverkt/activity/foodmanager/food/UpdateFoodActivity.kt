/*
 * Lets the user edit or delete one dish that arrives as a serialized DishInfo in the launching
 * intent. initData fills the form from that dish and starts two independent lookups through
 * FoodManagerHelper: one for dish units and one for dish types, which feed the type spinner. On
 * save, the form is checked, written back into the same DishInfo object and sent with
 * updateDishInfo; delete asks for confirmation and then calls deleteBatch. Tapping the picture
 * opens a picker, and the chosen file is uploaded; the returned path becomes the dish picture used
 * on the next save.
 */
package com.norvolia.server.serverkt.activity.foodmanager.food

import android.content.Context
import android.content.Intent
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
import com.norvolia.server.neweserver.view.TextProgressDialog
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

class UpdateFoodActivity : KtBaseActivity(), View.OnClickListener {

    /**
     * Set in initData and mutated in place on save, so a failed update leaves the edited values in
     * this object.
     */
    lateinit var mDishInfo: DishInfo
    /**
     * Type names shown in the spinner; positions line up with mDishTypeList only while both are
     * filled from the same fetch.
     */
    var foodType: MutableList<String> = mutableListOf()
    var mDishTypeList: MutableList<DishType> = mutableListOf()
    var mDishUnitList: MutableList<DishUnit> = mutableListOf()
    /**
     * Despite the names, unitName and unitCode hold the selected dish type's name and code, which
     * save copies into dishTypeName and dishTypeCode.
     */
    var unitName = ""
    var unitCode = ""
    /**
     * Holds either the dish's existing picture URL or the URL built from the last upload; saved as
     * dishPicture.
     */
    var mImageFilePath = ""
    lateinit var mContext: Context

    override fun ininLayout(): Int = R.layout.activity_update_food

    override fun initView() {
        findViewById<LinearLayout>(R.id.back).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.back).setOnClickListener(this)
        findViewById<Button>(R.id.btnUpdateFoodInfo).setOnClickListener(this)
        findViewById<Button>(R.id.btnDeleteFoodInfo).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgUpdateFoodPic).setOnClickListener(this)
        findViewById<TextView>(R.id.title_text).text = "修改菜品"
    }

    override fun initData() {
        this.mContext = this
        // The non-null cast throws if the launching intent carries no "DishInfo" extra.
        mDishInfo = intent.getSerializableExtra("DishInfo") as DishInfo
        findViewById<EditText>(R.id.etUpdateFoodName).setText("" + mDishInfo.dishName)
        // Puts the cursor after the existing name rather than at the start.
        findViewById<EditText>(R.id.etUpdateFoodName).setSelection(mDishInfo.dishName.length)
        findViewById<EditText>(R.id.etUpdateFoodPrice).setText("" + mDishInfo.dishPrice)
        findViewById<EditText>(R.id.etUpdateFoodUnit).setText("" + mDishInfo.unitName)
        findViewById<EditText>(R.id.etUpdateFoodMemberPrice).setText("" + mDishInfo.vipPrice)
        findViewById<EditText>(R.id.etUpdateFoodBoxPrice).setText("" + mDishInfo.boxPrice)
        findViewById<EditText>(R.id.etUpdateSort).setText("" + mDishInfo.sortId)
        findViewById<EditText>(R.id.etUpdateFoodRemark).setText("" + mDishInfo.dishRemark)
        // With no stored picture, the image view keeps its layout default and mImageFilePath stays
        // empty.
        if (StringUtils.isObjectNotEmpty(mDishInfo.dishPicture)) {
            mImageFilePath = mDishInfo.dishPicture
            Glide.with(this).load(mImageFilePath).error(R.drawable.zwtp).into(findViewById<ImageView>(R.id.imgUpdateFoodPic))
        }
        getAllFoodType()
        findViewById<NiceSpinner>(R.id.nsUpdateFoodType).setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, rowId: Long) {
                // Keeps the chosen type in step with the spinner; the position indexes both lists,
                // so it relies on foodType and mDishTypeList having the same order.
                unitCode = mDishTypeList[position].typeCode
                unitName = foodType[position]
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }

        })
    }

    fun getAllFoodType() {
        // Units load in the background; until this callback fires, mDishUnitList is empty and save
        // cannot match a unit id.
        FoodManagerHelper.findDishUnitList(object : FoodManagerHelper.IFoodUnitManager {
            override fun onFoodUnitManager(dishUnitList: Any) {
                mDishUnitList.addAll(dishUnitList as MutableList<DishUnit>)
            }

            override fun onFoodUnitManagerErro(message: String) {

            }
        })
        // The wait dialog covers only the type fetch, and both of its callbacks dismiss it.
        mWaitDialog!!.show()
        FoodManagerHelper.fetchFoodTypeDishDataNew(object : FoodManagerHelper.IFoodTypeManager {
            override fun onFoodTypeManager(mDishType: List<DishType>) {
                mWaitDialog!!.dismiss()
                // -1 marks "dish's type not found"; because the loop does not break, the last
                // matching type wins.
                var index = -1
                for (i in 0..mDishType.size - 1) {
                    foodType.add(mDishType[i].typeName)
                    if (mDishType[i].typeCode == mDishInfo.dishTypeCode) {
                        index = i
                    }
                }
                mDishTypeList.clear()
                mDishTypeList.addAll(mDishType)
                // Data is attached before the index is set; unitCode and unitName are also set
                // directly here rather than relying on the selection listener.
                findViewById<NiceSpinner>(R.id.nsUpdateFoodType).attachDataSource(foodType)
                if (index != -1) {
                    unitCode = mDishTypeList[index].typeCode
                    unitName = mDishTypeList[index].typeName
                    findViewById<NiceSpinner>(R.id.nsUpdateFoodType).selectedIndex = index
                }
            }

            override fun onFoodTypeManagerErro(message: String) {
                mWaitDialog!!.dismiss()
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            R.id.btnUpdateFoodInfo -> {
                var price = findViewById<EditText>(R.id.etUpdateFoodPrice).text.toString()
                var foodName = findViewById<EditText>(R.id.etUpdateFoodName).text.toString()
                // Local name shadowing the field; it holds the unit text, which is matched against
                // the loaded units below.
                var foodType = findViewById<EditText>(R.id.etUpdateFoodUnit).text.toString()
                var foodVipPrice = findViewById<EditText>(R.id.etUpdateFoodMemberPrice).text.toString()
                var foodBoxPrice = findViewById<EditText>(R.id.etUpdateFoodBoxPrice).text.toString()
                var foodSort = findViewById<EditText>(R.id.etUpdateSort).text.toString()

                // Sets unitId from the first unit whose name equals the typed text, for example
                // "份" matching a unit with id 7 gives unitId 7. With no match, the previous unitId
                // is kept.
                for (i in 0..mDishUnitList.size - 1) {
                    if (foodType == mDishUnitList[i].unitName) {
                        mDishInfo.unitId = mDishUnitList[i].id
                        break
                    }
                }
                if (StringUtils.isObjectEmpty(foodName)) {
                    ToastUtils.showToast(mContext, "商品名称不能为空~")
                    return
                }
                if (StringUtils.isObjectEmpty(price)) {
                    ToastUtils.showToast(mContext, "商品价格不能为空~")
                    return
                }
                // An empty member price falls back to the regular price, so price "18" and empty
                // member price save as 18 for both.
                if (StringUtils.isObjectEmpty(foodVipPrice)) {
                    foodVipPrice = findViewById<EditText>(R.id.etUpdateFoodPrice).text.toString()
                }
                if (StringUtils.isObjectEmpty(foodBoxPrice)) {
                    foodBoxPrice = "0"
                }
                if (StringUtils.isObjectEmpty(foodSort)) {
                    foodSort = "0"
                }
                // Runs after the defaults, so only user-typed text can fail. For example, sort
                // "3.5" fails toIntOrNull and stops the save, while box price "2.5" passes.
                if (price.toDoubleOrNull() == null || foodVipPrice.toDoubleOrNull() == null
                        || foodBoxPrice.toDoubleOrNull() == null || foodSort.toIntOrNull() == null) {
                    ToastUtils.showToast(mContext, "请输入有效的数字~")
                    return
                }
                mWaitDialog!!.show()
                mDishInfo.dishName = foodName
                mDishInfo.unitName = foodType
                mDishInfo.dishPrice = price.toDouble()
                mDishInfo.dishTypeCode = unitCode
                mDishInfo.dishTypeName = unitName
                mDishInfo.vipPrice = foodVipPrice.toDouble()
                mDishInfo.boxPrice = foodBoxPrice.toDouble()
                mDishInfo.sortId = foodSort.toInt()
                // Sent as the picture, whether it is the original URL, the uploaded one, or empty.
                mDishInfo.dishPicture = mImageFilePath
                mDishInfo.dishRemark = findViewById<EditText>(R.id.etUpdateFoodRemark).text.toString()


                FoodManagerHelper.updateDishInfo(mDishInfo, object : FoodManagerHelper.IFoodManagerOnSuccess {
                    override fun onFoodManager() {
                        mWaitDialog!!.dismiss()
                        ToastUtils.showToast(mContext, "修改菜品成功")
                        // The screen closes only on success; on error it stays open with the edits
                        // still in the form.
                        finish()
                    }

                    override fun onFoodManagerErro(message: String) {
                        mWaitDialog!!.dismiss()
                        ToastUtils.showToast(mContext, message)
                    }
                })
            }
            R.id.btnDeleteFoodInfo -> {
                val textProgressDialog = TextProgressDialog(this, "提示", "是否删除菜品？")
                textProgressDialog.show()
                textProgressDialog.showCancel_btn()
                textProgressDialog.ok_button.setOnClickListener(View.OnClickListener {
                    // A single dish is deleted through the batch call with a one-element id list.
                    var ids: MutableList<Int> = mutableListOf()
                    ids.add(mDishInfo.id)
                    mWaitDialog!!.show()
                    FoodManagerHelper.deleteBatch(ids, object : FoodManagerHelper.IFoodManagerOnSuccess {
                        override fun onFoodManager() {
                            mWaitDialog!!.dismiss()
                            ToastUtils.showToast(mContext, "删除成功")
                            finish()
                        }

                        override fun onFoodManagerErro(message: String) {
                            mWaitDialog!!.dismiss()
                            ToastUtils.showToast(mContext, message)
                        }
                    })
                    // Closes the confirmation right after the request starts; the result is
                    // reported later through the wait dialog and toast.
                    textProgressDialog.dismiss()
                })
            }
            R.id.imgUpdateFoodPic -> {
                // request code, matched again in onActivityResult
                val size = 21
                PictureSelector.create(this, size)
                                .selectPicture(true, 400, 300, 4, 3)
            }


        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; a null intent, such as one returned from a cancelled pick,
        // simply skips the upload.
        if (requestCode == 21) {
            if (data != null) {
                val picturePath = data.getParcelableExtra<PictureBean>("picture_result")
                // Throws if the result has no "picture_result" parcelable, because picturePath is
                // used without a null check.
                val file = File(picturePath.path)
                saveImage(file)
            }
        }
    }

    fun saveImage(file: File) {
        // Sends the file as one multipart form field named "upload_image", carrying the file's own
        // name.
        val fileBody = RequestBody.create(MediaType.parse("image/*"), file)
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("upload_image", file.name, fileBody).build()
        mWaitDialog!!.show()
        val verificationInfo = MSLRetrofitManager.getInstance()
        val imageInfo = verificationInfo.requestService.uploadImg(requestBody)
        imageInfo.compose(RxSchedulers.io_main()).subscribeWith(object : DisposableObserver<Any>() {
            override fun onNext(result: Any) {
                // The untyped result is turned back into JSON and parsed again, so fields like
                // code, message and data can be read typed.
                var baseResponse = JSON.parseObject<BaseApiResponse<Any>>(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<Any>>() {
                })
                // Dismissed here and again in onComplete; both calls target the same dialog.
                mWaitDialog!!.dismiss()
                if (baseResponse.code == 200) {
                    // data is read as a JSON array string whose first element is a relative path;
                    // ["img/a.jpg"] would give UrlConstant.MSL_URL followed by "img/a.jpg".
                    val array = JSONArray(baseResponse.data.toString())
                    if (array.length() > 0) {
                        Log.i("data", array[0].toString())
                        // An empty first element leaves the previous picture path and image in
                        // place.
                        if (array[0].toString().length > 0) {
                            mImageFilePath = "${UrlConstant.MSL_URL}${array[0]}"
                            Glide.with(mContext).load(mImageFilePath).into(findViewById<ImageView>(R.id.imgUpdateFoodPic))
                        }
                    }
                } else {
                    ToastUtil.show(baseResponse.message)
                }
            }

            // On a failed upload mImageFilePath is unchanged, so the next save keeps the earlier
            // picture.
            override fun onError(e: Throwable) {
                mWaitDialog!!.dismiss()
                ToastUtil.show("网络请求异常，请重试～")
            }

            override fun onComplete() {
                mWaitDialog!!.dismiss()
            }
        })
    }

}
