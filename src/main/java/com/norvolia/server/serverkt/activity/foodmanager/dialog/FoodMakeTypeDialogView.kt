/*
 * A non-cancelable, full-width dialog where the user types a name for a dish preparation method,
 * then either renames an existing DishMakeType or creates a new one under a dish code. The
 * constructor decides which: the DishMakeType constructor sets mDishType, so confirm sends an
 * update, while the dishCode constructor leaves it null, so confirm saves a new entry. Call
 * setUpdate after the first constructor to prefill the field and relabel it, and register a
 * ClickListener to hear of success; errors show as a toast.
 */
package com.norvolia.server.serverkt.activity.foodmanager.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishMakeType
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.pay.PayHelper
import com.norvolia.utils.StringUtils
import com.norvolia.utils.ToastUtil

class FoodMakeTypeDialogView : Dialog, View.OnClickListener {

    var mContext: Activity? = null
    var mClickListener: ClickListener? = null
    /**
     * Non-null selects the update path in onClick and null selects the save path.
     */
    var mDishType: DishMakeType? = null
    /**
     * Read only by the save path, so it stays empty when the dialog is built for an update.
     */
    var dishCode=""

    lateinit var tvFoodMakeTypeSure: TextView
    lateinit var tvFoodMakeTypeCancel: TextView
    lateinit var etDishTypeManagerName: EditText
    lateinit var tvFoodMakeTypeTitle: TextView

    constructor(mContext: Activity, mDishType: DishMakeType) : super(mContext) {
        // This must run before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp //设置生效
        // The back key and outside taps do not close the dialog; only the cancel button or the
        // listener can.
        setCancelable(false)
        setContentView(R.layout.dialog_dish_make_type)
        initView()
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        this.mContext = mContext
        this.mDishType = mDishType
    }

    constructor(mContext: Activity,dishCode:String) : super(mContext) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp //设置生效
        setCancelable(false)
        setContentView(R.layout.dialog_dish_make_type)
        initView()
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        this.mContext = mContext
        this.dishCode=dishCode
    }

    /**
     * Optional; the callbacks use safe calls, so without a listener a success is silently ignored.
     */
    fun setIAddFoodMakeType(mClickListener: ClickListener) {
        this.mClickListener = mClickListener
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvFoodMakeTypeCancel -> dismiss()
            R.id.tvFoodMakeTypeSure -> {
                val payName = etDishTypeManagerName.text.toString()
                // When the text is rejected as empty, the click does nothing. The dialog is not
                // dismissed here after success or failure.
                if (StringUtils.isObjectNotEmpty(payName)) {
                    if (mDishType != null) {
                        // The new name is written into the caller's object before the request, so
                        // it holds that name even if the update reports an error.
                        mDishType!!.maketypeName = payName
                        FoodManagerHelper.updateDishMakeType(mDishType!!, object : PayHelper.IOperationPayManager {
                            override fun onPayManager() {
                                mClickListener?.onUpdate()
                            }

                            override fun onPayManagerErro(message: String) {
                                ToastUtil.show(message)
                            }
                        })
                    } else {
                        FoodManagerHelper.saveDishMakeType(dishCode,payName, object : PayHelper.IOperationPayManager {
                            override fun onPayManager() {
                                mClickListener?.onSure()
                            }

                            override fun onPayManagerErro(message: String) {
                                ToastUtil.show(message)
                            }
                        })
                    }

                }
            }

        }
    }

    private fun initView() {

        tvFoodMakeTypeSure = findViewById(R.id.tvFoodMakeTypeSure)
        tvFoodMakeTypeCancel = findViewById(R.id.tvFoodMakeTypeCancel)
        etDishTypeManagerName = findViewById(R.id.etDishTypeManagerName)
        tvFoodMakeTypeTitle = findViewById(R.id.tvFoodMakeTypeTitle)

        tvFoodMakeTypeCancel.setOnClickListener(this)
        tvFoodMakeTypeSure.setOnClickListener(this)
    }

    /**
     * Has no effect for the dishCode constructor. With a name like "Spicy" (length 5), the cursor
     * goes to index 5, the end of the text.
     */
    fun setUpdate() {
        if (mDishType != null) {
            tvFoodMakeTypeSure.text = "修改"
            tvFoodMakeTypeTitle.text = "修改做法"
            etDishTypeManagerName.setText(mDishType!!.maketypeName)
            etDishTypeManagerName.setSelection(mDishType!!.maketypeName.length)
        }
    }

    /**
     * onSure follows a successful save and onUpdate a successful rename.
     */
    interface ClickListener {
        fun onSure()

        fun onUpdate()
    }


}
