/*
 * Shows a centered filter dialog with two radio groups and reports the choice as two integer
 * flags. The caller sets a callback with setScreenListener, then calls show with the current flags
 * so the groups start from them. Confirm maps the checked buttons back to flags, and reset reports
 * -1 for both. Both then dismiss, while cancel, back press and outside taps close the dialog
 * without calling the callback.
 */
package com.norvolia.server.serverkt.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RadioGroup

import com.norvolia.server.neweserver.R

/**
 * 菜品筛选弹窗
 */
class FoodScreenDialogView(mContext: Activity) : Dialog(mContext) {
    private val define: Button
    private val cancel: Button
    private val reset: Button
    private val selfService:RadioGroup
    private val shelve:RadioGroup
    /**
     * Nullable, so the buttons still dismiss when no listener was set; the first argument is the
     * self-service flag and the second is the shelve flag.
     */
    private var screenListener:((Int,Int)->Unit)?=null
    var mContext: Context? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent background with zero decor padding lets the layout's own background form
        // the visible shape, and the window wraps its content.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val winParams = window!!.apply { setGravity(Gravity.CENTER) }.apply { this.decorView.setPadding(0, 0, 0, 0) }.attributes
        winParams.width=ViewGroup.LayoutParams.WRAP_CONTENT
        winParams.height=ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = winParams
        setCancelable(true)
        setContentView(R.layout.dialog_food_screen)
        setCanceledOnTouchOutside(true)
        define = findViewById(R.id.define)
        cancel = findViewById(R.id.cancel)
        reset = findViewById(R.id.reset)
        selfService = findViewById(R.id.self_service)
        shelve = findViewById(R.id.shelve)
        this.mContext = mContext
        // 未选中时传 -1
        define.setOnClickListener {
            // Open gives 1 and close gives 0; for example, close checked with nothing checked in
            // shelve sends (0, -1).
            val selfServiceFlag=when(selfService.checkedRadioButtonId){
                R.id.open->1
                R.id.close->0
                else->-1
            }
            val shelveFlag=when(shelve.checkedRadioButtonId){
                // shelve_up maps to 0 and shelve_down to 1, the same mapping show uses, so a round
                // trip keeps the selection.
                R.id.shelve_up->0
                R.id.shelve_down->1
                else->-1
            }
            screenListener?.invoke(selfServiceFlag,shelveFlag)
            dismiss()
        }
        cancel.setOnClickListener { dismiss() }
        reset.setOnClickListener{
            // Reset reports -1 for both but does not clear the groups; the next show call resets
            // them from the flags it is given.
            screenListener?.invoke(-1,-1)
            dismiss()
        }
    }

    fun setScreenListener(screenListener:(Int,Int)->Unit){
        this.screenListener=screenListener
    }


    /**
     * Use this instead of the inherited show() to sync the groups; any flag other than 0 or 1
     * clears its group, so show(1, -1) checks open and leaves shelve empty.
     */
    fun show(selfServiceFlag:Int,shelveFlag:Int){
        when(selfServiceFlag){
            0->this.selfService.check(R.id.close)
            1->this.selfService.check(R.id.open)
            else->this.selfService.clearCheck()
        }
        when(shelveFlag){
            0->this.shelve.check(R.id.shelve_up)
            1->this.shelve.check(R.id.shelve_down)
            else->this.shelve.clearCheck()
        }
        super.show()
    }
}
