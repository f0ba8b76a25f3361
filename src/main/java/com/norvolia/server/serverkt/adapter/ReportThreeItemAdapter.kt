/*
 * Renders FoodSellBean sales rows into three text columns: name, count and money. It can collapse
 * to the first few rows. setData replaces the list and resets it to collapsed, and showChange
 * toggles the isShowAll flag that getCount reads. Rows alternate background colours by position.
 */
package com.norvolia.server.serverkt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvolia.server.neweserver.R
import com.norvolia.server.serverkt.bean.FoodSellBean

/**
 * 营业报表里面菜品销售排行的adapter
 */
class ReportThreeItemAdapter(context: Context): BaseAdapter(){
    private val context:Context = context

    /**
     * Starts empty, so no rows are shown before setData.
     */
    private var data: List<FoodSellBean> = ArrayList<FoodSellBean>()

    // 折叠时显示的条数，默认 5
    private var showItem=5

    // 是否显示所有的item
    private var isShowAll =false

    /**
     * Each new list starts collapsed to at most showItem rows.
     */
    fun setData(data: List<FoodSellBean>) {
        this.data = data
        isShowAll=false
        notifyDataSetChanged()
    }

    /**
     * Returns true when all rows are now shown, false when the list is collapsed again.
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
        // Only new views are inflated and their TextViews cached in the tag; recycled views reuse
        // the cached holder.
        if (convertView == null) {
            viewHolder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.report_three_item, null, true)
            viewHolder.text = view.findViewById(R.id.tv)
            viewHolder.text1 = view.findViewById(R.id.tv1)
            viewHolder.text2 = view.findViewById(R.id.tv2)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        viewHolder.text.text = item.foodName
        // count and foodMoney are numbers turned into text for display.
        viewHolder.text1.text = item.count.toString()
        viewHolder.text2.text = item.foodMoney.toString()

        // Even positions are white and odd ones color_f5f5f5, so the stripes depend on position,
        // not on the item.
        if (position%2==0){
            view.setBackgroundResource(com.fennotro.reportform.R.color.white)
        }else{
            view.setBackgroundResource(R.color.color_f5f5f5)
        }
        return view
    }

    override fun getItem(position: Int): FoodSellBean {
            return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // For example, with 12 items the list shows 5 rows when collapsed and 12 when expanded.
        // With 5 or fewer items the flag has no visible effect.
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
    }
}
