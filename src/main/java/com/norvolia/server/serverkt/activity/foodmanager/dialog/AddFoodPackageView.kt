/*
 * Shows a non-cancelable, full-width, untitled dialog for defining one dish package group: a group
 * name, a type picked from a two-entry spinner and, for the second type only, a choose count. Both
 * constructors style the window, set the layout and then call initView, which binds the views,
 * fills the spinner and wires the buttons. The spinner listener keeps the chosen type in `type`
 * and shows or hides the count row. Pressing btnDishPackageSure builds a DishPackageDetail from
 * these inputs and hands it to the listener set through setIAddFoodPackage.
 */
package com.norvolia.server.serverkt.activity.foodmanager.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishGarnish
import com.norvolia.server.neweserver.bean.DishPackageDetail
import org.angmarch.views.NiceSpinner
import java.util.ArrayList

class AddFoodPackageView : Dialog, View.OnClickListener {
    lateinit var btnDishPackageCancel: TextView
    lateinit var btnDishPackageSure: TextView
    lateinit var nsDishPackageType: NiceSpinner
    lateinit var etDishPackageGroupName: EditText
    lateinit var etDishPackageGroupNum: EditText
    lateinit var tvDishPackageTitle: TextView
    lateinit var llSelectDishPackageGroup: LinearLayout
    var dishCode: String = ""
    var foodPackageType: MutableList<String> = ArrayList()
    /**
     * Holds the spinner's current entry text, and onClick compares against it to decide whether a
     * choose count is read.
     */
    var type: String = ""
    var mContext: Activity? = null
    var mDishGarnish: DishGarnish? = null
    var mClickListener: AddFoodPackageView.ClickListener? = null

    /**
     * requestWindowFeature has to run before setContentView, because Android rejects window
     * feature requests once content has been added, so this order of steps must stay.
     */
    constructor(mContext: Activity) : super(mContext) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val dialogWindow = this.window
        dialogWindow!!.decorView.setPadding(0, 0, 0, 0)

        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
        // With cancel disabled, the back key and outside touches do not close the dialog, so
        // btnDishPackageCancel is the only way this class dismisses it.
        this.setCancelable(false)
        this.setContentView(R.layout.dialog_dish_package)
        initView()
        // Asks for the soft keyboard to be shown when the dialog opens, so the group name can be
        // typed at once.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        this.mContext = mContext
    }

    /**
     * Same setup as the first constructor, and it also keeps the given DishGarnish.
     */
    constructor(mContext: Activity, mDishGarnish: DishGarnish) : super(mContext) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val dialogWindow = this.window
        dialogWindow!!.decorView.setPadding(0, 0, 0, 0)

        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
        this.setCancelable(false)
        this.setContentView(R.layout.dialog_dish_package)
        initView()
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        this.mContext = mContext
        this.mDishGarnish = mDishGarnish;
    }

    /**
     * If no listener is ever set, a confirmed group is built and then dropped.
     */
    fun setIAddFoodPackage(mClickListener: AddFoodPackageView.ClickListener) {
        this.mClickListener = mClickListener
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnDishPackageCancel -> {
                this.dismiss()
            }

            R.id.btnDishPackageSure -> {
                // An empty group name makes the click do nothing, and the dialog stays open.
                if (etDishPackageGroupName.text.toString().isNotEmpty()) {
                    var mDishPackageDetail = DishPackageDetail()
                    mDishPackageDetail.setGroupName(etDishPackageGroupName.text.toString())
                    // The first spinner entry marks the group as required and sets no choose
                    // count.
                    if (type.equals("固定组合")) {
                        mDishPackageDetail.setRequired(1)
                    } else {
                        // The text is parsed with toIntOrNull, so "3" gives 3, while "" or "abc"
                        // gives null and the handler returns before onSure is called.
                        mDishPackageDetail.setChooseNum(etDishPackageGroupNum.text.toString().toIntOrNull() ?: return)
                        mDishPackageDetail.setRequired(0)
                    }
                    // The dialog is not dismissed here, so closing it after a confirm is left to
                    // the listener.
                    if (mClickListener != null)
                        mClickListener!!.onSure(mDishPackageDetail)
                }
            }
        }

    }

    private fun initView() {
        btnDishPackageSure = this.findViewById<View>(R.id.btnDishPackageSure) as TextView
        btnDishPackageCancel = this.findViewById<View>(R.id.btnDishPackageCancel) as TextView
        nsDishPackageType = this.findViewById<View>(R.id.nsDishPackageType) as NiceSpinner
        etDishPackageGroupName = this.findViewById<View>(R.id.etDishPackageGroupName) as EditText
        etDishPackageGroupNum = this.findViewById<View>(R.id.etDishPackageGroupNum) as EditText
        tvDishPackageTitle = this.findViewById<View>(R.id.tvDishPackageTitle) as TextView
        llSelectDishPackageGroup = this.findViewById<View>(R.id.llSelectDishPackageGroup) as LinearLayout
        btnDishPackageCancel.setOnClickListener(this)
        btnDishPackageSure.setOnClickListener(this)
        // Starts `type` at the first entry, which matches the spinner's initial selection, so a
        // confirm made before any selection is handled as the first type.
        type = "固定组合"
        foodPackageType.add("固定组合")
        foodPackageType.add("可选组合")
        nsDishPackageType.attachDataSource(foodPackageType)
        nsDishPackageType.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // The position indexes into foodPackageType, the same list attached to the spinner
                // above, so positions and entries line up.
                type = foodPackageType.get(position)

                // The group count is only needed for optional combinations
                if (type.equals("固定组合")) {
                    llSelectDishPackageGroup.setVisibility(View.GONE)
                } else {
                    llSelectDishPackageGroup.setVisibility(View.VISIBLE)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        })

    }

    /**
     * Receives the built group when btnDishPackageSure passes the name and count checks.
     */
    interface ClickListener {
        fun onSure(mDishPackageDetail: DishPackageDetail)
    }
}
