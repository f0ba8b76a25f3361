/*
 * Reads the dish passed by the caller, shows a back button and the dish name in the title bar, and
 * pages a make-type fragment and a garnish fragment, both keyed by the dish code, under a tab
 * strip. All setup happens in initView; initData does nothing.
 */
package com.norvolia.server.serverkt.activity.foodmanager.activity

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.bean.DishInfo
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.adapter.OrderProcessAdapter
import com.norvolia.server.serverkt.fragment.FoodAttributeGarnishFragment
import com.norvolia.server.serverkt.fragment.FoodAttributeMakeFragment

/**
 * One dish's attributes: its make types and its garnishes, as two tabs. The dish comes in the
 * Serializable extra "DishInfo".
 */
class FoodAttributeActivity : KtBaseActivity() {

    lateinit var mDishInfo: DishInfo

    override fun ininLayout(): Int {
        return R.layout.activity_food_attribute
    }

    override fun initView() {
        // The cast fails with an exception if the extra is missing or of another type, so callers
        // must supply it.
        mDishInfo = intent.getSerializableExtra("DishInfo") as DishInfo
        findViewById<LinearLayout>(R.id.back).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_text).text = mDishInfo.dishName
        val list = listOf<Fragment>(FoodAttributeMakeFragment.newInstance(mDishInfo.dishCode),
                FoodAttributeGarnishFragment.newInstance(mDishInfo.dishCode))
        // Titles pair with the fragment list by position, so both must keep the same order.
        val titles = arrayOf("做法", "配菜")
        findViewById<ViewPager>(R.id.foodAttributeViewPager).adapter = OrderProcessAdapter(list, titles, supportFragmentManager)
        findViewById<TabLayout>(R.id.foodAttributeTablayout).setupWithViewPager(findViewById<ViewPager>(R.id.foodAttributeViewPager))
    }

    override fun initData() {
    }
}
