/*
 * Base for activities: onCreate sets the layout, a wait dialog, optional EventBus registration, a
 * printer executor from the stored ip and port, and a repeating order re-upload, then calls
 * initView and initData so subclasses can rely on those fields. A self-reposting Runnable on
 * mHandler sends message 1 every 50 seconds, which runs upLoadData, and onDestroy stops it and
 * unregisters.
 */
package com.norvolia.server.serverkt

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.fennotro.ets.utils.EventBusUtil
import com.norvolia.base.BaseApiResponse
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper
import com.norvolia.server.neweserver.activity.order.listener.OrderSubmitListener
import com.norvolia.server.neweserver.view.WaitDialog
import com.norvolia.server.serverkt.bean.Event
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.wifiprint.PrintExecutor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class KtBaseActivity : AppCompatActivity() {
	lateinit var executor: PrintExecutor
	var mWaitDialog: WaitDialog? = null
	var port: Int = 0
	var ip: String = ""
	private var context: Activity? = null
	/**
	 * Message what=1 is the only case handled, and it runs upLoadData on the looper of the thread
	 * that built the activity.
	 */
	private val mHandler = object : Handler() {
		override fun handleMessage(msg: Message) {
			super.handleMessage(msg)
			when (msg.what) {
				1 -> upLoadData()
			}
		}
	}

	internal var runnable: Runnable = object : Runnable {  //定义一个回调线程

		override fun run() {
			// handler自带方法实现定时器
			mHandler.postDelayed(this, (50 * 1000).toLong())
			val message = Message()
			message.what = 1
			mHandler.sendMessage(message)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(ininLayout())
		context = this
		mWaitDialog = WaitDialog(this, "正在加载...")

		if (isRegisterEventBus()) {
			EventBusUtil.register(this)
		}

		mHandler.post(runnable)  //启动Runable
		ip = SharedPreferencesUtil.getData("Ip", "192.168.1.88") as String
		// Port is stored as a string, so a non-numeric value makes parseInt throw here and
		// onCreate fails.
		port = Integer.parseInt(SharedPreferencesUtil.getData("Port", "9100") as String)
		executor = PrintExecutor(ip, port, 80)
		initView()
		initData()
	}

	//修改状态栏颜色，支持4.4以上版本
	fun setColor(activity: Activity, color: Int) {
		//沉浸式状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			//设置状态栏颜色，参数1：要设置颜色的activity参数，参数2设置颜色
			val StatusView = createStatusView(activity, color)
			val decorView = activity.window.decorView as ViewGroup
			decorView.addView(StatusView)
			// The first child of the content view must be a ViewGroup, or this cast throws.
			val rootView = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup
			rootView.fitsSystemWindows = true
			rootView.clipToPadding = true
		}
	}

	//创建一个颜色等同于状态栏的view来填充状态栏
	fun createStatusView(activity: Activity, color: Int): View {
		//获取状态栏高度
		val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
		val statusBarHeight = activity.resources.getDimensionPixelSize(resourceId)
		val statusView = View(activity)
		val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
		statusView.layoutParams = params
		statusView.setBackgroundColor(color)
		return statusView
	}

	//使用透明状态栏,仅仅只有一个透明状态栏效果
	fun setTranslucent(activity: Activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			val rootView = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup
			rootView.fitsSystemWindows = true
			rootView.clipToPadding = true
		}
	}

	protected abstract fun ininLayout(): Int

	private fun upLoadData() {
		val orderRootBean = OrderHelper.getOrderRootBean()//初始化订单参数
		val order = orderRootBean.order
		if (order.orderNo != null) {
			// Only an order that has a number, is not yet uploaded and is marked failed gets
			// resubmitted; otherwise nothing happens until the next tick.
			if (!order.isUpload && order.isFaile) {
				val orderRootBean1 = OrderHelper.getOrderRootBean()//初始化订单参数
				val order1 = orderRootBean1.order
				Log.e("cs", "上传订单 " + order1.orderType)
				OrderHelper.OrderSubmit(orderRootBean1, object : OrderSubmitListener {
					override fun SuccessListener(result: BaseApiResponse<*>) {
						// A code of 200 records the order as uploaded through setOrderState, and
						// any other code goes to setOrderErrorState with false.
						if (result.code == 200) {
							OrderHelper.setOrderState(true, orderRootBean1.order)
						} else {
							OrderHelper.setOrderErrorState(false, orderRootBean1.order)
						}
					}

					// A transport error changes no order state here.
					override fun ErrorListener(ex: String?) {

					}
				})
			}
		}
	}

	protected abstract fun initView()
	protected abstract fun initData()

	/**
	 * The same answer decides unregistering in onDestroy, so an override must return a value that
	 * stays fixed for the activity's life.
	 */
	open fun isRegisterEventBus(): Boolean {
		return false
	}

	/**
	 * 接收post消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventBusCome(event: Event<Any>?) {
		if (event != null) {
			receiveEvent(event)
		}
	}

	// sticky = true 订阅者就能收到在订阅者激活之前的事件
// MODE:MAIN 订阅者回调在ui线程中
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onStickyEventBusCome(event: Event<Any>?) {
		if (event != null) {
			receiveStickyEvent(event)
		}
	}

	open protected fun receiveEvent(events: Event<Any>) {}

	protected fun receiveStickyEvent(events: Event<Any>) {}

	/***
	 * 隐藏键盘
	 * */

	fun hideSoftInput() {
		val v = currentFocus
		// Does nothing when no view has focus or the focused view has no window token.
		if (v != null && v.windowToken != null) {
			val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			val isOpen = imm.isActive
			if (isOpen) {
				imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
			}
		}
	}


	override fun onDestroy() {
		super.onDestroy()
		if (isRegisterEventBus()) {
			EventBusUtil.unregister(this)
		}
		// Removing the runnable ends the 50-second re-post cycle.
		mHandler.removeCallbacks(runnable)//停止Timer
	}


}
