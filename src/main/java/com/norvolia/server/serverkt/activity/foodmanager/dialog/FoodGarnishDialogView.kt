/*
 * Shows a full-width dialog that cannot be cancelled, where the user enters a dish garnish name
 * and price. On confirm it either saves a new garnish or updates an existing one through
 * FoodManagerHelper. Both constructors build the same window and views. The two-argument
 * constructor also keeps a garnish, which turns the confirm path from save into update. Callers
 * register a ClickListener to hear onSure after a save or onUpdate after an update succeeds, and a
 * failure only shows a toast. In edit mode, setUpdate must be called after construction to fill
 * the fields.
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
import com.norvolia.server.neweserver.bean.DishGarnish
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.pay.PayHelper
import com.norvolia.utils.StringUtils
import com.norvolia.utils.ToastUtil

class FoodGarnishDialogView : Dialog, View.OnClickListener {

    /**
     * Null means confirming creates a new garnish. When set, confirming edits this same object in
     * place.
     */
    var mDishGarnish: DishGarnish? = null
    lateinit var tvFoodGarnishSure: TextView
    lateinit var tvFoodGarnishCancel: TextView
    lateinit var etDishGarnishName: EditText
    lateinit var etDishGarnishPrice: EditText
    lateinit var tvFoodGarnishTitle: TextView
    var mClickListener: ClickListener? = null
    /**
     * Called only from the helper's success callback: onSure follows a save and onUpdate follows
     * an update.
     */
    interface ClickListener {
        fun onSure()
        fun onUpdate()
    }
    /**
     * Replaces any earlier listener. Without one, a successful save or update gives no notice.
     */
    fun setIAddFoodMakeType(mClickListener: ClickListener) {
        this.mClickListener = mClickListener
    }

    var mContext: Activity? = null
    var dishCode: String = ""
    constructor(mContext: Activity) : super(mContext) {
        // requestWindowFeature is called before setContentView because Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.decorView.setPadding(0, 0, 0, 0)

        window!!.attributes.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.attributes = it
        }
        // The back key and taps outside do not close the dialog, so only the cancel view does.
        setCancelable(false)
        setContentView(R.layout.dialog_dish_garnish)
        initView()

        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.mContext = mContext

    }

    /**
     * The garnish is stored after initView, so the fields stay empty until setUpdate is called.
     */
    constructor(mContext: Activity,mDishGarnish: DishGarnish) : super(mContext) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.decorView.setPadding(0, 0, 0, 0)

        window!!.attributes.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.attributes = it
        }
        setCancelable(false)
        setContentView(R.layout.dialog_dish_garnish)
        initView()

        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.mContext = mContext
        this.mDishGarnish = mDishGarnish

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
           R.id.tvFoodGarnishCancel -> {
                dismiss()
            }
             R.id.tvFoodGarnishSure -> {
                 val garnishName = etDishGarnishName.text.toString()
                 // A blank or non-numeric price such as "abc" ends the click with no message,
                 // while "12.5" becomes 12.5.
                 val garnishPrice = etDishGarnishPrice.text.toString().toDoubleOrNull() ?: return
                 // An empty name also leaves the dialog unchanged with no message.
                 if (StringUtils.isObjectNotEmpty(garnishName)){
                     // An existing garnish is updated, otherwise a new one is saved
                     if (mDishGarnish != null){
                         // The object is changed before the request is made, so it keeps the new
                         // values even if onPayManagerErro runs.
                         mDishGarnish!!.garnishName = garnishName
                         mDishGarnish!!.price = garnishPrice

                         FoodManagerHelper.updateDishGarnish(mDishGarnish!!,object :
                             PayHelper.IOperationPayManager{
                             override fun onPayManager() {
                                 if (mClickListener != null)
                                 {
                                     mClickListener!!.onUpdate()
                                 }
                             }

                             override fun onPayManagerErro(message: String) {
                                 ToastUtil.show(message)
                             }
                         })
                     } else{
                         FoodManagerHelper.saveDishGarnish(garnishName,garnishPrice,object :
                             PayHelper.IOperationPayManager{
                             override fun onPayManager() {
                                 if (mClickListener != null)
                                 {
                                     mClickListener!!.onSure()
                                 }
                             }

                             override fun onPayManagerErro(message: String) {
                                 ToastUtil.show(message)
                             }
                         })
                     }

                 }
            }
            else -> {

            }
        }
    }

    private fun initView() {
        tvFoodGarnishSure = findViewById(R.id.tvFoodGarnishSure)
        tvFoodGarnishCancel = findViewById(R.id.tvFoodGarnishCancel)
        etDishGarnishName = findViewById(R.id.etDishGarnishName)
        etDishGarnishPrice = findViewById(R.id.etDishGarnishPrice)
        tvFoodGarnishTitle = findViewById(R.id.tvFoodGarnishTitle)

        tvFoodGarnishCancel.setOnClickListener(this)
        tvFoodGarnishSure.setOnClickListener(this)

    }

    // Switches the dialog to edit mode and fills in the current garnish
    fun setUpdate() {
        mDishGarnish?.let {
            tvFoodGarnishSure.text="修改"
            tvFoodGarnishTitle.text="修改做法"
            etDishGarnishName.setText(it.garnishName)
            // A Double prints with a decimal point, so a price of 5 shows as "5.0".
            etDishGarnishPrice.setText(it.price.toString())
            // Puts the cursor after the last character of the name.
            etDishGarnishName.setSelection(it.garnishName.length)
        }
    }

}
