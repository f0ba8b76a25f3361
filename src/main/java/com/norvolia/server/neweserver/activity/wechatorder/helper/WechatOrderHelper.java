/*
 * Pulls pending and paid mini-program orders for the stored store code from the server,
 * acknowledges them, saves paid orders to the local greenDAO tables and sends them to the
 * configured printers. fetchPullOrder reports each pulled order's batch back with status "3" and
 * records a flow number on success. fetchPullPayOrder plays a sound when paid orders arrive, then
 * chains three requests per order: findByOrder, fetchPayDetails and fetchStatusUpdate. The last
 * step converts the data to local beans, inserts them unless the order number already exists,
 * posts an order event and prints. All requests read the store code from shared preferences.
 */
package com.norvolia.server.neweserver.activity.wechatorder.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norvolia.Constants;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.net.manager.RxSchedulers;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.listener.OrderSubmitListener;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.NetDiscount;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderExtra;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.server.neweserver.activity.wechatorder.bean.WechatFoodDetails;
import com.norvolia.server.neweserver.activity.wechatorder.bean.WechatOrder;
import com.norvolia.server.neweserver.corebean.helper.FlowNumberHelper;
import com.norvolia.server.neweserver.db.FoodDetailsDao;
import com.norvolia.server.neweserver.db.NetDiscountDao;
import com.norvolia.server.neweserver.db.OrderDao;
import com.norvolia.server.neweserver.db.OrderExtraDao;
import com.norvolia.server.neweserver.db.PayDetailsDao;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.CodeConstant;
import com.norvolia.server.neweserver.http.retrofithttp.RetrofitManager;
import com.norvolia.server.neweserver.printer.MSLPosPrintHelper;
import com.norvolia.server.neweserver.printer.POSPrintHelper;
import com.norvolia.server.neweserver.printmode.helper.PrintTemplateHelper;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.neweserver.util.BeanUtils;
import com.norvolia.server.neweserver.util.SystemUtil;
import com.norvolia.server.serverkt.bean.Event;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.StringUtils;
import com.norvolia.utils.ToastUtil;
import com.norvolia.wifiprint.PrintExecutor;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one DAO per local order table and one print template helper, so a single instance can
 * persist and print many orders. The media player field is kept between calls so the previous
 * player can be released.
 */
public class WechatOrderHelper {
    Context context;
    public PrintExecutor executor;
    PayDetailsDao payDetailsDao;
    OrderDao orderDao;
    FoodDetailsDao foodDetailsDao;
    OrderExtraDao orderExtraDao;
    NetDiscountDao netDiscountDao;

    PrintTemplateHelper mPrintTemplateHelper;

    /**
     * Each DAO is obtained from GreenDaoUtils' session for the given context. The context is kept
     * for building players, flow numbers and printer helpers later.
     */
    public WechatOrderHelper(Context context, PrintExecutor executor){
        this.context=context;
        this.executor=executor;

        payDetailsDao= GreenDaoUtils.getInstance().getSession(context).getPayDetailsDao();
        orderDao= GreenDaoUtils.getInstance().getSession(context).getOrderDao();
        foodDetailsDao= GreenDaoUtils.getInstance().getSession(context).getFoodDetailsDao();
        orderExtraDao=GreenDaoUtils.getInstance().getSession(context).getOrderExtraDao();
        netDiscountDao= GreenDaoUtils.getInstance().getSession(context).getNetDiscountDao();

        mPrintTemplateHelper=new PrintTemplateHelper(context);
    }

    /**
     * The listener's SuccessListener receives the parsed response for every reply, whatever its
     * code, and runs after the acknowledge requests are issued but before they answer. Only a
     * transport failure reaches ErrorListener, and then with an empty message.
     */
    public void fetchPullOrder(final OrderSubmitListener listener) {
        String storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");

        RetrofitManager.getInstance().getRequestService().fetchPullOrder(storeCode)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // The raw reply is re-serialised and parsed into BaseApiResponse, so any
                        // JSON shape the service returns is read through the same fields.
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                        });


                        if (baseApiResponse.getCode() == 200) {

                            // The data field is cast to a fastjson JSONArray, and the loop guard
                            // also covers a null array, so a reply without data ends with no
                            // acknowledgements.
                            JSONArray jsonArray = (JSONArray) baseApiResponse.getData();
                            for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                List<WechatFoodDetails> wechatFoodDetails = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONArray("foodDetails")),
                                        new TypeReference<List<WechatFoodDetails>>() {
                                        });

                                WechatOrder wechatOrder = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("order")),
                                        new TypeReference<WechatOrder>() {
                                        });

                                // getInteger returns a boxed value that is unboxed here, so each
                                // entry is expected to carry a batchNum.
                                int batchNum=jsonObject.getInteger("batchNum");

                                // The batch number is sent as text, and each order is acknowledged
                                // separately with order status "3".
                                fetchOrderfdsChangeOne(batchNum+"", wechatOrder.getOrderNo(), "3", new OrderSubmitListener() {
                                    @Override
                                    public void SuccessListener(BaseApiResponse baseApiResponse2) {
                                        if (baseApiResponse2.getCode() == 200) {
                                            // A new FlowNumberHelper is created per successful
                                            // acknowledgement, so one flow-number insert happens
                                            // for each order the server accepts. A failed
                                            // acknowledgement is silently ignored.
                                            FlowNumberHelper flowNumberHelper=new FlowNumberHelper(context);
                                            flowNumberHelper.insert();

                                        }
                                    }

                                    @Override
                                    public void ErrorListener(String msg) { }
                                });
                            }
                        }
                        listener.SuccessListener(baseApiResponse);
                    }

                    @Override
                    public void onError(Throwable t) {
                        listener.ErrorListener("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Player for the new-order sound; it is replaced by openMusic on each batch of paid orders.
     */
    MediaPlayer mediaPlayer;

    /**
     * Unlike fetchPullOrder, a non-200 code goes to ErrorListener with the server's message, and a
     * transport failure gives a fixed error text. Success is reported once the per-order chains
     * have been started, not after they finish.
     */
    public void fetchPullPayOrder(final OrderSubmitListener listener) {
        String storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");

        RetrofitManager.getInstance().getRequestService().fetchPullPayOrder(storeCode)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                        });

                        if (baseApiResponse.getCode() == 200) {

                            Log.i("zxzx", JSON.toJSONString(value));

                            JSONArray jsonArray = (JSONArray) baseApiResponse.getData();

                            // A null data array skips both the sound and the loop but still
                            // reports success. A non-empty array plays the sound once per reply,
                            // not once per order.
                            if (jsonArray!=null){
                            if (jsonArray.size() > 0) {
                                openMusic();
                            }


                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                WechatOrder wechatOrder = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("order")),
                                        new TypeReference<WechatOrder>() {
                                        });
                                
                                // batchNum is read here as an array, and its JSON text, for
                                // example ["1","2"] as a string, is what later lands in each food
                                // row's batchNum.
                                JSONArray batchNums=jsonObject.getJSONArray("batchNum");
                                JSONArray payDetails = jsonObject.getJSONArray("payDetails");

                                // Each order starts its own asynchronous findByOrder and
                                // status-update chain, so orders in one reply may be saved and
                                // printed in any order.
                                fetchPayDetails(wechatOrder.getOrderNo(), wechatOrder, payDetails,batchNums+"");
                                }
                            }


                            listener.SuccessListener(baseApiResponse);
                        } else {
                            listener.ErrorListener(baseApiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        listener.ErrorListener("网络访问异常~");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Each call creates a new player from R.raw.audio and replaces the one held in the field,
     * which is released first.
     */
    void openMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, R.raw.audio);
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(context, R.raw.audio);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Playback starts at once on the fresh player; the player is not released when playback
        // ends, only when openMusic runs next.
        mediaPlayer.start();
    }

    /**
     * Static so it can be used without an instance. It sends a JSON body with batch number, order
     * number, the given status and the stored store code. The listener gets every parsed reply
     * regardless of its code, so callers must check getCode themselves, as fetchPullOrder does
     * against 200.
     */
    public static void fetchOrderfdsChangeOne(String batchNum, String orderNO, String orderStatus, final OrderSubmitListener listener) {

        JSONObject result = new JSONObject();
        try {
            String storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");
            result.put("batchNum", batchNum);
            result.put("orderNo", orderNO);
            result.put("orderStatus", orderStatus);
            result.put("storeCode", storeCode);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent as application/json text built from the fastjson object's toString.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), result.toString());
        RetrofitManager.getInstance().getRequestService().fetchOrderfdsChangeOne(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                        });
                        listener.SuccessListener(baseApiResponse);
                    }

                    @Override
                    public void onError(Throwable t) {
                        listener.ErrorListener("网络访问异常~");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Looks up the full order record (food, extras, discounts) by store code and order number.
     */
    public static void findByOrder(String orderNO, final OrderSubmitListener listener) {
        String storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");

        RetrofitManager.getInstance().getRequestService().findByOrder(storeCode, orderNO)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                        });
                        Log.i("zxzx", "findByOrder:" + JSON.toJSONString(value));
                        // SuccessListener is called only when StringUtils.isObjectNotEmpty accepts
                        // the parsed response; otherwise neither listener method runs.
                        if (StringUtils.isObjectNotEmpty(baseApiResponse)) {
                            listener.SuccessListener(baseApiResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        listener.ErrorListener("网络访问异常~");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The lookup uses wechatOrder's own order number, while orderNO is only passed on to the
     * status update. A non-200 lookup shows the server message as a toast and stops the chain; a
     * transport failure is ignored.
     */
    public void fetchPayDetails(final String orderNO, final WechatOrder wechatOrder, final JSONArray payDetails,final String batchNums) {
        findByOrder(wechatOrder.getOrderNo(), new OrderSubmitListener() {
            @Override
            public void SuccessListener(BaseApiResponse baseApiResponse) {
                if (baseApiResponse.getCode() == 200) {

                    fetchStatusUpdate(orderNO, wechatOrder, payDetails,batchNums, baseApiResponse);
                } else {
                    ToastUtil.show(baseApiResponse.getMessage());
                }
            }

            @Override
            public void ErrorListener(String msg) { }
        });
    }

    /**
     * Marks the order as paid on the server and, only after a 200 reply, turns the lookup result
     * in result into local rows and a print job. A non-200 reply or a transport failure leaves
     * nothing saved or printed.
     */
    private void fetchStatusUpdate(final String orderNO, final WechatOrder wechatOrder, final JSONArray payDetails,final String batchNums, final BaseApiResponse result) {

        JSONObject payresult = new JSONObject();
        try {
            String storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");
            payresult.put("orderNo", orderNO);
            payresult.put("storeCode", storeCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body carries only the order number and store code.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), payresult.toString());
        RetrofitManager.getInstance().getRequestService().fetchPayStatusUpdate(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(Object payresult) {
                        BaseApiResponse baseApiResponse2 = JSON.parseObject(JSON.toJSONString(payresult), new TypeReference<BaseApiResponse>() {
                        });
                        if (baseApiResponse2.getCode() == 200) {

                            Log.i("payStatus", JSON.toJSONString(payresult));

                            if (result != null) {
                                // Locking on the class object makes the duplicate check and the
                                // inserts that follow one step across all instances, so two
                                // callbacks for the same order number cannot both see it as new.
                                synchronized (WechatOrderHelper.class) {
                                    // The lookup's data field must be a JSON object holding
                                    // foodDetails and, optionally, orderExtra and discounts.
                                    JSONObject jsonObject = (JSONObject) result.getData();
                                    boolean hasOrder = false;
                                    // The bean is copied field by field, then forced to order type
                                    // 1, state 0 and marked as uploaded, since the server already
                                    // holds it.
                                    Order order = BeanUtils.modelAconvertoB(wechatOrder, Order.class);
                                    order.setStoreName(SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, ""));
                                    order.setOrderType(1);
                                    order.setOrderState(0);
                                    order.setIsUpload(true);

                                    // Duplicate detection is by order number only. When a match
                                    // exists, none of the order, payment, food, extra or discount
                                    // rows are inserted, yet the event is still posted and the
                                    // ticket is still printed.
                                    List<Order> tableNoBeans = orderDao.queryBuilder().where(OrderDao.Properties.OrderNo.eq(order.getOrderNo())).build().list();
                                    if (!(tableNoBeans == null || tableNoBeans.size() == 0)) {
                                        hasOrder = true;
                                    }

                                    if (!hasOrder) {
                                        orderDao.insert(order);
                                    }

                                    List<WechatFoodDetails> wechatFoodDetails = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONArray("foodDetails")),
                                            new TypeReference<List<WechatFoodDetails>>() {
                                            });

                                    Log.i("payDetails", payDetails.toJSONString());
                                    // Payment rows are collected for the ticket even when they are
                                    // not stored, and each is tagged with the order number before
                                    // any insert.
                                    List<PayDetails> payDetailsArrayList = new ArrayList<>();
                                    //支付方式
                                    for (int i = 0; i < payDetails.size(); i++) {
                                        PayDetails payDetails1 = JSON.parseObject(JSON.toJSONString(payDetails.getJSONObject(i)),
                                                new TypeReference<PayDetails>() {
                                                });
                                        payDetailsArrayList.add(payDetails1);
                                        payDetails1.setOrderNo(wechatOrder.getOrderNo());
                                        if (!hasOrder) {
                                            payDetailsDao.insert(payDetails1);
                                        }
                                    }
                                    // Only the last non-empty food remark is kept: remarks "", "a"
                                    // and "b" on three dishes give an order remark of "b".
                                    String allRemark = "";
                                    List<FoodDetails> foodDetailsList = new ArrayList<>();
                                    //菜品列表
                                    for (int i = 0; i < wechatFoodDetails.size(); i++) {
                                        wechatFoodDetails.get(i).setBatchNum(batchNums+"");
                                        wechatFoodDetails.get(i).setOrderNo(wechatOrder.getOrderNo()+"");
                                        FoodDetails foodDetails = BeanUtils.modelAconvertoB(wechatFoodDetails.get(i), FoodDetails.class);

                                        if (!TextUtils.isEmpty(foodDetails.getRemark())) {
                                            allRemark = foodDetails.getRemark();
                                        }

                                        // The per-dish remark is then replaced by the dish's taste
                                        // text, after the original remark has been checked above.
                                        foodDetails.setRemark(wechatFoodDetails.get(i).getTaste());

                                        foodDetailsList.add(foodDetails);
                                        if (!hasOrder) {

                                            foodDetailsDao.insert(foodDetails);
                                        }
                                    }
                                    // The receiver name and number come from the static waiter
                                    // fields in Constants at the moment of saving.
                                    OrderExtra orderExtra = new OrderExtra();
                                    orderExtra.setOrderNo(order.getOrderNo());
                                    orderExtra.setReceiverName(Constants.WAITER_NAME);
                                    orderExtra.setReceiverNo(Constants.WAITER_NO);

                                    //获取到JsonObject类型的orderExtra
                                    try {
                                        // fastjson returns null for a missing orderExtra, which
                                        // makes the next call throw; the catch then leaves
                                        // consumer name and phone unset and the rest of the save
                                        // continues.
                                        JSONObject object = jsonObject.getJSONObject("orderExtra");

                                        Log.e("cx", object.toJSONString());
                                        String consumerName = object.getString("consumerName");
                                        if (!TextUtils.isEmpty(consumerName)) {
                                            orderExtra.setConsumerName(consumerName);
                                        }
                                        String consumerPhone = object.getString("consumerPhone");
                                        if (!TextUtils.isEmpty(consumerPhone)) {
                                            orderExtra.setConsumerPhone(consumerPhone);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The first character of the day water text is dropped and the
                                    // rest is parsed as a decimal turn number, so "X015" would
                                    // give 15. Text that is empty or has non-digits after the
                                    // first character throws here, before the extra row is saved.
                                    String mDayWater=wechatOrder.getDayWater().substring(1,wechatOrder.getDayWater().length());
                                    Log.i("zxzx",""+Integer.parseInt(mDayWater));

                                    orderExtra.setTurn(Integer.parseInt(mDayWater));
                                    orderExtra.setAllRemark(allRemark);
                                    orderExtra.setTableNo(wechatOrder.getTableNo());
                                    if (!hasOrder) {
                                        orderExtraDao.insert(orderExtra);
                                    }


                                    // Posted once per processed order with an empty payload;
                                    // subscribers on the default EventBus see only the EVENT_ORDER
                                    // code.
                                    Event<String> event = new Event<>("");
                                    event.setCode(CodeConstant.EVENT_ORDER);
                                    EventBus.getDefault().post(event);


                                    // Discounts are parsed in their own try, so a malformed or
                                    // absent discounts array leaves the bean without discounts and
                                    // does not stop the print. A non-empty list is inserted in one
                                    // transaction.
                                    OrderRootBean orderRootBean = new OrderRootBean();
                                    //优惠
                                    try {
                                        List<NetDiscount> netDiscountList = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONArray("discounts")),
                                                new TypeReference<List<NetDiscount>>() {
                                                });
                                        orderRootBean.setNetDiscounts(netDiscountList);
                                        if (netDiscountList != null && netDiscountList.size() > 0) {
                                            if (!hasOrder) {
                                                netDiscountDao.insertInTx(netDiscountList);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The ticket bean carries the local order, extras, the
                                    // converted food list and the payment list, whether or not
                                    // they were just inserted.
                                    orderRootBean.setOrder(order);
                                    orderRootBean.setOrderExtra(orderExtra);
                                    orderRootBean.setFoodDetails2(foodDetailsList);
                                    orderRootBean.setPayDetails(payDetailsArrayList);
                                    // Printing runs inside the synchronized block, so the next
                                    // order's save waits until print returns.
                                    print(orderRootBean);
                                }
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    synchronized void saveOrder() {
    }

    /**
     * Each of the two tickets goes either to the network template printer or onto a list for the
     * built-in POS printer, depending on its own setting.
     */
    void print(OrderRootBean root){
        List<Integer> types = new ArrayList<>();

        // With POS printing off, the checkout ticket is sent by template now; with it on, the
        // ORDER type is queued.
        if (!SettingStore.isPosPrint())
            printOrder2(root);
        else
            types.add(MSLPosPrintHelper.ORDER);
        // The same choice for the kitchen ticket, with KITCHENORDER as the queued type.
        if (!SettingStore.isKitchenPosPrint()) {
            printOrder(root);
        } else
            types.add(MSLPosPrintHelper.KITCHENORDER);

        // Queued types are printed only when the system model string equals "Z91"; on any other
        // model they are not printed by this method.
        if (types.size()>0)
              if (SystemUtil.getSystemModel().equals("Z91")){
                MSLPosPrintHelper.getInstance(context).printTicket(types,root);
              }
    }

    /**
     * Sends the order to POSPrintHelper's food-order print and then to the kitchen printer whose
     * address and model are read from shared preferences.
     */
    public void printOrder(OrderRootBean root) {
        POSPrintHelper.printFoodOrder(root);

        // With no stored settings the address is empty and the model is 0, and these values still
        // overwrite the shared template helper's settings.
        String ip = (String) SharedPreferencesUtil.getData("kitchenIp", "");
        int model = (int) SharedPreferencesUtil.getData("kitchenModel", 0);
        mPrintTemplateHelper.setIp(ip);
        mPrintTemplateHelper.setTYPE(model);

        mPrintTemplateHelper.printOrder(root, context);
    }

    /**
     * Uses the "Ip" and "model" preferences, so it shares the template helper with printOrder and
     * resets its address and model before each checkout print.
     */
    public void printOrder2(OrderRootBean root) {
        String ip = (String) SharedPreferencesUtil.getData("Ip", "");
        int model = (int) SharedPreferencesUtil.getData("model", 0);
        mPrintTemplateHelper.setIp(ip);
        mPrintTemplateHelper.setTYPE(model);

        // Prints the checkout template with a fixed title string.
        mPrintTemplateHelper.printOrderCheckoutOrder(root, "结账单");
    }
}
