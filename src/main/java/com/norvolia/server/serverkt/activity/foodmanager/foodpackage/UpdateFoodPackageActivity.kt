/*
 * Edits an existing dish package passed in through the intent extra "DishPackage". initData fills
 * the form from that package and starts two loads: the unit list, and the package's detail rows by
 * packageCode. The detail rows live in mDishPackageDetailList, which the RecyclerView adapter
 * shows and the add-group dialog appends to. A picked picture comes back through onActivityResult
 * and is uploaded, and a successful upload stores the server URL in mImageFilePath. Saving reads
 * the form, checks it against mDetailLoadFailed and mImageUploading, and writes everything back
 * into mDishPackage. It then sends that object with FoodManagerHelper.updateDishPackage and closes
 * the screen on success.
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

/**
 * The activity is its own click listener, and every view registered in initView is routed through
 * onClick by its id.
 */
class UpdateFoodPackageActivity : KtBaseActivity() ,View.OnClickListener{
    override fun ininLayout(): Int {
        return R.layout.activity_update_food_package
    }
    var foodType: List<String> = mutableListOf<String>()
    /**
     * Filled by getAllFoodType through addAll, so each call appends to what is already there; save
     * matches the unit text against the unitName values here.
     */
    var mDishUnitList = mutableListOf<DishUnit>()
    lateinit var mContext: Context
    /**
     * Detail rows of the package, handed to the adapter in initView and changed only in place
     * (add, clear, addAll); save sends it as dishPackageDetailList.
     */
    var mDishPackageDetailList = mutableListOf<DishPackageDetail>()
    lateinit var mDishPackageDetailAdapter:DishPackageDetailAdapter
    /**
     * Replaced by the intent's package in initData; save overwrites its fields and sends this same
     * object.
     */
    var mDishPackage = DishPackage()

    override fun initView() {
        findViewById<LinearLayout>(R.id.back).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_title_right_text).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.back).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgAddFoodPic).setOnClickListener(this)
        findViewById<Button>(R.id.btnAddFoodPackageGroup).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_title_right_text).setOnClickListener(this)
        findViewById<TextView>(R.id.title_text).text = "修改套餐"
        findViewById<TextView>(R.id.image_right_text).text = "保存"
        // The adapter must exist before findDishPackageList's success callback runs, because that
        // callback calls notifyDataSetChanged on it.
        mDishPackageDetailAdapter = DishPackageDetailAdapter(this, R.layout.item_dish_group_detail, mDishPackageDetailList)
        findViewById<RecyclerView>(R.id.rcDishPackageDetail).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcDishPackageDetail).adapter = mDishPackageDetailAdapter
    }
    /**
     * Picture URL saved with the package; it starts from the existing packagePicture and is
     * replaced only by a successful upload.
     */
    var mImageFilePath = ""
    /**
     * Set by findDishPackageList's callbacks and starts false, so saving is blocked only after a
     * reported failure; a successful reload clears it.
     */
    var mDetailLoadFailed = false
    private var mImageUploading = false //图片上传中
    override fun initData() {
        // The cast throws if the extra is missing or is not a DishPackage.
        mDishPackage = intent.getSerializableExtra("DishPackage") as DishPackage
        findViewById<EditText>(R.id.etAddFoodPackageName)
            .setText("" + mDishPackage.packageName)
        findViewById<EditText>(R.id.etAddFoodPackagePrice)
            .setText("" + mDishPackage.packagePrice)
        // On save this text is matched against the loaded unit names.
        findViewById<EditText>(R.id.etAddFoodPackageUnit).setText(mDishPackage.unitName)
        findViewById<EditText>(R.id.etAddFoodMemberPrice)
            .setText("" + mDishPackage.vipPrice)
        findViewById<EditText>(R.id.etAddSort).setText("" + mDishPackage.sortId)
        findViewById<EditText>(R.id.etAddFoodPackageBoxPrice)
            .setText("" + mDishPackage.boxPrice)
        findViewById<EditText>(R.id.etAddFoodPackageContent).setText(mDishPackage.remark)
        // Only a non-empty picture is loaded, and Glide shows the zwtp drawable if loading fails.
        if (StringUtils.isObjectNotEmpty(mDishPackage.packagePicture)){
            mImageFilePath= mDishPackage.packagePicture!!
            Glide.with(this).load(mImageFilePath).error(R.drawable.zwtp).into(findViewById<ImageView>(R.id.imgAddFoodPic))
        }
        mContext = this
        getAllFoodType()
        // Detail rows are looked up by mDishPackage.packageCode, so the package must be set above
        // before this call.
        findDishPackageList()
    }

    /**
     * 查询所有的菜品单位
     */
    fun getAllFoodType(){
        // The wait dialog is dismissed in both callbacks; a failure leaves mDishUnitList unchanged
        // and shows no message.
        mWaitDialog!!.show()
        FoodManagerHelper.findDishUnitList(object:FoodManagerHelper.IFoodUnitManager{
            override fun onFoodUnitManager(dishUnitList:Any) {
                mDishUnitList.addAll(dishUnitList as MutableList<DishUnit>)
                mWaitDialog!!.dismiss()
            }

            override fun onFoodUnitManagerErro(message: String) {
                mWaitDialog!!.dismiss()
            }
        })
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back ->finish()
            R.id.btnAddFoodPackageGroup -> { //添加套餐
                // Each confirmed row is appended to the list the adapter shows, and the dialog
                // closes before the list refreshes.
                val addFoodPackageView = AddFoodPackageView(this)
                addFoodPackageView.show()
                addFoodPackageView.setIAddFoodPackage(object : AddFoodPackageView.ClickListener{
                    override fun onSure(mDishPackageDetail: DishPackageDetail) {
                        addFoodPackageView.dismiss()
                        mDishPackageDetailList.add(mDishPackageDetail)
                        mDishPackageDetailAdapter.notifyDataSetChanged()
                    }

                })
            }
            R.id.ll_title_right_text -> { // 保存修改
                val packagePrice =
                    findViewById<EditText>(R.id.etAddFoodPackagePrice).text.toString()
                val packageName =
                    findViewById<EditText>(R.id.etAddFoodPackageName).text.toString()
                val packageUnit =
                    findViewById<EditText>(R.id.etAddFoodPackageUnit).text.toString()
                var packageMemberPrice =
                    findViewById<EditText>(R.id.etAddFoodMemberPrice).text.toString()
                var packageSort =
                    findViewById<EditText>(R.id.etAddSort).text.toString()
                var packageBoxPrice =
                    findViewById<EditText>(R.id.etAddFoodPackageBoxPrice).text.toString()
                val packageContent =
                    findViewById<EditText>(R.id.etAddFoodPackageContent).text.toString()

                // Checked first, so that a detail list which failed to load is not sent with the
                // package; the load is retried instead.
                if (mDetailLoadFailed) {
                    ToastUtils.showToast(mContext, "套餐明细加载失败，请重试~")
                    findDishPackageList()
                    return
                }
                if (StringUtils.isObjectEmpty(packageName)) {
                    ToastUtils.showToast(mContext, "商品名称不能为空~")
                    return
                }
                if (StringUtils.isObjectEmpty(packagePrice)) {
                    ToastUtils.showToast(mContext, "商品价格不能为空~")
                    return
                }
                // An empty member price takes the sale price text; for example, price "12.5" with
                // no member price gives vipPrice 12.5.
                if (StringUtils.isObjectEmpty(packageMemberPrice)){
                    packageMemberPrice = findViewById<EditText>(R.id.etAddFoodPackagePrice).text.toString()
                }
                // The first unit whose name equals the text exactly sets unitId. With no match,
                // including before the unit list has arrived, unitId keeps its previous value
                // while unitName still takes the typed text.
                for (i in 0 until mDishUnitList.size){
                    if (packageUnit == mDishUnitList.get(i).unitName){
                        mDishPackage.unitId = mDishUnitList.get(i).id
                        break
                    }
                }
                // Empty sort and box price default to "0" so the conversions below get a number.
                // Price and member price get no default; text that is no number is refused.
                if (StringUtils.isObjectEmpty(packageSort)) {
                    packageSort = "0"
                }
                if (StringUtils.isObjectEmpty(packageBoxPrice)) {
                    packageBoxPrice = "0"
                }
                // Sort must parse as an Int; for example, sort "1.5" or box price "abc" stops the
                // save here.
                if (packagePrice.toDoubleOrNull() == null || packageMemberPrice.toDoubleOrNull() == null
                        || packageBoxPrice.toDoubleOrNull() == null || packageSort.toIntOrNull() == null) {
                    ToastUtils.showToast(mContext, "请输入有效的数字~")
                    return
                }
                // While a picture is still uploading, mImageFilePath still holds the old URL, so
                // saving waits.
                if (mImageUploading) {
                    ToastUtils.showToast(mContext, "图片上传中，请稍候~")
                    return
                }
                mDishPackage.unitName = packageUnit
                mDishPackage.packagePicture = mImageFilePath
                mDishPackage.packageName = packageName
                mDishPackage.packagePrice = packagePrice.toDouble()
                mDishPackage.vipPrice = packageMemberPrice.toDouble()
                mDishPackage.boxPrice = packageBoxPrice.toDouble()
                mDishPackage.sortId = packageSort.toInt()
                mDishPackage.remark = packageContent
                mDishPackage.dishPackageDetailList = mDishPackageDetailList
                mWaitDialog!!.show()
                // On failure the message is shown and the edited mDishPackage is kept, so the user
                // can press save again.
                FoodManagerHelper.updateDishPackage(mDishPackage,object:
                    FoodManagerHelper.IFoodManagerOnSuccess{
                    override fun onFoodManager() {
                        mWaitDialog!!.dismiss()
                        finish()
                    }

                    override fun onFoodManagerErro(message: String) {
                        mWaitDialog!!.dismiss()
                        ToastUtils.showToast(mContext,message)
                    }

                })
            }
            R.id.imgAddFoodPic ->{ // 上传图片
                // Request code 21 is the value onActivityResult checks for the picked picture.
                PictureSelector.create(this, 21)
                    .selectPicture(true, 400, 300, 4, 3)

            }
        }
    }

    /**
     * 查询所有的套餐明细
     */
    fun findDishPackageList(){
        FoodManagerHelper.findDishPackageListToPackageCode(this,mDishPackage.packageCode,object:
            FoodManagerHelper.IDishPackageDetail{
            override fun onDishPackageManager(details: List<DishPackageDetail>) {
                mDetailLoadFailed = false
                // The list is cleared and refilled in place, so a retry from save replaces the
                // rows instead of appending to them. Rows added through the dialog before the
                // reload are dropped as well.
                mDishPackageDetailList.clear()
                mDishPackageDetailList.addAll(details)
                mDishPackageDetailAdapter.notifyDataSetChanged()
            }

            override fun onDishPackagerErro(message: String) {
                mDetailLoadFailed = true
                ToastUtils.showToast(mContext, message)
            }

        })
    }
    /**
     * 上传图片
     * @param file File
     */
    fun saveImage(file: File) {
        // Sent as a multipart form with a single part, upload_image, that carries the file under
        // its own name.
        val mFile = RequestBody.create(MediaType.parse("image/*"), file)
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("upload_image", file.name, mFile).build()

        MSLRetrofitManager.getInstance().requestService.uploadImg(multipartBody)
            .compose(RxSchedulers.io_main()).subscribeWith(object : DisposableObserver<Any>() {
                override fun onNext(value: Any) {
                    // Cleared first, so saving is unblocked whatever the response says.
                    mImageUploading = false
                    // The raw value is turned into a JSON string and parsed back to read it as
                    // BaseApiResponse.
                    val newsResult = JSON.parseObject<BaseApiResponse<*>>(
                        JSON.toJSONString(value),
                        object : TypeReference<BaseApiResponse<*>>() {

                        })
                    if (newsResult.code == 200){
                        // With code 200, data is read as a JSON array, and its first element, if
                        // non-empty, is prefixed with UrlConstant.MSL_URL and becomes
                        // mImageFilePath. An empty array or empty element leaves the old path.
                        val jsonArray = JSONArray(newsResult.data.toString())
                        if (jsonArray.length() > 0){
                            Log.i("data",""+jsonArray.get(0).toString())
                            if(jsonArray.get(0).toString().isNotEmpty()){
                                mImageFilePath = UrlConstant.MSL_URL+jsonArray.get(0).toString()
                            }
                        }
                    }else{
                        ToastUtil.show(newsResult.message)
                    }
                }

                // The picked picture stays in the ImageView, but mImageFilePath keeps its previous
                // value.
                override fun onError(e: Throwable) {
                    mImageUploading = false
                    ToastUtil.show( "网络请求异常，请重试～")
                }

                override fun onComplete() {}
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 21 with returned data is handled, and the picture arrives under the extra
        // "picture_result".
        if (requestCode == 21 && data != null) {
            val mPictureBean = data.getParcelableExtra<Parcelable>("picture_result") as PictureBean
            //选择图片成功回调
            val file = File(mPictureBean.path)
            Glide.with(this).load(mPictureBean.path).into(findViewById<ImageView>(R.id.imgAddFoodPic))
            // Set before the upload starts so that save waits; it is reset in saveImage's onNext
            // or onError.
            mImageUploading = true
            saveImage(file)
        }
    }
}
