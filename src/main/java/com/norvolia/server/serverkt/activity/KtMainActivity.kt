/*
 * Hosts four fragments behind a bottom navigation bar and swaps them by hiding the previous
 * fragment and showing the selected one. initData fills the fragment list before the first switch,
 * then registers a broadcast receiver and binds BackService. Each onResume reloads dish data into
 * FoodsStore and fetches pending orders. A broadcast whose message is 0 posts an order event on
 * EventBus, and one whose message is 2 fetches orders again.
 */
package com.norvolia.server.serverkt.activity

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast

import com.norvolia.com.newe.server.neweserver.IBackService
import com.norvolia.CodeConstant
import com.norvolia.base.BaseApiResponse
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.activity.order.bean.FoodsStore
import com.norvolia.server.neweserver.activity.order.listener.OrderSubmitListener
import com.norvolia.server.neweserver.activity.wechatorder.helper.WechatOrderHelper
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils
import com.norvolia.server.neweserver.receiptorder.BackService
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.bean.Event
import com.norvolia.server.serverkt.fragment.MyFragment
import com.norvolia.server.serverkt.fragment.OrderProcessFragment
import com.norvolia.server.serverkt.fragment.OrderQueryFragment
import com.norvolia.server.serverkt.fragment.StoreOperationFragment

import org.greenrobot.eventbus.EventBus

class KtMainActivity : KtBaseActivity() {

    override fun ininLayout() = R.layout.activity_main_kt

    /**
     * Indexes match the menu mapping in initView: 0 OrderProcess, 1 OrderQuery, 2 StoreOperation,
     * 3 My. The list must be filled before setFragmentPosition runs.
     */
    var mFragments: MutableList<Fragment> = mutableListOf()
    /**
     * True while mReceiver is registered; it makes repeated register or unregister calls do
     * nothing.
     */
    private var mReceiverTag = false   //广播接受者标识
    private var mServiceIntent: Intent? = null  //背后服务intent
    /**
     * Null until the bind completes; set and cleared only by conn.
     */
    private var iBackService: IBackService? = null

    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Home, item 0, is checked to match fragment 0, which initData shows first.
        findViewById<BottomNavigationView>(R.id.bnvMenuMain).menu.getItem(0).isChecked = true
        // A null tint list keeps each icon's own colours instead of tinting them.
        findViewById<BottomNavigationView>(R.id.bnvMenuMain).itemIconTintList = null
        findViewById<BottomNavigationView>(R.id.bnvMenuMain).setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.mainBottomAbout -> setFragmentPosition(2)
                    R.id.mainBottomHome -> setFragmentPosition(0)
                    R.id.mainBottomMy -> setFragmentPosition(3)
                    R.id.mainBottomPractice -> setFragmentPosition(1)
                }
                // Returning true lets the tapped item show as selected.
                return true
            }
        })
    }

    override fun initData() {
        mFragments.add(OrderProcessFragment())
        mFragments.add(OrderQueryFragment())
        mFragments.add(StoreOperationFragment())
        mFragments.add(MyFragment())
        setFragmentPosition(0)
        openReceiveOrder()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after initData, so dishes and pending
        // orders refresh whenever the screen returns.
        fetchFoodTypeDishData()
        getOrder()
    }

    /**
     * 打开监听接受新订单的数据
     */
    fun openReceiveOrder() {
        registerReceiver()
        mServiceIntent = Intent(applicationContext, BackService::class.java)
        bindService(mServiceIntent, conn, Context.BIND_AUTO_CREATE)
    }

    private var lastIndex = 0 // 上次点击时记录的下标（第一次进来为0）

    /**
     * Example: going from 0 to 2 hides fragment 0, adds StoreOperationFragment on first use, shows
     * it, and sets lastIndex to 2. Choosing the current tab hides and then shows the same
     * fragment, so it stays visible.
     */
    private fun setFragmentPosition(position: Int) {
        val ft = supportFragmentManager.beginTransaction()
        val currentFragment = mFragments[position]
        val lastFragment = mFragments[lastIndex]
        lastIndex = position
        ft.hide(lastFragment)

        if (!currentFragment.isAdded) {
            // This is a separate transaction, committed before ft, that removes the fragment ahead
            // of ft's add.
            supportFragmentManager.beginTransaction().remove(currentFragment).commit()
            ft.add(R.id.llFrameLayout, currentFragment)
        }

        ft.show(currentFragment)
        // The switch is allowed even after the state is saved, but it may be lost if the activity
        // is later restored.
        ft.commitAllowingStateLoss()
    }

    /**
     * 获取菜品分类信息
     */
    fun fetchFoodTypeDishData() {
        // All dish types are read synchronously from the local GreenDao database and stored in
        // FoodsStore before the dishes are loaded.
        val dishTypeDao = GreenDaoUtils.getInstance().getSession(this).dishTypeDao
        val list = dishTypeDao.queryBuilder().list()
        FoodsStore.putDishesTypeJSON(list)
        fetchDishData()
    }

    /**
     * 请求菜品信息
     */
    fun fetchDishData() {
        FoodsStore.putDishesJSON(this@KtMainActivity)
    }

    private fun unregisterReceiver() {
        // mReceiverTag is a non-null Boolean, so the let block always runs; the inner if is the
        // real guard.
        mReceiverTag?.let {
            if (mReceiverTag) {
                mReceiverTag = false
                unregisterReceiver(mReceiver)
            }
        }
    }

    private fun registerReceiver() {
        if (!mReceiverTag) { //避免重复注册
            mReceiverTag = true
            val filter = IntentFilter()
            // These action strings must match the ones compared in mReceiver.onReceive.
            filter.addAction("org.feng.heart_beat_ACTION")
            filter.addAction("org.feng.message_ACTION")
            registerReceiver(mReceiver, filter)
        }
    }

    /**
     * 获取待接单的菜品
     */
    fun getOrder() {
        // A new helper is built on each call, using executor.
        val helper = WechatOrderHelper(this@KtMainActivity, executor)
        helper.fetchPullPayOrder(object : OrderSubmitListener {
            override fun SuccessListener(result: BaseApiResponse<*>) {

            }

            override fun ErrorListener(ex: String) {

            }

        })
    }

    /**
     * 广播接收器
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("org.feng.heart_beat_ACTION" == action) {
                Log.i("result", "action")
            } else if ("org.feng.message_ACTION" == action) {
                val message = intent.getStringExtra("message")
                // A missing or non-numeric message ends handling here; for example "abc" returns,
                // while "2" leads to getOrder(). Integers other than 0 and 2 do nothing.
                val state = message?.toIntOrNull() ?: return

                // 根据状态，做出不同的操作
                when (state) {
                    // The event carries empty text and code EVENT_ORDER for EventBus subscribers.
                    0 -> EventBus.getDefault().post(Event("").apply { code = CodeConstant.EVENT_ORDER })
                    2 -> getOrder()
                }

            }
        }

    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private val conn = object : ServiceConnection {

        override fun onServiceDisconnected(name: ComponentName) {
            iBackService = null
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {

            // asInterface wraps the raw binder in the IBackService interface.
            iBackService = IBackService.Stub.asInterface(service)
        }
    }
    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always shows it.
     */
    private var mExitTime: Long = 0
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at time t shows the toast and stores t. A press at t+1500 is
            // within 2000 ms and exits, while one at t+2500 shows the toast again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show()
                mExitTime = System.currentTimeMillis()
            } else {
                // System.exit ends the whole process without finishing the activity normally.
                System.exit(0)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The private overload checks mReceiverTag, so a receiver that was never registered is not
        // unregistered.
        unregisterReceiver()
    }
}
