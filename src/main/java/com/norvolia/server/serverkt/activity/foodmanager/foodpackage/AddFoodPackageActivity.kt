/*
 * Builds a new dish package from a form and saves it. On start it loads the dish unit list, which
 * is later used to turn the typed unit name into a unit id. A picked picture is previewed and
 * uploaded at once. The server path it returns goes into mImageFilePath, and mImageUploading
 * blocks saving while that upload is running. Detail rows come from a dialog into a list that the
 * RecyclerView and the package share. Saving validates the fields, fills the single mDishPackage
 * and hands it to FoodManagerHelper, closing the screen only on success.
 */
package com.norvolia.server.serverkt.activity.foodmanager.foodpackage

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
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
import com.norvolia.server.neweserver.bean.DishPackage
import com.norvolia.server.neweserver.bean.DishPackageDetail
import com.norvolia.server.neweserver.bean.DishUnit
import com.fennotro.reportform.UrlConstant
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.neweserver.printer.Utils.ToastUtils
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.foodmanager.dialog.AddFoodPackageView
import com.norvolia.server.serverkt.adapter.DishPackageDetailAdapter
import com.norvolia.utils.StringUtils
import com.norvolia.utils.ToastUtil
import com.wildma.pictureselector.PictureBean
import com.wildma.pictureselector.PictureSelector

import io.reactivex.observers.DisposableObserver

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray

class AddFoodPackageActivity : KtBaseActivity(), View.OnClickListener {
    var foodType: MutableList<String> = ArrayList()
    /**
     * Filled once by getAllFoodType. If that load fails it stays empty, so no typed unit name can
     * match a unit id at save time.
     */
    var mDishUnitList: MutableList<DishUnit> = ArrayList()
    /**
     * The same list instance goes to the adapter and is assigned to the package on save. Appending
     * to it and notifying the adapter is enough to update both the view and the saved data.
     */
    var mDishPackageDetailList: MutableList<DishPackageDetail> = ArrayList()
    /**
     * One instance is reused across save attempts. unitId is written only when a unit name
     * matches, so a failed attempt can leave earlier values in place for the next one.
     */
    var mDishPackage: DishPackage = DishPackage()
    /**
     * Empty until an upload returns a non-empty first path. After that it holds
     * UrlConstant.MSL_URL followed by that path.
     */
    var mImageFilePath: String = ""
    /**
     * Set to true in onActivityResult just before saveImage runs. Set back to false in both onNext
     * and onError, and the save click is refused while it is true.
     */
    private var mImageUploading = false //图片上传中
    /**
     * Assigned in initData and used as the context for the toasts shown on save.
     */
    lateinit var mContext: Context;

    override fun ininLayout(): Int {
        return R.layout.activity_add_food_package
    }

    lateinit var mDishPackageDetailAdapter: DishPackageDetailAdapter

    override fun initView() {
        findViewById<LinearLayout>(R.id.back).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_title_right_text).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.back).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgAddFoodPic).setOnClickListener(this)
        findViewById<Button>(R.id.btnAddFoodPackageGroup).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_title_right_text).setOnClickListener(this)
        findViewById<TextView>(R.id.title_text).text = "新增套餐"
        findViewById<TextView>(R.id.image_right_text).text = "保存"
        // The adapter holds mDishPackageDetailList itself rather than a copy. This is why onSure
        // only needs notifyDataSetChanged after adding a row.
        mDishPackageDetailAdapter = DishPackageDetailAdapter(this, R.layout.item_dish_group_detail, mDishPackageDetailList)
        findViewById<RecyclerView>(R.id.rcDishPackageDetail).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcDishPackageDetail).adapter = mDishPackageDetailAdapter
    }

    override fun initData() {
        mContext = this
        getAllFoodType()
    }

    /**
     * Shows the wait dialog and appends the units it gets back. Both callbacks dismiss the dialog,
     * and the error callback drops the message, leaving the list unchanged.
     */
    fun getAllFoodType() {
        mWaitDialog!!.show()
        FoodManagerHelper.findDishUnitList(object : FoodManagerHelper.IFoodUnitManager {
            override fun onFoodUnitManager(dishUnitList: Any) {
                // The helper passes Any, so the list type is assumed by this unchecked cast.
                mDishUnitList.addAll(dishUnitList as MutableList<DishUnit>)
                mWaitDialog!!.dismiss()
            }

            override fun onFoodUnitManagerErro(message: String) {
                mWaitDialog!!.dismiss()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.imgAddFoodPic -> {
                // 21 is the request code checked in onActivityResult
                PictureSelector.create(this, 21).selectPicture(true, 400, 300, 4, 3)
            }
            // Each click opens a new dialog. onSure closes it and appends the entry, so the same
            // detail can be added more than once.
            R.id.btnAddFoodPackageGroup -> {
                var addFoodPackageView = AddFoodPackageView(this)
                addFoodPackageView.show()
                addFoodPackageView.setIAddFoodPackage(object : AddFoodPackageView.ClickListener {
                    override fun onSure(mDishPackageDetail: DishPackageDetail) {
                        addFoodPackageView.dismiss()
                        mDishPackageDetailList.add(mDishPackageDetail)
                        mDishPackageDetailAdapter.notifyDataSetChanged()
                    }
                })
            }
            // Checks run in this order: name, then price (the else branch below), then defaults,
            // numeric parsing and the upload flag. Example: price "12.5" with member price, box
            // price and sort left blank saves vipPrice 12.5, boxPrice 0.0 and sortId 0.
            R.id.ll_title_right_text -> {
                val foodPrice = findViewById<EditText>(R.id.etAddFoodPackagePrice).text.toString()
                val foodName = findViewById<EditText>(R.id.etAddFoodPackageName).text.toString()
                val packageUnit = findViewById<EditText>(R.id.etAddFoodPackageUnit).text.toString()
                var memberPrice = findViewById<EditText>(R.id.etAddFoodMemberPrice).text.toString()
                var foodBoxPrice = findViewById<EditText>(R.id.etAddFoodPackageBoxPrice).text.toString()
                val inputContent = findViewById<EditText>(R.id.etAddFoodPackageContent).text.toString()
                var sort = findViewById<EditText>(R.id.etAddSort).text.toString()
                if (StringUtils.isObjectEmpty(foodName)) {
                    ToastUtils.showToast(mContext, "商品名称不能为空~")
                    return
                }
                if (!StringUtils.isObjectEmpty(foodPrice)) {
                    if (StringUtils.isObjectEmpty(memberPrice)) {
                        // Falls back to the package price by reading the same price field again.
                        memberPrice = findViewById<EditText>(R.id.etAddFoodPackagePrice).text.toString()
                    }
                    // A linear search that takes the first unit whose name equals the typed text
                    // exactly. unitId is set here, before the number checks, so a later rejection
                    // still keeps this change.
                    for (unit in 0 until mDishUnitList.size) {
                        if (packageUnit == mDishUnitList[unit].unitName) {
                            mDishPackage.unitId = mDishUnitList[unit].id
                            break
                        }
                    }
                    if (StringUtils.isObjectEmpty(sort)) {
                        sort = "0"
                    }
                    if (StringUtils.isObjectEmpty(foodBoxPrice)) {
                        foodBoxPrice = "0"
                    }
                    // All four values are parsed before any of the assignments below. A value such
                    // as "abc" stops the save with a toast and leaves those fields untouched.
                    if (foodPrice.toDoubleOrNull() == null || memberPrice.toDoubleOrNull() == null
                            || foodBoxPrice.toDoubleOrNull() == null || sort.toIntOrNull() == null) {
                        ToastUtils.showToast(mContext, "请输入有效的数字~")
                        return
                    }
                    // Checked after validation so an incomplete form reports its own error first.
                    // Saving during an upload would store the old mImageFilePath.
                    if (mImageUploading) {
                        ToastUtils.showToast(mContext, "图片上传中，请稍候~")
                        return
                    }
                    mDishPackage.unitName = packageUnit
                    mDishPackage.packagePicture = mImageFilePath
                    mDishPackage.packageName = foodName
                    mDishPackage.packagePrice = foodPrice.toDouble()
                    mDishPackage.vipPrice = memberPrice.toDouble()
                    mDishPackage.sortId = sort.toInt()
                    mDishPackage.boxPrice = foodBoxPrice.toDouble()
                    mDishPackage.remark = inputContent
                    // The package holds the live detail list, not a snapshot of it.
                    mDishPackage.dishPackageDetailList = mDishPackageDetailList
                    mWaitDialog!!.show()
                    // Success closes the screen. On error the message is shown and the form stays
                    // open, so a retry reuses the same mDishPackage.
                    FoodManagerHelper.saveDishPackage(mDishPackage, object : FoodManagerHelper.IFoodManagerOnSuccess {
                        override fun onFoodManager() {
                            mWaitDialog!!.dismiss()
                            finish()
                        }

                        override fun onFoodManagerErro(message: String) {
                            mWaitDialog!!.dismiss()
                            ToastUtils.showToast(mContext, message)
                        }

                    })
                } else {
                    ToastUtils.showToast(mContext, "商品价格不能为空~")
                }
            }
        }
    }

    fun saveImage(file: File) {
        val body = RequestBody.create(MediaType.parse("image/*"), file)
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("upload_image", file.name, body)
                .build()
        MSLRetrofitManager.getInstance().requestService
                .uploadImg(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(data: Any) {
                        mImageUploading = false
                        // The untyped response is serialised and parsed again so its code, message
                        // and data can be read as a BaseApiResponse.
                        val baseApiResponse = JSON.parseObject(JSON.toJSONString(data),
                                object : TypeReference<BaseApiResponse<*>>() {

                                })

                        // On code 200 the data is read as a JSON array and only its first element
                        // is used. For example, ["img/a.jpg"] gives MSL_URL + "img/a.jpg". An
                        // empty array, or any other code, leaves mImageFilePath as it was.
                        if (baseApiResponse.code == 200) {
                            val jsonArray = JSONArray(baseApiResponse.data.toString())
                            if (jsonArray.length() > 0) {
                                Log.i("data", jsonArray.get(0).toString())
                                if (jsonArray.get(0).toString().isNotEmpty()) {
                                    mImageFilePath = UrlConstant.MSL_URL + jsonArray.get(0).toString()
                                }
                            }
                        } else {
                            // Shows the server's message. The picture stays in the preview, but no
                            // new path is stored for it.
                            ToastUtil.show(baseApiResponse.message)

                        }
                    }

                    // Clears the flag so saving is allowed again. The preview remains, but
                    // mImageFilePath keeps its previous value.
                    override fun onError(e: Throwable) {
                        mImageUploading = false
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {}
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 21 matches the request code passed to PictureSelector.create in onClick. A null Intent,
        // as when nothing comes back, ends here without changing anything.
        if (requestCode == 21) {
            if (data == null)
                return
            // The picked picture arrives as a PictureBean under the "picture_result" extra, and
            // its path is used for both the preview and the upload.
            val picturePath = data.getParcelableExtra<Parcelable>("picture_result") as PictureBean
            val file = File(picturePath.path)
            Glide.with(this).load(picturePath.path).into(findViewById<ImageView>(R.id.imgAddFoodPic))
            // Raised before the upload starts, so a save click made while the request is in flight
            // is refused until onNext or onError runs.
            mImageUploading = true
            saveImage(file)
        }
    }
}
