/*
 * Pages through a fixed list of fragments, using the entry at the same index of titles as each
 * page's tab label.
 */
package com.norvolia.server.serverkt.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * list and titles are matched by index, and only list sets the page count, so titles needs at
 * least as many entries as list.
 */
class OrderProcessAdapter(var list: List<Fragment>, var titles: Array<String>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
