/*
 * Loads a store's business settings from the server, shows them on one screen, lets the user
 * change them, and posts them back. getStoreList keeps the fetched data object in request and
 * copies its flags, times and delivery areas into fields, which setText renders. onClick flips the
 * flags, opens pickers that fill TextViews, and sends the area list to DistributionScopeActivity,
 * whose result onActivityResult takes in. On save, updateStoreConfig writes the fields back into
 * request, lifts the decoration settings to the top level, and posts the whole object. Keys this
 * screen never edits go back exactly as fetched.
 */
package com.norvolia.server.serverkt.activity.business

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.neweserver.util.SingleOptionsPicker
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.bean.DeliveryArea
import com.norvolia.utils.JsonUtils
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.ToastUtil

import io.reactivex.observers.DisposableObserver

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.startActivityForResult

/**
 * 营业设置
 */
class BusinessSetActivity : KtBaseActivity(), View.OnClickListener {

    /**
     * Read from dish_mode on load and not changed here; it reaches the server only as the
     * untouched key inside request.
     */
    var dishMode: Int = 0
    /*点餐距离限制：0.不限 1.1.5km 2.3km 3.5km 4.10km*/
    var dishRangeScanCode: Int = 0
    /*0.不使用 1.使用*/
    var useCommonDish: Int = 0
    /*餐厅是否支持堂食：0.关闭 1.开启*/
    var restaurantDinner: Int = 0
    /*外卖/自提：0.关闭 1.开启*/
    var takeAway: Int = 0
    /*是否支持外卖：0.关闭 1.开启*/
    var takeawayDelivery: Int = 0
    /*禁止非本地区域顾客下单：0.关闭 1.开启*/
    var forbiddanceOrderNbh: Int = 0
    /**
     * Like dishMode, these three are read on load but not edited; their keys go back unchanged
     * because request is the same object they were read from.
     */
    var needTableNum: Int = 0
    var orderNeedMobile: Int = 0
    var postPaymentPayMode: Int = 0


    /**
     * Must match the check in onActivityResult, or the edited delivery areas are never picked up.
     */
    var REQUEST_CODE = 1000

    var dishCode: String = ""
    /**
     * A position in this list is the dish_range_scan_code value, so the order must follow the
     * codes: "5KM" is at index 3 and is saved as code 3.
     */
    val orderDistanceList: MutableList<String> = mutableListOf("不限制","1.5KM","3KM","5KM","10KM")
    var cookingTime = ""
    var deliveryTime = ""

    var mDeliveryAreaList: MutableList<DeliveryArea> = ArrayList()

    /**
     * Starts empty and becomes the server's data object after a successful load. The save changes
     * it in place, so saving before a load succeeds posts only the keys this screen sets.
     */
    var request = JSONObject()

    override fun ininLayout(): Int {
        return R.layout.activity_business_set
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_text).text = "营业设置"
        findViewById<LinearLayout>(R.id.back).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.back).setOnClickListener(this)

        findViewById<TextView>(R.id.tvPrepareMealTime).setOnClickListener(this)
        findViewById<TextView>(R.id.tvFoodDeliveryTime).setOnClickListener(this)
        findViewById<TextView>(R.id.tvOrderDistance).setOnClickListener(this)
        findViewById<TextView>(R.id.tvUseCommonDish).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRestaurantDinner).setOnClickListener(this)
        findViewById<TextView>(R.id.tvTakeAway).setOnClickListener(this)
        findViewById<TextView>(R.id.tvTakeawayDelivery).setOnClickListener(this)
        findViewById<TextView>(R.id.tvForbiddanceOrderNbh).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDeliveryArea).setOnClickListener(this)
        findViewById<Button>(R.id.btnBusinessSetSave).setOnClickListener(this)
    }

    override fun initData() {
        getStoreList()
    }

    /**
     * Reads the token and store code from shared preferences, falling back to empty strings, and
     * fetches the config on an IO thread with the result handled on the main thread.
     */
    fun getStoreList() {
        val token = SharedPreferencesUtil.getData("biz_token","")
        val storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR,"")
        MSLRetrofitManager.getInstance()
            .requestService
            .getStoreConfig(token,storeCode)
            .compose(RxSchedulers.io_main<Any>())
            .subscribeWith(object : DisposableObserver<Any>() {
                // The untyped result goes to JSON and back into BaseApiResponse so that code,
                // message and data can be read.
                override fun onNext(result: Any) {
                    Log.i("zxzx", JSON.toJSONString(result))
                    val baseApiResponse = JSON.parseObject(
                        JSON.toJSONString(result),
                        object :
                            TypeReference<BaseApiResponse<*>>() {

                        }) as BaseApiResponse<*>
                    // Any code but 200 leaves every field at its current value and only shows the
                    // server's message.
                    if (baseApiResponse.code == 200){

                        // request and dataJson are the same object, so the values read below are
                        // also the ones later sent back when the user leaves them alone.
                        request = baseApiResponse.data as JSONObject
                        val dataJson = baseApiResponse.data as JSONObject

                        /*0.不使用 1.使用*/
                        useCommonDish = JsonUtils.getInstance().getIntJson("use_common_dish",dataJson)
                        /*餐厅是否支持堂食：0.关闭 1.开启*/
                        restaurantDinner = JsonUtils.getInstance().getIntJson("restaurant_dinner",dataJson)
                        /*外卖/自提：0.关闭 1.开启*/
                        takeAway = JsonUtils.getInstance().getIntJson("take_away",dataJson)
                        /*是否支持外卖：0.关闭 1.开启*/
                        takeawayDelivery = JsonUtils.getInstance().getIntJson("takeaway_delivery",dataJson)
                        needTableNum = JsonUtils.getInstance().getIntJson("need_table_num",dataJson)
                        orderNeedMobile = JsonUtils.getInstance().getIntJson("order_need_mobile",dataJson)
                        postPaymentPayMode = JsonUtils.getInstance().getIntJson("post_payment_pay_mode",dataJson)
                        /*禁止非本地区域顾客下单：0.关闭 1.开启*/
                        forbiddanceOrderNbh = JsonUtils.getInstance().getIntJson("forbiddance_order_nbh",dataJson)
                        dishMode = JsonUtils.getInstance().getIntJson("dish_mode",dataJson)
                        /*点餐距离限制：0.不限 1.1.5km 2.3km 3.5km 4.10km*/
                        dishRangeScanCode = JsonUtils.getInstance().getIntJson("dish_range_scan_code",dataJson)
                        /*预估可做时间*/
                        cookingTime = JsonUtils.getInstance().getStringJson("cooking_time",dataJson)
                        /*预估配送时间*/
                        deliveryTime = JsonUtils.getInstance().getStringJson("delivery_time",dataJson)
                        JsonUtils.getInstance().getStringJson("free_act_limit_mobile",dataJson)
                        JsonUtils.getInstance().getStringJson("free_act_limit_area",dataJson)
                        JsonUtils.getInstance().getStringJson("free_act_limit_area",dataJson)
                        JsonUtils.getInstance().getStringJson("free_act_limit_area",dataJson)
                        /* 配送区域*/
                        val deliveryArea = JsonUtils.getInstance().getJSONArrayJson("delivery_area",dataJson)
                        /* 餐厅装修*/
                        JsonUtils.getInstance().getJSONObjectJson("restaurant_decoration",dataJson)


                        // Each array element goes through its JSON string to be parsed into a
                        // DeliveryArea, then is appended to the list that the area screen edits
                        // and the save serializes.
                        if (deliveryArea!!.size > 0){
                            for (i in 0 until deliveryArea.size){
                                val mDeliveryArea = JSON.parseObject(
                                    deliveryArea[i].toString(),
                                    object :
                                        TypeReference<DeliveryArea>() {

                                    }) as DeliveryArea

                                mDeliveryAreaList.add(mDeliveryArea)
                            }
                        }

                        // The view is refreshed only after every field is filled from the
                        // response.
                        setText()
                    }else{
                        ToastUtil.show(baseApiResponse.message)
                    }

                }

                // On a network failure the fields keep their defaults and the views are not
                // updated.
                override fun onError(e: Throwable) {
                    ToastUtil.show("网络请求异常，请重试～")
                }

                override fun onComplete() {}
            })
    }

    /**
     * A flag value of 0 shows the off label and any other value shows the on label; a server value
     * of 2 therefore shows 开启.
     */
    fun setText(){
        findViewById<TextView>(R.id.tvUseCommonDish).text =
            if (useCommonDish == 0)"不使用" else "使用"
        findViewById<TextView>(R.id.tvRestaurantDinner).text =
            if (restaurantDinner == 0)"关闭" else "开启"
        findViewById<TextView>(R.id.tvTakeAway).text =
            if (takeAway == 0)"关闭" else "开启"
        findViewById<TextView>(R.id.tvTakeawayDelivery).text =
            if (takeawayDelivery == 0)"关闭" else "开启"
        findViewById<TextView>(R.id.tvPrepareMealTime).text = cookingTime
        findViewById<TextView>(R.id.tvFoodDeliveryTime).text = deliveryTime
        findViewById<TextView>(R.id.tvForbiddanceOrderNbh).text =
            if (forbiddanceOrderNbh == 0)"关闭" else "开启"
        // dishRangeScanCode is used directly as an index into orderDistanceList, so only the codes
        // 0..4 have a label; another code shows no label and is saved back unchanged.
        findViewById<TextView>(R.id.tvOrderDistance).text = orderDistanceList.getOrElse(dishRangeScanCode) { "" }
    }

    /**
     * The option list is new on each click, so repeated taps on a time field never pile up
     * duplicate entries.
     */
    override fun onClick(v: View?) {
        val optionsList: MutableList<String> = ArrayList()

        when (v?.id) {
            R.id.back -> {
                finish()
            }

            R.id.tvUseCommonDish -> {
                // Any nonzero value becomes 0 and 0 becomes 1, so a loaded 2 turns into 0 on the
                // first tap. Each toggle redraws the labels at once.
                useCommonDish = if (useCommonDish == 0)1 else 0
                setText()
            }
            R.id.tvRestaurantDinner -> {
                restaurantDinner = if (restaurantDinner == 0)1 else 0
                setText()
            }
            R.id.tvTakeAway -> {
                takeAway = if (takeAway == 0)1 else 0
                setText()
            }
            R.id.tvTakeawayDelivery -> {
                takeawayDelivery = if (takeawayDelivery == 0)1 else 0
                setText()
            }
            R.id.tvForbiddanceOrderNbh -> {
                forbiddanceOrderNbh = if (forbiddanceOrderNbh == 0)1 else 0
                setText()
            }
            //预估可做
            R.id.tvPrepareMealTime -> {
                // Offers "1" to "60". The save reads the time back from this TextView's text, so a
                // choice counts only if it ends up as that text.
                for (i in 1..60){
                    optionsList.add(i.toString())
                }
                SingleOptionsPicker.openOptionsPicker(
                    this, optionsList,
                    findViewById<TextView>(R.id.tvPrepareMealTime)
                )
            }
            //预估配送
            R.id.tvFoodDeliveryTime -> {
                for (i in 1..60){
                    optionsList.add(i.toString())
                }
                SingleOptionsPicker.openOptionsPicker(
                    this, optionsList,
                    findViewById<TextView>(R.id.tvFoodDeliveryTime)
                )
            }
            //选择距离
            R.id.tvOrderDistance -> {
                // The picker works with labels only; the save turns the chosen label back into its
                // code.
                SingleOptionsPicker.openOptionsPicker(
                    this, orderDistanceList,
                    findViewById<TextView>(R.id.tvOrderDistance)
                )
            }
            //配送区域
            R.id.tvDeliveryArea -> {
                // Passes the current list as an extra; the edited list comes back through
                // onActivityResult.
                startActivityForResult<DistributionScopeActivity>(
                    REQUEST_CODE, "mDeliveryAreaList" to mDeliveryAreaList
                )
            }
            //保存设置
            R.id.btnBusinessSetSave -> {
                // Finds the shown label's position in orderDistanceList, e.g. "3KM" gives 2. Text
                // that matches no label leaves dishRangeScanCode as loaded.
                val mOrderDistance = findViewById<TextView>(R.id.tvOrderDistance).text.toString()
                for (i in 0 until orderDistanceList.size){
                    if (mOrderDistance == orderDistanceList[i]){
                        dishRangeScanCode = i
                        break
                    }
                }
                updateStoreConfig()
            }

        }
    }

    fun updateStoreConfig(){

        // The times come from the TextViews rather than the fields, so picker choices and loaded
        // text are saved alike.
        cookingTime = findViewById<TextView>(R.id.tvPrepareMealTime).text.toString()
        deliveryTime = findViewById<TextView>(R.id.tvFoodDeliveryTime).text.toString()

        // The dialog is dismissed in both onNext and onError; onComplete does not touch it.
        mWaitDialog!!.show()
        val token = SharedPreferencesUtil.getData("biz_token","")
        val storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR,"")

        val jsonArray =  JSONArray()
        // The areas are rebuilt on every save, and each one's index is its current position in the
        // list, starting at 0.
        for (i in 0 until mDeliveryAreaList.size){
            val mDeliveryArea = mDeliveryAreaList[i]
            val jsonObject = JSONObject()
            jsonObject["index"] = i
            jsonObject["area_name"] = mDeliveryArea.area_name
            jsonObject["area_range"] = mDeliveryArea.area_range
            jsonObject["diy_money"] = mDeliveryArea.diy_money
            jsonObject["fee"] = mDeliveryArea.fee
            jsonObject["free_fee"] = mDeliveryArea.free_fee
            jsonArray.add(jsonObject)
        }


        try {
            /*0.不使用 1.使用*/
            request.put("use_common_dish", useCommonDish)
            /*餐厅是否支持堂食：0.关闭 1.开启*/
            request.put("restaurant_dinner", restaurantDinner)
            /*外卖/自提：0.关闭 1.开启*/
            request.put("take_away",takeAway)
            /*是否支持外卖：0.关闭 1.开启*/
            request.put("takeaway_delivery", takeawayDelivery)
            /*预估可做时间*/
            request.put("cooking_time", cookingTime)
            /*预估配送时间*/
            request.put("delivery_time", deliveryTime)
            /*禁止非本地区域顾客下单：0.关闭 1.开启*/
            request.put("forbiddance_order_nbh", forbiddanceOrderNbh)
            /*点餐距离限制：0.不限 1.1.5km 2.3km 3.5km 4.10km*/
            request.put("dish_range_scan_code", dishRangeScanCode)
            /* 配送区域*/
            request.put("delivery_area", jsonArray)

        } catch (e: JSONException) {
            e.printStackTrace();
        }

        // Move the decoration settings up to the top level of the request
        val restaurantDecoration = JsonUtils.getInstance().getJSONObjectJson("restaurant_decoration",request)
        // Only when the fetched data holds a decoration object do its popup, load and ordering
        // settings get copied to the top level.
        if (restaurantDecoration != null){
            val popup_config = JsonUtils.getInstance().getJSONObjectJson("popup_config",restaurantDecoration)
            val load_config = JsonUtils.getInstance().getStringJson("load_config",restaurantDecoration)
            val ordering_config = JsonUtils.getInstance().getJSONArrayJson("ordering_config",restaurantDecoration)
            request.put("popup_config",popup_config)
            request.put("load_config",load_config)
            request.put("ordering_config",ordering_config)
        }
        // The nested object is removed whether or not it was there, so it is never sent in its
        // original form.
        request.remove("restaurant_decoration")

        // Sends the whole request, edited and untouched keys alike, as a JSON body.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), request.toString())
        MSLRetrofitManager.getInstance()
            .requestService
            .updateStoreConfig(token,storeCode,requestBody)
            .compose(RxSchedulers.io_main<Any>())
            .subscribeWith(object : DisposableObserver<Any>() {
                override fun onNext(result: Any) {
                    mWaitDialog!!.dismiss()
                    val baseApiResponse = JSON.parseObject(
                        JSON.toJSONString(result),
                        object :
                            TypeReference<BaseApiResponse<*>>() {

                        }) as BaseApiResponse<*>
                    // On success the server's message is shown and the screen closes; any other
                    // code keeps the screen open with the edits in place.
                    if (baseApiResponse.code == 200){

                        ToastUtil.show(baseApiResponse.message)
                        finish()
                    }else{
                        ToastUtil.show(baseApiResponse.message)
                    }

                }

                override fun onError(e: Throwable) {
                    mWaitDialog!!.dismiss()
                    ToastUtil.show("网络请求异常，请重试～")
                }

                override fun onComplete() {}
            })
    }


    /**
     * Only a RESULT_OK reply to REQUEST_CODE replaces the list; any other reply keeps the current
     * areas. The returned list replaces the old one and is not merged with it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            mDeliveryAreaList = data!!.getSerializableExtra("mDeliveryAreaList") as MutableList<DeliveryArea>
        }
    }

}
