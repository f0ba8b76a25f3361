/*
 * Generic list adapter that renders PayModeBean or VoucherBean items into four text columns and
 * can collapse to the first few rows. setData replaces the list and resets it to collapsed.
 * showChange toggles between collapsed and full, and getCount uses that flag to limit how many
 * rows the list asks for. Rows alternate background colours by position.
 */
package com.norvolia.server.serverkt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.bean.PayModeBean
import com.norvolia.server.serverkt.bean.VoucherBean

/**
 * 营业报表里面系统入账里面的adapter
 */
class ReportFourItemAdapter<T>(context:Context): BaseAdapter(){
    private val context:Context = context

    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private var data: List<T> = ArrayList<T>()
    // 折叠时显示的条数，默认 5
    private var showItem=5

    // 是否显示所有的item
    private var isShowAll =false

    /**
     * Every new data set starts collapsed, showing at most showItem rows.
     */
    fun setData(data: List<T>) {
        this.data = data
        isShowAll=false
        notifyDataSetChanged()
    }

    /**
     * Returns the new state; true means every row is now shown.
     */
    fun showChange():Boolean{
        isShowAll = !isShowAll
        notifyDataSetChanged()
        return isShowAll
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = data[position]
       val view: View
       val viewHolder :ViewHolder
        // New views are inflated once and their four TextViews kept in the tag; recycled views
        // reuse that holder.
        if (convertView == null) {
            viewHolder = ViewHolder()
            // With a null root the third argument has no effect, and the layout's own root view is
            // returned.
            view = LayoutInflater.from(context).inflate(R.layout.report_four_item, null, true)
            viewHolder.text = view.findViewById(R.id.tv)
            viewHolder.text1 = view.findViewById(R.id.tv1)
            viewHolder.text2 = view.findViewById(R.id.tv2)
            viewHolder.text3 = view.findViewById(R.id.tv3)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as ViewHolder
        }
        // The fields default to empty text, so an item of any other type shows blank columns
        // instead of text left over from a recycled view.
        var name:String =""
        var num:String =""
        var money:String =""
        var yhMoney:String =""
        when(item){
            is PayModeBean->{
                name=item.payName
                num=item.payCount.toString()
                money=item.incomeMoney.toString()
                yhMoney=item.payMoney.toString()
            }

            is VoucherBean->{
                name=item.equity_name
                num=item.num
                money=item.net_income
                yhMoney=item.deduction_amount
            }
        }
        viewHolder.text.text = name
        viewHolder.text1.text = num
        viewHolder.text2.text = money
        viewHolder.text3.text = yhMoney

        // Even positions get white from the report module's resources and odd ones get
        // color_f5f5f5, so row 0 is white and row 1 is color_f5f5f5.
        if (position%2==0){
            view.setBackgroundResource(com.fennotro.reportform.R.color.white)
        }else{
            view.setBackgroundResource(R.color.color_f5f5f5)
        }
        return view
    }

    /**
     * Indexes the full list whatever the collapse state.
     */
    override fun getItem(position: Int): T {
            return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * With 8 items and showItem 5, this returns 5 when collapsed and 8 when expanded. With 3 items
     * it returns 3 either way, so showChange flips the flag but the list looks the same.
     */
    override fun getCount(): Int {
        return if (data.size>showItem){
            if (isShowAll){
                data.size
            }else{
                showItem
            }
        }else{
            data.size
        }
    }


     class ViewHolder{
          lateinit var text: TextView
         lateinit var  text1: TextView
         lateinit var  text2: TextView
         lateinit var  text3: TextView
    }
}
