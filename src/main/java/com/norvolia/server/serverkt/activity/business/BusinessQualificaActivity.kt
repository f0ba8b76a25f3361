/*
 * Lets a merchant fill in and submit a payment-channel qualification application: a business type,
 * five text fields and up to seven photos. initData fetches any saved application, and when one
 * exists, setText fills the form and locks it for some statuses. Each photo tap opens a picker,
 * onActivityResult passes the chosen file to saveImage, and saveImage uploads it and records the
 * returned path. All of this goes through the single payChannel object, which also remembers which
 * photo slot is waiting for its upload. Submitting copies the text fields into it, checks what the
 * chosen type requires, and posts it with uploadPayChannel, which closes the screen on success.
 */
package com.norvolia.server.serverkt.activity.business

import android.content.Intent
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.fennotro.reportform.UrlConstant
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.bean.PayChannel
import com.norvolia.utils.SharedPreferencesUtil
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
import org.json.JSONException

/**
 * Acts as its own click listener for the back button, the submit button and the seven photo views;
 * onClick dispatches on the view id.
 */
class BusinessQualificaActivity : KtBaseActivity(), View.OnClickListener {

    /**
     * Shared state for the whole screen: the selected type, text values, uploaded image paths,
     * status and the pending photo slot. getPayChannel_2 replaces it with a new object, so
     * anything stored in it before the fetch returns, such as an uploaded image path, is dropped.
     */
    var payChannel: PayChannel = PayChannel()

    /**
     * Supplies the layout for this screen; every findViewById below assumes a view from it.
     */
    override fun ininLayout(): Int {
        return R.layout.activity_bussiness_qualifica
    }

    /**
     * The radio group listener must be registered before setText runs, because setText only checks
     * a radio button and relies on this listener to switch the rows and set biz_license.
     */
    override fun initView() {
        findViewById<RelativeLayout>(R.id.rlActivityBack).setOnClickListener(this)
        findViewById<Button>(R.id.btnBusinessQualificaSubmit).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgBizLicense).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgLegalPersonIdA).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgLegalPersonIdB).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgBankAccountA).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgStoreHead).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgPersonId).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgAccountOpenPermit).setOnClickListener(this)

        findViewById<RadioGroup>(R.id.rgBusinessQualificaGroup)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
                    // i is the id of the newly checked button; it is looked up to read that
                    // button's label.
                    val rb = findViewById<View>(i) as RadioButton
                    Log.i("zxzx", "你的选择是：" + rb.text)
                    // Matches on the visible label text, so if a label in the layout changes
                    // without this when being updated, no branch runs and biz_license keeps its
                    // old value. Each branch relabels the card and name fields and, among these
                    // four rows, shows exactly the photo rows that onClick later checks for that
                    // type.
                    when (rb.text) {
                        "个体工商户(法人入账)" -> {
                            findViewById<TextView>(R.id.tvBusinessQualificaBankCard).text = "法人银行卡　"
                            findViewById<EditText>(R.id.etBusinessQualificaBankCard).hint = "法人银行卡卡号"
                            findViewById<TextView>(R.id.tvBusinessQualificaLegalPerson).text = "法人姓名　　"
                            findViewById<EditText>(R.id.etBusinessQualificaLegalPerson).hint =
                                "对应营业执照的法人姓名"
                            findViewById<LinearLayout>(R.id.llOpenAccount).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llHoldingIdCard).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llBusinessLicense).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.llBankAccountA).visibility = View.VISIBLE

                            // This code is what onClick, setText and uploadPayChannel compare
                            // against, and it is also the value sent to the server as biz_license.
                            payChannel.biz_license = "0"
                        }
                        "企业(对公账户入账)" -> {
                            findViewById<TextView>(R.id.tvBusinessQualificaBankCard).text = "公账账户　　"
                            findViewById<EditText>(R.id.etBusinessQualificaBankCard).hint =
                                "企业公账的账号"
                            findViewById<TextView>(R.id.tvBusinessQualificaLegalPerson).text = "法人姓名　　"
                            findViewById<EditText>(R.id.etBusinessQualificaLegalPerson).hint =
                                "企业法人姓名"
                            findViewById<LinearLayout>(R.id.llOpenAccount).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llHoldingIdCard).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llBusinessLicense).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.llBankAccountA).visibility = View.GONE

                            // Type "1" shows the opening-permit row instead of the bank card row,
                            // matching its checks in onClick.
                            payChannel.biz_license = "1"
                        }
                        "无营业执照或非法人/非对公入账" -> {
                            findViewById<TextView>(R.id.tvBusinessQualificaBankCard).text = "结算卡号　　"
                            findViewById<EditText>(R.id.etBusinessQualificaBankCard).hint =
                                "需要结算的银行卡卡号"
                            findViewById<TextView>(R.id.tvBusinessQualificaLegalPerson).text = "结算人姓名　"
                            findViewById<EditText>(R.id.etBusinessQualificaLegalPerson).hint =
                                "对应结算银行卡的开户人姓名"
                            findViewById<LinearLayout>(R.id.llOpenAccount).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llHoldingIdCard).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llBusinessLicense).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llBankAccountA).visibility = View.VISIBLE

                            // Only type "2" shows the holding-ID row, and it hides the business
                            // license row, which this type never checks.
                            payChannel.biz_license = "2"
                        }
                    }
                }
            })
    }

    /**
     * Runs two when blocks in sequence, but the back and submit ids never match a photo id, so
     * only one block acts for any tapped view.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlActivityBack -> {
                finish()
            }
            R.id.btnBusinessQualificaSubmit -> {
                // Text is read from the views only at submit time, so nothing a user types reaches
                // payChannel before this point.
                payChannel.ent_name = findViewById<EditText>(R.id.etBusinessQualificaEntName).text.toString()
                payChannel.mobile = findViewById<EditText>(R.id.etBusinessQualificaPhone).text.toString()
                // The name field, whose label changes with the type, is stored as bank_name, and
                // setText reads the same field back into it.
                payChannel.bank_name = findViewById<EditText>(R.id.etBusinessQualificaLegalPerson).text.toString()
                payChannel.bank_account = findViewById<EditText>(R.id.etBusinessQualificaBankCard).text.toString()
                payChannel.bank_open_branch = findViewById<EditText>(R.id.etBusinessQualificaBank).text.toString()

                // The common checks run first, in this order, and the first empty value shows a
                // toast and ends the submit. Image paths are only checked for presence; they are
                // set by saveImage after a successful upload, or come from the fetched
                // application.
                if (StringUtils.isObjectEmpty(payChannel.ent_name)) {
                    ToastUtil.show("商户名称不能为空")
                    return
                }
                if (StringUtils.isObjectEmpty(payChannel.mobile)) {
                    ToastUtil.show("手机号不能为空")
                    return
                }

                if (StringUtils.isObjectEmpty(payChannel.bank_name)) {
                    ToastUtil.show("开户名称不能为空")
                    return
                }
                if (StringUtils.isObjectEmpty(payChannel.bank_account)) {
                    ToastUtil.show("银行账户不能为空")
                    return
                }
                if (StringUtils.isObjectEmpty(payChannel.bank_open_branch)) {
                    ToastUtil.show("开户支行不能为空")
                    return
                }
                if (StringUtils.isObjectEmpty(payChannel.img_legal_person_id_a)) {
                    ToastUtil.show("身份证正面不能为空")
                    return
                }
                if (StringUtils.isObjectEmpty(payChannel.img_legal_person_id_b)) {
                    ToastUtil.show("身份证背面不能为空")
                    return
                }
                if (StringUtils.isObjectEmpty(payChannel.img_store_head)) {
                    ToastUtil.show("门头照不能为空")
                    return
                }

                // Type-specific checks follow. If biz_license is none of "0", "1" or "2", because
                // no option was chosen and none was loaded, the common checks can all pass and
                // still nothing is sent.
                if (payChannel.biz_license == "0") {
                    if (StringUtils.isObjectEmpty(payChannel.img_biz_license)) {
                        ToastUtil.show("营业执照不能为空")
                        return
                    }
                    if (StringUtils.isObjectEmpty(payChannel.img_bank_account_a)) {
                        ToastUtil.show("银行卡正面不能为空")
                        return
                    }
                    uploadPayChannel()
                } else if (payChannel.biz_license == "1") {
                    if (StringUtils.isObjectEmpty(payChannel.img_biz_license)) {
                        ToastUtil.show("营业执照不能为空")
                        return
                    }
                    // company accounts submit the account opening permit in place of the bank card
                    if (StringUtils.isObjectEmpty(payChannel.img_account_open_permit)) {
                        ToastUtil.show("开户许可证")
                        return
                    }
                    uploadPayChannel()
                } else if (payChannel.biz_license == "2") {
                    if (StringUtils.isObjectEmpty(payChannel.img_person_id)) {
                        ToastUtil.show("手持身份证不能为空")
                        return
                    }
                    if (StringUtils.isObjectEmpty(payChannel.img_bank_account_a)) {
                        ToastUtil.show("银行卡正面不能为空")
                        return
                    }
                    uploadPayChannel()
                }
            }
        }
        // images can only be changed while the application is not locked (status 10 / 20)
        if (payChannel.show_status == 10 || payChannel.show_status == 20) {
        } else {
            // Each branch records its slot number in pay_channel_state before opening the picker
            // with request code 21. onActivityResult filters on that code, and saveImage reads the
            // slot when the upload returns to know which path field and view to update. Slot
            // numbers 0 to 6 must stay paired with the branches in saveImage.
            when (view.id) {
                R.id.imgBizLicense -> {
                    payChannel.pay_channel_state = 0
                    PictureSelector.create(this@BusinessQualificaActivity, 21)
                        .selectPicture(false, 200, 200, 1, 1)
                }
                R.id.imgPersonId -> {
                    payChannel.pay_channel_state = 1
                    PictureSelector.create(this@BusinessQualificaActivity, 21)
                        .selectPicture(false, 200, 200, 1, 1)
                }
                R.id.imgAccountOpenPermit -> {
                    payChannel.pay_channel_state = 2
                    PictureSelector.create(this@BusinessQualificaActivity, 21)
                        .selectPicture(false, 200, 200, 1, 1)
                }
                R.id.imgLegalPersonIdA -> {
                    payChannel.pay_channel_state = 3
                    PictureSelector.create(this@BusinessQualificaActivity, 21)
                        .selectPicture(false, 200, 200, 1, 1)
                }
                R.id.imgLegalPersonIdB -> {
                    payChannel.pay_channel_state = 4
                    PictureSelector.create(this@BusinessQualificaActivity, 21)
                        .selectPicture(false, 200, 200, 1, 1)
                }
                R.id.imgBankAccountA -> {
                    payChannel.pay_channel_state = 5
                    PictureSelector.create(this@BusinessQualificaActivity, 21)
                        .selectPicture(false, 200, 200, 1, 1)
                }
                R.id.imgStoreHead -> {
                    payChannel.pay_channel_state = 6
                    PictureSelector.create(this@BusinessQualificaActivity, 21)
                        .selectPicture(false, 200, 200, 1, 1)
                }
            }
        }
    }

    /**
     * Starts the fetch of any saved application for this merchant.
     */
    override fun initData() {
        getPayChannel_2()
    }

    /**
     * Fetches the saved application with the stored biz_token, defaulting to an empty string if
     * none is saved, and on code 200 replaces payChannel with the result. The form is filled only
     * when has_apply is true, but the status message is shown either way.
     */
    fun getPayChannel_2() {
        val token = SharedPreferencesUtil.getData("biz_token", "")
        MSLRetrofitManager.getInstance().getRequestService().getPayChannel(token)
            .compose(RxSchedulers.io_main())
            .subscribeWith(object : DisposableObserver<Any>() {
                override fun onNext(result: Any) {
                    // The observer receives an untyped object, so it is serialized back to JSON
                    // and reparsed into BaseApiResponse to read code, message and data.
                    val baseApiResponse = JSON.parseObject(
                        JSON.toJSONString(result),
                        object : TypeReference<BaseApiResponse<*>>() {})

                    if (baseApiResponse.code == 200) {
                        // data is taken as a fastjson JSONObject and reparsed into a PayChannel
                        // through its string form.
                        val data = baseApiResponse.data as JSONObject
                        val mPayChannel = JSON.parseObject(data.toString(),
                            object : TypeReference<PayChannel>() {})
                        // Assigned before setText runs, because setText reads
                        // payChannel.biz_license further down as well as its own parameter.
                        payChannel = mPayChannel
                        if (mPayChannel.has_apply) {
                            setText(mPayChannel)
                        }
                        findViewById<TextView>(R.id.tvBusinessQualificaMessage).text =
                            mPayChannel.show_msg
                    } else {
                        // A non-200 code shows the server's message, and payChannel keeps its
                        // earlier value.
                        ToastUtil.show(baseApiResponse.message);
                    }
                }

                override fun onError(e: Throwable) {
                    // On a network failure only a toast is shown; the form stays as it was.
                    ToastUtil.show("网络请求异常，请重试～");
                }

                override fun onComplete() {
                }

            });

    }

    /**
     * Fills the form from a fetched application and applies its status. Checking a radio button
     * fires the group listener from initView, which switches the visible rows and sets
     * payChannel.biz_license again to the same code.
     */
    fun setText(mPayChannel: PayChannel) {

        if (mPayChannel.biz_license == "0") {
            findViewById<RadioButton>(R.id.rbBusinessQualifica1).isChecked = true
        } else if (mPayChannel.biz_license == "1") {
            findViewById<RadioButton>(R.id.rbBusinessQualifica2).isChecked = true
        } else if (mPayChannel.biz_license == "2") {
            findViewById<RadioButton>(R.id.rbBusinessQualifica3).isChecked = true
        }

        // Status 10 and 20 get identical handling: the five text fields become unfocusable, submit
        // is hidden and all three type buttons are disabled, and the status check in onClick also
        // blocks photo changes. Status 30 only shows the message and enables the type buttons; any
        // other status changes nothing here.
        if (mPayChannel.show_status == 0) {
            // status 0 leaves the form editable as it is
        } else if (mPayChannel.show_status == 10) {
            setCanNotEditNoClick(findViewById(R.id.etBusinessQualificaEntName))
            setCanNotEditNoClick(findViewById(R.id.etBusinessQualificaPhone))
            setCanNotEditNoClick(findViewById(R.id.etBusinessQualificaLegalPerson))
            setCanNotEditNoClick(findViewById(R.id.etBusinessQualificaBankCard))
            setCanNotEditNoClick(findViewById(R.id.etBusinessQualificaBank))
            findViewById<TextView>(R.id.tvBusinessQualificaMessage).text = mPayChannel.show_msg
            findViewById<Button>(R.id.btnBusinessQualificaSubmit).visibility = View.GONE
            findViewById<RadioButton>(R.id.rbBusinessQualifica1).isEnabled = false
            findViewById<RadioButton>(R.id.rbBusinessQualifica2).isEnabled = false
            findViewById<RadioButton>(R.id.rbBusinessQualifica3).isEnabled = false
        } else if (mPayChannel.show_status == 20) {
            setCanNotEditNoClick(findViewById(R.id.etBusinessQualificaEntName))
            setCanNotEditNoClick(findViewById(R.id.etBusinessQualificaPhone))
            setCanNotEditNoClick(findViewById(R.id.etBusinessQualificaLegalPerson))
            setCanNotEditNoClick(findViewById(R.id.etBusinessQualificaBankCard))
            setCanNotEditNoClick(findViewById(R.id.etBusinessQualificaBank))
            findViewById<TextView>(R.id.tvBusinessQualificaMessage).text = mPayChannel.show_msg
            findViewById<Button>(R.id.btnBusinessQualificaSubmit).visibility = View.GONE
            findViewById<RadioButton>(R.id.rbBusinessQualifica1).isEnabled = false
            findViewById<RadioButton>(R.id.rbBusinessQualifica2).isEnabled = false
            findViewById<RadioButton>(R.id.rbBusinessQualifica3).isEnabled = false
        } else if (mPayChannel.show_status == 30) {
            findViewById<TextView>(R.id.tvBusinessQualificaMessage).text = mPayChannel.show_msg
            findViewById<RadioButton>(R.id.rbBusinessQualifica1).isEnabled = true
            findViewById<RadioButton>(R.id.rbBusinessQualifica2).isEnabled = true
            findViewById<RadioButton>(R.id.rbBusinessQualifica3).isEnabled = true
        }

        // The text fields are filled after the status handling. setText still changes the content
        // of an unfocusable EditText, so a locked form shows the saved values.
        findViewById<EditText>(R.id.etBusinessQualificaEntName).setText(mPayChannel.ent_name)
        findViewById<EditText>(R.id.etBusinessQualificaPhone).setText(mPayChannel.mobile)
        findViewById<EditText>(R.id.etBusinessQualificaLegalPerson).setText(mPayChannel.bank_name)
        findViewById<EditText>(R.id.etBusinessQualificaBankCard).setText(mPayChannel.bank_account)
        findViewById<EditText>(R.id.etBusinessQualificaBank).setText(mPayChannel.bank_open_branch)

        // Each stored image path is appended to UrlConstant.MSL_URL; if the load fails, Glide
        // shows icon_empty_data instead.
        Glide.with(this)
            .load(UrlConstant.MSL_URL + mPayChannel.img_biz_license)
            .error(R.drawable.icon_empty_data)
            .into(findViewById<ImageView>(R.id.imgBizLicense))
        Glide.with(this)
            .load(UrlConstant.MSL_URL + mPayChannel.img_legal_person_id_a)
            .error(R.drawable.icon_empty_data)
            .into(findViewById<ImageView>(R.id.imgLegalPersonIdA))
        Glide.with(this)
            .load(UrlConstant.MSL_URL + mPayChannel.img_legal_person_id_b)
            .error(R.drawable.icon_empty_data)
            .into(findViewById<ImageView>(R.id.imgLegalPersonIdB))

        // For type "1", the server's img_bank_account_a holds the account opening permit, because
        // uploadPayChannel sends it under that key. So it is shown in the permit view rather than
        // the bank card view.
        if (payChannel.biz_license == "1") {
            Glide.with(this)
                .load(UrlConstant.MSL_URL + mPayChannel.img_bank_account_a)
                .error(R.drawable.icon_empty_data)
                .into(findViewById<ImageView>(R.id.imgAccountOpenPermit))
        } else {
            Glide.with(this)
                .load(UrlConstant.MSL_URL + mPayChannel.img_bank_account_a)
                .error(R.drawable.icon_empty_data)
                .into(findViewById<ImageView>(R.id.imgBankAccountA))
        }

        Glide.with(this)
            .load(UrlConstant.MSL_URL + mPayChannel.img_store_head)
            .error(R.drawable.icon_empty_data)
            .into(findViewById<ImageView>(R.id.imgStoreHead))
        // The holding-ID photo is loaded for every type, even when its row is hidden.
        Glide.with(this)
            .load(UrlConstant.MSL_URL + mPayChannel.img_person_id)
            .error(R.drawable.icon_empty_data)
            .into(findViewById<ImageView>(R.id.imgPersonId))

    }

    /**
     * 设置控件不可编辑
     */
    fun setCanNotEditNoClick(mEditText: EditText) {
        mEditText.isFocusable = false
        mEditText.isFocusableInTouchMode = false
        mEditText.setOnClickListener(null)
    }

    /**
     * Reverses only the focus flags set by setCanNotEditNoClick; a click listener cleared there is
     * not restored.
     */
    fun setCanEdit(mEditText: EditText) {
        mEditText.isFocusable = true
        mEditText.isFocusableInTouchMode = true
    }


    /**
     * Handles only results with request code 21 and non-null data; resultCode is not checked. The
     * picked image arrives as a PictureBean under "picture_result", and its path starts the upload
     * for the slot recorded in pay_channel_state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 21 && data != null) {
            val picturePath: PictureBean = data.getParcelableExtra<Parcelable>(
                "picture_result"
            ) as PictureBean
            val file = File(picturePath.path)
            saveImage(file)
        }
    }

    fun saveImage(file: File) {
        // The wait dialog stays up until onNext or onError dismisses it.
        mWaitDialog!!.show()
        val fileBody: RequestBody =
            RequestBody.create(MediaType.parse("image/*"), file)
        // Sent as a multipart form with a single part named "upload_image" that carries the file's
        // own name.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("upload_image", file.name, fileBody)
            .build()
        MSLRetrofitManager.getInstance().getRequestService()
            .uploadImg(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribeWith(object : DisposableObserver<Any>() {
                override fun onNext(result: Any) {
                    mWaitDialog!!.dismiss()
                    val baseApiResponse = JSON.parseObject(
                        JSON.toJSONString(result),
                        object : TypeReference<BaseApiResponse<*>>() {})
                    if (baseApiResponse.code == 200) {
                        // data is parsed as a JSON array of stored paths, and only its first
                        // element is used. An empty array, or an empty first string, leaves both
                        // payChannel and the views unchanged.
                        val jsonArray = JSONArray(baseApiResponse.data.toString())
                        if (jsonArray.length() > 0) {
                            Log.i("data", jsonArray.get(0).toString())

                            if (jsonArray.get(0).toString().length > 0) {
                                // Each branch stores the path in the field that the submit checks
                                // read and shows it from MSL_URL. The numbers must match the slot
                                // numbers set in onClick, for example slot 3 is the legal person
                                // ID front.
                                when (payChannel.pay_channel_state) {
                                    0 -> {
                                        payChannel.img_biz_license = jsonArray.get(0).toString()
                                        Glide.with(this@BusinessQualificaActivity).load(
                                            UrlConstant.MSL_URL + jsonArray.get(0).toString()
                                        ).into(findViewById<ImageView>(R.id.imgBizLicense))
                                    }
                                    1 -> {
                                        payChannel.img_person_id = jsonArray.get(0).toString()
                                        Glide.with(this@BusinessQualificaActivity).load(
                                            UrlConstant.MSL_URL + jsonArray.get(0).toString()
                                        ).into(findViewById<ImageView>(R.id.imgPersonId))
                                    }
                                    2 -> {
                                        payChannel.img_account_open_permit =
                                            jsonArray.get(0).toString()
                                        Glide.with(this@BusinessQualificaActivity).load(
                                            UrlConstant.MSL_URL + jsonArray.get(0).toString()
                                        ).into(findViewById<ImageView>(R.id.imgAccountOpenPermit))
                                    }
                                    3 -> {
                                        payChannel.img_legal_person_id_a =
                                            jsonArray.get(0).toString()
                                        Glide.with(this@BusinessQualificaActivity).load(
                                            UrlConstant.MSL_URL + jsonArray.get(0).toString()
                                        ).into(findViewById<ImageView>(R.id.imgLegalPersonIdA))
                                    }
                                    4 -> {
                                        payChannel.img_legal_person_id_b =
                                            jsonArray.get(0).toString()
                                        Glide.with(this@BusinessQualificaActivity).load(
                                            UrlConstant.MSL_URL + jsonArray.get(0).toString()
                                        ).into(findViewById<ImageView>(R.id.imgLegalPersonIdB))
                                    }
                                    5 -> {
                                        // Type "1" does not use this slot; its bank image comes
                                        // from slot 2, the account opening permit.
                                        payChannel.img_bank_account_a = jsonArray.get(0).toString()
                                        Glide.with(this@BusinessQualificaActivity).load(
                                            UrlConstant.MSL_URL + jsonArray.get(0).toString()
                                        ).into(findViewById<ImageView>(R.id.imgBankAccountA))
                                    }
                                    6 -> {
                                        payChannel.img_store_head = jsonArray.get(0).toString()
                                        Glide.with(this@BusinessQualificaActivity).load(
                                            UrlConstant.MSL_URL + jsonArray.get(0).toString()
                                        ).into(findViewById<ImageView>(R.id.imgStoreHead))
                                    }
                                }


                            }
                        }
                    } else {
                        // A non-200 upload code shows the server's message, and the slot's
                        // previous path stays in place.
                        ToastUtil.show(baseApiResponse.message);
                    }
                }

                override fun onError(e: Throwable) {
                    // The dialog is dismissed on failure too, so the screen stays usable for
                    // another attempt.
                    mWaitDialog!!.dismiss()
                    ToastUtil.show("网络请求异常，请重试～");
                }

                override fun onComplete() {
                }

            }


            );
    }

    /**
     * Builds the JSON body from payChannel and posts it with the stored biz_token; onClick runs
     * all validation before calling this. user_name, img_store_inside and img_store_reception have
     * no input on this screen, so they are sent as they came from the fetched application.
     */
    fun uploadPayChannel() {
        val token = SharedPreferencesUtil.getData("biz_token", "")
        val request = JSONObject()
        try {
            request.put("biz_license", payChannel.biz_license)
            request.put("ent_name", payChannel.ent_name)
            request.put("user_name", payChannel.user_name)

            request.put("mobile", payChannel.mobile)
            request.put("bank_account", payChannel.bank_account)
            request.put("bank_name", payChannel.bank_name)
            request.put("bank_open_branch", payChannel.bank_open_branch)

            request.put("img_biz_license", payChannel.img_biz_license)
            request.put("img_legal_person_id_a", payChannel.img_legal_person_id_a)
            request.put("img_legal_person_id_b", payChannel.img_legal_person_id_b)
            // Type "1" sends the permit path under the bank card key, and setText reads it back
            // the same way.
            if (payChannel.biz_license == "1") {
                request.put("img_bank_account_a", payChannel.img_account_open_permit)
            } else {
                request.put("img_bank_account_a", payChannel.img_bank_account_a)
            }
            request.put("img_store_head", payChannel.img_store_head)
            request.put("img_store_inside", payChannel.img_store_inside)
            request.put("img_store_reception", payChannel.img_store_reception)
            request.put("img_person_id", payChannel.img_person_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The body is the string form of the JSON object, sent as application/json.
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), request.toString())
        MSLRetrofitManager.getInstance().getRequestService().updatePayChannel(token, requestBody)
            .compose(RxSchedulers.io_main())
            .subscribeWith(object : DisposableObserver<Any>() {
                override fun onNext(result: Any) {
                    val baseApiResponse = JSON.parseObject(
                        JSON.toJSONString(result),
                        object : TypeReference<BaseApiResponse<*>>() {})
                    // On success the server's message is shown and the screen closes. On any other
                    // code it stays open with its data, so the user can correct the form and
                    // submit again.
                    if (baseApiResponse.code == 200) {
                        ToastUtil.show(baseApiResponse.message)
                        finish()
                    } else {
                        ToastUtil.show(baseApiResponse.message);
                    }
                }

                override fun onError(e: Throwable) {
                    // A network failure only shows a toast, and the form stays open for a retry.
                    ToastUtil.show("网络请求异常，请重试～");
                }

                override fun onComplete() {
                }

            });
    }

}
