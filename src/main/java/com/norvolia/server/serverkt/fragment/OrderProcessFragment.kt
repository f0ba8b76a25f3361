/*
 * Shows orders in three status tabs that share one query date, chosen from the last seven days.
 * onActivityCreated builds the date list, creates one tab fragment per status constant with
 * today's date, and wires the pager, tab strip, order and refresh buttons and the date popup. The
 * shared fields queryTime and mPosition link these controls: picking a date reloads the visible
 * tab, and switching tabs reloads the newly shown tab with the current date. getOrder pulls orders
 * through a helper behind a wait dialog, and openMusic plays a bundled sound.
 */
package com.norvolia.server.serverkt.fragment

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.ListPopupWindow
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.base.BaseFragment
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.activity.order.OrderActivity
import com.norvolia.server.neweserver.activity.order.listener.OrderSubmitListener
import com.norvolia.server.neweserver.activity.wechatorder.helper.WechatOrderHelper
import com.norvolia.server.neweserver.printer.Utils.ToastUtils
import com.norvolia.server.neweserver.view.WaitDialog
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.adapter.OrderProcessAdapter
import com.norvolia.server.serverkt.fragment.tabfragment.OrderProcessTabFragment
import com.norvolia.utils.SharedPreferencesUtil

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class OrderProcessFragment(): BaseFragment() {
    lateinit var mOrderProcessAdapter: OrderProcessAdapter
    /**
     * The adapter pairs titles with fragments by index, so this order must match the order in
     * which fragments are added to list in onActivityCreated.
     */
    private val titles = arrayOf<String>("进行中", "已完成", "已取消")
    private val list = ArrayList<Fragment>()
    private var lists = ArrayList<String>()
    private lateinit var dialog : WaitDialog

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    /**
     * Index of the tab on screen, and so also an index into list; it stays 0 until the user
     * changes page.
     */
    var mPosition: Int = 0;
    /**
     * The chosen date in "MM-dd" form; it is empty until onActivityCreated fills it.
     */
    var queryTime: String = ""
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lists.clear()
        // With 6 this yields seven dates, from six days ago through today.
        lists.addAll(getDaysBetwwen(6))
        // Because getDaysBetwwen reverses its result, lists[0] is today, so every tab starts on
        // today's date.
        queryTime = lists[0];
        list.add(OrderProcessTabFragment.newInstance(Constants.ORDER_HAVE_IN_HAND, queryTime))
        list.add(OrderProcessTabFragment.newInstance(Constants.ORDER_SUCCESS, queryTime))
        list.add(OrderProcessTabFragment.newInstance(Constants.ORDER_CANCEL, queryTime))
        mOrderProcessAdapter = OrderProcessAdapter(list, titles, childFragmentManager)
        view!!.findViewById<ViewPager>(R.id.orderProcessViewPager).adapter = mOrderProcessAdapter
        view!!.findViewById<ViewPager>(R.id.orderProcessViewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only the newly shown tab is reloaded, so a tab that was hidden when the date changed
            // picks up the new date here.
            override fun onPageSelected(position: Int) {
                mPosition = position
                val mOrderProcessTabFragment  = list[mPosition] as OrderProcessTabFragment
                mOrderProcessTabFragment.queryData(queryTime)
            }

        })
        view!!.findViewById<TabLayout>(R.id.orderProcessTablayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.orderProcessViewPager))
        view!!.findViewById<ImageView>(R.id.btnOrder).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                startActivity(Intent(activity, OrderActivity::class.java))
            }
        })

        var btnRefOrder = view!!.findViewById<ImageView>(R.id.btnRefOrder)

        btnRefOrder.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                getOrder()
            }
        })

        var tvOrderProcessTime = view!!.findViewById<TextView>(R.id.tvOrderProcessTime)
        tvOrderProcessTime.text = queryTime
        // The popup shows the same seven dates as lists, so a clicked position indexes lists
        // directly; activity!! throws if the fragment is detached.
        mListPop = ListPopupWindow(activity!!)
        mListPop.setAdapter(ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, lists))
        mListPop.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mListPop.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mListPop.setAnchorView(view!!.findViewById<TextView>(R.id.tvOrderProcessTime))
        mListPop.isModal = true
        mListPop.setOnItemClickListener(object : android.widget.AdapterView.OnItemClickListener {
            override fun onItemClick(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                queryTime = lists[position]
                var tvOrderProcessTime = this@OrderProcessFragment.view!!.findViewById<TextView>(R.id.tvOrderProcessTime)
                tvOrderProcessTime.text = queryTime
                // Only the tab on screen is requeried; the other tabs refresh when they are next
                // selected.
                val mOrderProcessTabFragment  = list[mPosition] as OrderProcessTabFragment
                mOrderProcessTabFragment.queryData(queryTime)
                mListPop.dismiss()
            }

        })
        view!!.findViewById<TextView>(R.id.tvOrderProcessTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mListPop.show()
            }
        })
        // The dialog is created last, so getOrder throws an uninitialized-property error if it
        // runs before this point.
        dialog = WaitDialog(getActivity(),"正在加载...");
    }


    override fun initData() {
        val mStoreCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")
        // An empty result means no store code is stored, and the bottom bar is hidden.
        if (mStoreCode.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.llOrderProcessBottom).visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_processing
    }

    private lateinit var mListPop : ListPopupWindow

    /**
     * Repeats the store-code check each time the fragment becomes visible again; it can only hide
     * the bottom bar, never show it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val mStoreCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")
            if (mStoreCode.isEmpty()) {
                view!!.findViewById<LinearLayout>(R.id.llOrderProcessBottom).visibility = View.GONE
            }
        }

    }

    // Dates ("MM-dd") from the given number of days ago up to today, newest first
    private fun getDaysBetwwen(days: Int): ArrayList<String> {
        var dayss = ArrayList<String>()
        var start = Calendar.getInstance()
        start.setTime(getDateAdd(days));
        var startTIme = start.getTimeInMillis();
        var end = Calendar.getInstance();
        end.setTime(Date());
        var endTime = end.getTimeInMillis();
        // Milliseconds in one day, as a Long so the arithmetic on times does not overflow Int.
        var oneDay = 1000 * 60 * 60 * 24L;
        var time = startTIme;
        // Start is six days before the first clock reading and end is taken later, so steps of one
        // day give start, start+1d … start+6d, all within end: seven dates.
        while (time <= endTime) {
            var d = Date(time);
            val df = SimpleDateFormat("MM-dd");
            dayss.add(df.format(d));
            time += oneDay;
        }
        dayss.reverse()
        return dayss;
    }


    private fun getDateAdd(days: Int): Date {
        var c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        var time = c.getTime();
        return time;
    }


    fun getOrder() {
        dialog.show()
        // The cast throws if the host activity is not a KtBaseActivity, since the helper needs
        // that activity's executor.
        val wechatOrderHelper = WechatOrderHelper(activity, (activity as KtBaseActivity).executor)
        wechatOrderHelper.fetchPullPayOrder(object : OrderSubmitListener{
            // The error text is ignored; the only effect is closing the wait dialog.
            override fun ErrorListener(ex: String) {
                dialog.dismiss()
            }

            override fun SuccessListener(result: BaseApiResponse<*>) {
                // The server's message is shown as a toast before the dialog closes.
                ToastUtils.showToast(activity, result.message);
                dialog.dismiss();
            }
        })
    }


    lateinit var mediaPlayer : MediaPlayer

    /**
     * Each call restarts the sound from the beginning, rather than layering a second player over
     * the first.
     */
    fun openMusic() {
        // A new player is created on every call; the previous one is released first.
        if (this::mediaPlayer.isInitialized) {
            mediaPlayer.release()
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.audio)
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
                mediaPlayer.release()
                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.audio)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        mediaPlayer.start()
    }

    /**
     * Frees the player, if one was ever created, before the fragment is torn down.
     */
    override fun onDestroy() {
        if (this::mediaPlayer.isInitialized) {
            mediaPlayer.release()
        }
        super.onDestroy()
    }
}
