/*
 * Shows a full-width dialog for adding or editing a dish category by name and sort value. The
 * constructor that takes a DishType puts it in edit mode; the caller then calls setUpdate to
 * prefill the fields, and registers a ClickListener through setIPayManagerAdd before the user
 * confirms. Confirming sends the fields to FoodManagerHelper, whose IOperationPayManager callback
 * forwards success to onUpdate or onSure.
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
import com.norvolia.server.neweserver.bean.DishType
import com.norvolia.server.serverkt.activity.foodmanager.FoodManagerHelper
import com.norvolia.server.serverkt.activity.pay.PayHelper
import com.norvolia.utils.StringUtils

class FoodTypeManagerDialogView : Dialog, View.OnClickListener {

    var mContext: Activity?=null
    var mDishType: DishType?=null
    var mClickListener: ClickListener? = null
    lateinit var tvDishTypeSure: TextView
    lateinit var tvDishTypeCancel: TextView
    lateinit var etDishTypeManagerName: EditText
    lateinit var etDishTypeManagerSort: EditText
    lateinit var tvFoodTypeTitle: TextView

    /**
     * Add mode: mDishType stays null, so confirming saves a new type.
     */
    constructor(mContext: Activity) : super(mContext) {
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        window!!.attributes = lp
        // Back press and outside taps leave the dialog open; only the cancel button dismisses it.
        setCancelable(false)
        this.setContentView(R.layout.dialog_dish_type_manager)
        initView()
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        this.mContext=mContext

    }

    /**
     * Edit mode: the stored DishType sends confirmation to updateDishType, but the fields stay
     * empty until setUpdate runs.
     */
    constructor(mContext: Activity, mDishType: DishType) : super(mContext) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        setCancelable(false)
        this.setContentView(R.layout.dialog_dish_type_manager)
        initView()
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        this.mContext=mContext
        this.mDishType=mDishType
    }


    /**
     * onSure follows a successful save and onUpdate a successful update; a confirm tap leads to at
     * most one of them.
     */
    interface ClickListener {
        fun onSure()
        fun onUpdate()
    }


    fun setIPayManagerAdd(mClickListener: ClickListener) {
        this.mClickListener = mClickListener
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvDishTypeCancel -> dismiss()
            R.id.tvDishTypeSure -> {
                val name=etDishTypeManagerName.text.toString()
                val sort=etDishTypeManagerSort.text.toString()
                // A blank name makes the confirm tap do nothing; the sort text is passed as typed,
                // even when empty.
                if (StringUtils.isObjectNotEmpty(name)){
                    // An existing type is updated, otherwise a new one is saved
                    if (mDishType!=null){
                        // The type id goes to the helper as text, so id 12 becomes "12".
                        FoodManagerHelper.updateDishType(name,sort,"${mDishType!!.id}",object :PayHelper.IOperationPayManager{
                            override fun onPayManagerErro(message: String) {

                            }

                            // Nothing here dismisses the dialog on success; only the listener is
                            // told.
                            override fun onPayManager() {
                                mClickListener?.onUpdate()
                            }
                        })
                    }else{
                        FoodManagerHelper.saveDishType(name,sort,object : PayHelper.IOperationPayManager{
                            override fun onPayManagerErro(message: String) {
                            }

                            override fun onPayManager() {
                                mClickListener?.onSure()
                            }
                        })
                    }
                }

            }
        }
    }

    /**
     * Both constructors call this after setContentView, so the lateinit views exist before
     * setUpdate or onClick use them.
     */
    private fun initView() {
        tvDishTypeSure = findViewById(R.id.tvDishTypeSure)
        tvDishTypeCancel = findViewById(R.id.tvDishTypeCancel)
        etDishTypeManagerName=findViewById(R.id.etDishTypeManagerName)
        etDishTypeManagerSort=findViewById(R.id.etDishTypeManagerSort)
        tvFoodTypeTitle=findViewById(R.id.tvFoodTypeTitle)

        tvDishTypeCancel.setOnClickListener(this)
        tvDishTypeSure.setOnClickListener(this)
    }

    /**
     * Does nothing in add mode. In edit mode it swaps the button and title text, fills in the
     * stored name and sort id, and puts the cursor after the name, so a 4-character name leaves it
     * at position 4.
     */
    fun setUpdate(){
        if (mDishType!=null){
            tvDishTypeSure.text = "修改"
            tvFoodTypeTitle.text = "修改分类"
            etDishTypeManagerName.setText(mDishType!!.typeName)
            etDishTypeManagerSort.setText("${mDishType!!.sortId}")
            etDishTypeManagerName.setSelection(mDishType!!.typeName.length)
        }
    }

}
