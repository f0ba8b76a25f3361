/*
 * Lists one day's orders of a given type from local storage and lets staff complete, reprint,
 * inspect discounts of, or cancel each one. newInstance sets type and queryTime. initView wires
 * the adapter callbacks and initData builds the print helper and progress dialog. After that,
 * onResume and each EventBus EVENT_ORDER event reload the list through queryData. Actions that
 * change an order either update it locally through OrderHelper or post a JSON request through
 * Retrofit with RxJava; on code 200 the request paths mark the order ORDER_CANCEL and reload.
 * orderList is shared between the adapter callbacks and queryData, which replaces it on each
 * reload.
 */
package com.norvolia.server.serverkt.fragment.tabfragment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.enhance.kaomanfen.yasilisteningapp.control.EtsJumpControl
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.base.BaseFragment
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.activity.member.bean.FindModel
import com.norvolia.server.neweserver.activity.member.bean.MemberCardQuery
import com.norvolia.server.neweserver.activity.member.model.IMemberListener
import com.norvolia.server.neweserver.activity.member.model.MemberModel
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper
import com.norvolia.server.neweserver.activity.order.orderbean.Order
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails
import com.norvolia.server.neweserver.activity.orderlist.apter.OrderListsAdapter
import com.norvolia.CodeConstant
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.neweserver.http.retrofithttp.RetrofitManager
import com.norvolia.server.neweserver.printer.MSLPosPrintHelper
import com.norvolia.server.neweserver.printer.Utils.ToastUtils
import com.norvolia.server.neweserver.printmode.helper.PrintTemplateHelper
import com.norvolia.server.neweserver.store.SettingStore
import com.norvolia.server.neweserver.util.SystemUtil
import com.norvolia.server.neweserver.view.NetDiscountDialog
import com.norvolia.server.neweserver.view.TextProgressDialog
import com.norvolia.server.serverkt.bean.Event
import com.norvolia.server.serverkt.dialog.ProgressDialogView
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.ToastUtil
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderProcessTabFragment : BaseFragment() {
    /**
     * Order type filter handed to OrderHelper.getOrderListToTime on each reload; newInstance sets
     * it.
     */
    var type: Int = 0
    lateinit var orderListsAdapter: OrderListsAdapter
    /**
     * Backing list for the adapter. Callbacks index it by adapter position, so it must stay the
     * list last handed to setCollectMoneyBeanList, which queryData ensures on each reload.
     */
    private var orderList = mutableListOf<com.norvolia.server.neweserver.activity.order.orderbean.Order>()
    lateinit var mView: View
    /**
     * Month-day part of the day being shown. queryData stores each timeStr here, so reloads from
     * callbacks, onResume and events show the same day.
     */
    var queryTime: String = ""
    lateinit var mPrintTemplateHelper: PrintTemplateHelper
    /**
     * lateinit: chargeback, refund and memberRefund show this dialog, so they throw if called
     * before initData assigns it.
     */
    lateinit var mProgressDialogView: ProgressDialogView

    companion object {
        /**
         * Sets type and queryTime as plain properties, which together decide which orders
         * queryData loads.
         */
        fun newInstance(type: Int, queryTime: String): OrderProcessTabFragment {
            val oosd = OrderProcessTabFragment()
            oosd.type = type
            oosd.queryTime = queryTime
            return oosd

        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_order_tab_processing

    /**
     * Stores the root view for queryData's later findViewById calls, gives the adapter the current
     * orderList, then registers one callback per row action.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        mView = view
        orderListsAdapter = OrderListsAdapter(activity, orderList)
        orderListsAdapter.setISuccessOrder(object : OrderListsAdapter.ISuccessOrder {
            override fun successOrder(position: Int) {
                // Marks the row's order ORDER_SUCCESS locally and reloads so the list reflects the
                // new status.
                OrderHelper.setOrderSuccess(orderList[position], Constants.ORDER_SUCCESS)
                queryData(queryTime)
            }
        })
        orderListsAdapter.setIShowNetDiscount(object : OrderListsAdapter.IShowNetDiscount {
            override fun showDiscount(position: Int) {
                val order = orderList[position]
                // Discounts are looked up by order number and shown against the order's
                // preferentialMoney.
                val netDiscounts = OrderHelper.getNetDiscountsWithOrderNo(order.orderNo)
                val dialog = NetDiscountDialog(activity, order.preferentialMoney, netDiscounts)
                dialog.show()
            }
        })
        orderListsAdapter.setIPrintOrder(object : OrderListsAdapter.IPrintOrder {
            override fun printOrder(position: Int) {
                val textProgressDialog = TextProgressDialog(activity, "补打确认", "是否补打结账单、补打点菜单？")
                textProgressDialog.show()
                textProgressDialog.showCancel_btn()
                textProgressDialog.ok_button.setOnClickListener {
                    // Loads the full order bean by number, then puts the row's Order into it so
                    // printing uses the instance shown in the list.
                    val order = OrderHelper.getOrderRootBean(orderList[position].orderNo)
                    order.order = orderList[position]
                    print(order)
                    textProgressDialog.dismiss()
                }
            }
        })
        orderListsAdapter.setIRetreatOrder(object : OrderListsAdapter.IRetreatOrder {
            override fun retreatOrder(position: Int, payModeList: List<PayDetails>) {
                val textProgressDialog = TextProgressDialog(activity, "退单确认", "微信、支付宝、会员卡将原路退回")
                textProgressDialog.show()
                textProgressDialog.showCancel_btn()
                // Only uploaded orders are sent for chargeback; for other orders the toast appears
                // and the confirmation dialog stays open.
                textProgressDialog.ok_button.setOnClickListener {
                    //退单
                    if (orderList[position].isUpload) {
                        textProgressDialog.dismiss()
                        chargeback(orderList[position])
                    } else {
                        ToastUtils.showToast(activity, "已上传订单才可反结账~")
                    }
                }
            }
        })
        val lvRetreatFood = view.findViewById<ListView>(R.id.lvRetreatFood)
        lvRetreatFood.adapter = orderListsAdapter
        view.findViewById<Button>(R.id.btnOpenStore).setOnClickListener {
            // activity!! throws if the fragment is detached when the button is pressed.
            EtsJumpControl.getInstance(activity!! as Activity?).gotoBindStore()
        }
    }

    /**
     * Asks the server to reverse the order, sending the waiter name, stored store code and order
     * number, with the stored biz_token passed alongside. On code 200 it toasts the refunded
     * amount when the response has one, marks the order ORDER_CANCEL locally and reloads. Any
     * other code shows the server message. Both the success and error consumers dismiss the
     * progress dialog.
     */
    fun chargeback(order: Order) {
        mProgressDialogView.show()
        val jsonObject = JSONObject()

        try {
            jsonObject.put("operatePerson", Constants.WAITER_NAME)
            jsonObject.put("storeCode", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""))
            jsonObject.put("orderNo", order.orderNo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        val observable = MSLRetrofitManager.getInstance().requestService.chargeBack(requestBody,
                SharedPreferencesUtil.getData("biz_token", ""))
        observable.compose(RxSchedulers.io_main()).subscribe(Consumer { response ->
            run {
                mProgressDialogView.dismiss()
                if (response.code == 200) {
                    // The amount suffix is added only when refund_amount is neither null nor
                    // empty.
                    ToastUtil.show("退单成功" + if (response.data.refund_amount.isNullOrEmpty()) "" else "，已退" + response.data.refund_amount)
                    OrderHelper.setOrderSuccess(order, Constants.ORDER_CANCEL)
                    queryData(queryTime)
                } else {
                    ToastUtil.show(response.message)
                }
            }
        }, Consumer<Throwable> {
            ToastUtil.show("网络请求异常，请重试～")
            mProgressDialogView.dismiss()
        })
    }

    override fun initData() {
        // Both objects need the fragment's activity; print and the request methods depend on them
        // being set here.
        mPrintTemplateHelper = PrintTemplateHelper(activity)
        mProgressDialogView = ProgressDialogView(activity!!)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume so changes made elsewhere show when the tab comes back.
        queryData(queryTime)
    }

    // 补打结账单
    fun print(orderRootBean: OrderRootBean?) {
        // Collects the ticket kinds that go to the built-in POS printer instead of a network
        // printer.
        val list = ArrayList<Int>()
        // When POS printing is off, the checkout ticket goes to the network printer at the stored
        // Ip with the stored model, which defaults to 1.
        if (!SettingStore.isPosPrint()) {
            mPrintTemplateHelper.setIp(SharedPreferencesUtil.getData("Ip", ""))
            mPrintTemplateHelper.setTYPE(SharedPreferencesUtil.getData("model", 1))
            mPrintTemplateHelper.printOrderCheckoutOrder(orderRootBean, "补票打印")
        } else {
            list.add(MSLPosPrintHelper.ORDER)
        }
        // The shared helper is re-pointed at the kitchen printer's address and model before
        // printing the kitchen order, so each setIp/setTYPE pair must precede its own print call.
        if (!SettingStore.isKitchenPosPrint()) {
            mPrintTemplateHelper.setIp(SharedPreferencesUtil.getData("kitchenIp", ""))
            mPrintTemplateHelper.setTYPE(SharedPreferencesUtil.getData("kitchenModel", 1))
            mPrintTemplateHelper.printOrder(orderRootBean, activity)
        } else {
            list.add(MSLPosPrintHelper.KITCHENORDER)
        }
        // Queued POS tickets print only on a device whose model is Z91. With both POS settings on
        // there, list holds ORDER and KITCHENORDER and one printTicket call prints both; on other
        // models queued tickets are not printed.
        if (list.size > 0 && SystemUtil.getSystemModel() == "Z91") {
            MSLPosPrintHelper.getInstance(context).printTicket(list, orderRootBean)
        }
    }
/**
 * Looks up the member card for mobile in the stored store. On code 200 it parses the response data
 * into MemberCardQuery and refunds to that card through memberRefund. A null response throws
 * NullPointerException; a non-200 code shows its message.
 */
fun findMember(order: Order, mobile: String) {
    val memberModel = MemberModel(activity)
    val mFindModel = FindModel()
    mFindModel.mobile = mobile
    mFindModel.operateStoreCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")
    mFindModel.storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")
    memberModel.findMemberCard(mFindModel, object : IMemberListener {
        override fun memberFaile(message: String) {
        }

        override fun memberSuccess(baseApiResponse: BaseApiResponse<*>?) {
            Log.i("baseApiResponse", baseApiResponse.toString())
            when {
                baseApiResponse == null -> throw NullPointerException()
                baseApiResponse.code == 200 -> {
                    // data is turned back into JSON text by toString before fastjson parses it
                    // into the typed bean.
                    val memberCard = JSON.parseObject<MemberCardQuery>(baseApiResponse.data.toString(), object : TypeReference<MemberCardQuery>() {

                    })
                    Log.i("memberCard", memberCard.toString())
                    memberRefund(order, memberCard.id)
                }
                else -> ToastUtil.show(baseApiResponse.message)
            }
        }

    })
}

    /**
     * Requests a payment refund for payDetails with refundPrice 0. paySign must hold a decimal
     * number within Int range; otherwise parseInt throws NumberFormatException, which the
     * JSONException catch does not handle. On code 200 the order is marked ORDER_CANCEL and the
     * list reloaded.
     */
    fun refund(order: Order, payDetails: PayDetails) {
        mProgressDialogView.show()
        val jsonObject = JSONObject()
        try
        {
            jsonObject.put("busiOrderNum", Integer.parseInt(payDetails.paySign))
            jsonObject.put("refundPrice", "0")
            jsonObject.put("storeCode", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""))
            jsonObject.put("systemSource", 0)
        }
        catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        val observable = RetrofitManager.getInstance().requestService.fetchPayRefund(requestBody)
        observable.compose(RxSchedulers.io_main()).subscribeWith(object : DisposableObserver<Any>() {


            override fun onNext(result: Any) {
                // The untyped result is serialised and parsed again so its code and message can be
                // read.
                val baseApiResponse = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<*>>() {})
                if (baseApiResponse.code == 200) {
                    OrderHelper.setOrderSuccess(order, Constants.ORDER_CANCEL)
                    queryData(queryTime)
                } else {
                    ToastUtil.show(baseApiResponse.message)
                }
            }

            override fun onError(e: Throwable) {
                ToastUtil.show("网络请求异常，请重试～")
                mProgressDialogView.dismiss()
            }

            // The dialog closes in onError or onComplete, not in onNext, so it stays up until the
            // stream ends.
            override fun onComplete() {
                mProgressDialogView.dismiss()
            }
        })

    }

    /**
     * Records a zero-amount checkout on member card cardId against the order's number, with the
     * waiter, store code and store name. The response is handled as in refund, marking the order
     * ORDER_CANCEL and reloading on code 200.
     */
    fun memberRefund(order: Order, cardId: Int) {
        mProgressDialogView.show()
        val jsonObject = JSONObject()
        try
        {
            jsonObject.put("cardId", cardId)
            jsonObject.put("cashConsumeMoney", "0")
            jsonObject.put("consumeMoney", "0")
            jsonObject.put("checkoutOrderNo", order.orderNo)
            jsonObject.put("couponsId", 0)
            jsonObject.put("creditsUse", "0")
            jsonObject.put("operatePerson", Constants.WAITER_NAME)
            jsonObject.put("operateStoreCode", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""))
            // 订单类型为4时不传orderNoNet
            if (order.orderType == 4) {
                // Type 4 orders send orderNo alone; all other types also send orderNoNet, set to
                // the same order number.
                jsonObject.put("orderNo", order.orderNo)
            } else {
                jsonObject.put("orderNo", order.orderNo)
                jsonObject.put("orderNoNet", order.orderNo)
            }
            jsonObject.put("storeCode", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""))
            jsonObject.put("storeName", SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, ""))
            jsonObject.put("systemSource", 0)
        }
        catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        val observable = MSLRetrofitManager.getInstance().requestService.checkoutCrad(requestBody)

        observable.compose(RxSchedulers.io_main()).subscribeWith(object : DisposableObserver<Any>() {
            override fun onNext(result: Any) {
                val baseApiResponse = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<*>>() {})
                if (baseApiResponse.code == 200) {
                    OrderHelper.setOrderSuccess(order, Constants.ORDER_CANCEL)
                    queryData(queryTime)
                } else {
                    ToastUtil.show(baseApiResponse.message)
                }
            }

            override fun onError(e: Throwable) {
                ToastUtil.show("网络请求异常，请重试～")
                mProgressDialogView.dismiss()
            }

            override fun onComplete() {
                mProgressDialogView.dismiss()
            }
        })
    }

    /**
     * 更新订单
     */
    fun queryData(timeStr: String) {
        // timeStr must be in MM-dd form, since the current four-digit year and a dash are prefixed
        // to make a yyyy-MM-dd string.
        queryTime = timeStr
        val year = SimpleDateFormat("yyyy")
        val beginStr = year.format(Date()) + "-" + timeStr + " 00:00"
        val endStr = year.format(Date()) + "-" + timeStr + " 24:00"
        // Clearing the old list empties what the adapter holds. If parsing fails below, orderList
        // stays this cleared list and the tab shows no orders.
        orderList.clear()

        // Digits and colons are not pattern letters, so " 00:00" and " 24:00" match as literal
        // text. Each parsed Date keeps only year, month and day, at local midnight, and a string
        // not matching yyyy-MM-dd throws ParseException.
        val beginSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd 00:00")
        val endSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd 24:00")

        try {
            orderList = OrderHelper.getOrderListToTime(
                    beginSimpleDateFormat.parse(beginStr),
                    endSimpleDateFormat.parse(endStr),
                    type
            )
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // The new list goes to the adapter so positions in callbacks match orderList again.
        orderListsAdapter.setCollectMoneyBeanList(orderList)
        orderListsAdapter.notifyDataSetChanged()

        // With orders present, only the empty image is hidden. With none, an unset bind_ent flag
        // shows the open-store layout; a set flag hides that layout and shows the empty image.
        if (orderListsAdapter.getCollectMoneyBeanList().size > 0) {
            val noOrder = mView.findViewById<ImageView>(R.id.imgNoOrder)
            noOrder.visibility = View.GONE
        } else {
            if (!SharedPreferencesUtil.getData("bind_ent", false)) {
                val llOpenStore = mView.findViewById<LinearLayout>(R.id.llOrderProcess)
                llOpenStore.visibility = View.VISIBLE
            } else {
                val llOpenStore = mView.findViewById<LinearLayout>(R.id.llOrderProcess)
                llOpenStore.visibility = View.GONE
                val noOrder = mView.findViewById<ImageView>(R.id.imgNoOrder)
                noOrder.visibility = View.VISIBLE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart until onDestroy, so the isRegistered check stops a
        // second register when the fragment restarts without being destroyed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread. Only EVENT_ORDER events trigger a reload of the current day, and
     * null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: Event<Any>?) {
        if (event != null && event.code == CodeConstant.EVENT_ORDER) {
            Log.i("zxzx", "EVENT_ORDER")
            queryData(queryTime)
        }
    }
}
