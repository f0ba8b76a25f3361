/*
 * Stores point-of-sale orders in greenDAO tables and sends them to the server as JSON through
 * Retrofit and RxJava. Each order has four parts: an Order row, an OrderExtra row, food detail
 * rows and pay detail rows. The parts are linked only by the orderNo string, so every lookup joins
 * on that field. The usual sequence is: getorderNo makes a number, initOrderNO stamps it and one
 * business time on every part of an OrderRootBean, SubmitOrderRootBean inserts the parts,
 * OrderSubmit posts them, and setOrderState or setOrderErrorState records the result. initOrder
 * must run before any method that touches a DAO.
 */
package com.norvolia.server.neweserver.activity.order.helper;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.net.manager.RxSchedulers;
import com.norvolia.server.neweserver.activity.order.listener.OrderSubmitListener;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.NetDiscount;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderExtra;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.server.neweserver.bean.PayMode;
import com.norvolia.server.neweserver.db.FoodDetailsDao;
import com.norvolia.server.neweserver.db.NetDiscountDao;
import com.norvolia.server.neweserver.db.OrderDao;
import com.norvolia.server.neweserver.db.OrderExtraDao;
import com.norvolia.server.neweserver.db.PayDetailsDao;
import com.norvolia.server.neweserver.db.PayModeDao;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.CodeConstant;
import com.norvolia.server.neweserver.http.retrofithttp.RetrofitManager;
import com.norvolia.server.neweserver.util.BeanUtils;
import com.norvolia.server.neweserver.util.DateUtil;
import com.norvolia.utils.StringUtils;
import com.norvolia.utils.ToastUtil;

import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderHelper {
    /**
     * The DAO fields are static and shared by every caller. They stay null until initOrder assigns
     * them, so any query or insert made before then throws a NullPointerException.
     */
    static OrderDao orderDao;
    static FoodDetailsDao foodDetailsDao;
    static OrderExtraDao orderExtraDao;
    static PayDetailsDao payDetailsDao;

    static PayModeDao sPayModeDao;
    static NetDiscountDao netDiscountDao;

    /**
     * Each call fetches the session from the GreenDaoUtils singleton and reassigns all six DAO
     * fields. A later call with another context therefore changes the DAOs for every caller of
     * this class.
     */
    public static void initOrder(Context context) {
        orderDao = GreenDaoUtils.getInstance().getSession(context).getOrderDao();
        foodDetailsDao = GreenDaoUtils.getInstance().getSession(context).getFoodDetailsDao();
        orderExtraDao = GreenDaoUtils.getInstance().getSession(context).getOrderExtraDao();
        payDetailsDao = GreenDaoUtils.getInstance().getSession(context).getPayDetailsDao();
        sPayModeDao = GreenDaoUtils.getInstance().getSession(context).getPayModeDao();
        netDiscountDao = GreenDaoUtils.getInstance().getSession(context).getNetDiscountDao();

    }

    /**
     * 获取一个新的订单号
     * 流水号用毫秒值
     *
     * @param storeCode
     * @return
     */
    public static String getorderNo(String storeCode) {
        // ts always takes its final value from date.getTime(). The result has the shape "pos" plus
        // the store code plus the millisecond count plus one random character, for example
        // "posS01" followed by the digits and a single letter.
        long ts = 0;
        String allID = null;
        // Formatting and then parsing keeps the milliseconds, so ts is the current time in millis.
        // For example, 12:34:56.789 gives a ts ending in 56789. Two orders in the same millisecond
        // differ only in the last random character.
        SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS");//设置日期格式
        Date date = null;
        try {
            date = df.parse(df.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ts = date.getTime();
        // The order number is "pos", then the store code, then the millis, then one
        // random character.
        allID = "pos" + storeCode + String.valueOf(ts) + StringUtils.getRandomString(1);
        return allID;
    }

    /**
     * todo 订单流程第一步
     *
     * @param order 保存订单
     */
    public static void getSaveOrder(Order order) {
        // Only the Order row is inserted here. The extra, food and pay rows are stored by
        // SubmitOrderRootBean.
        orderDao.insert(order);
    }

    //通过时间得到订单列表
    public static List<Order> getOrderListToTime(Date beginDate, Date endDate) {
        // The date range is not applied in the query. Each order's businessTime string is parsed
        // through DateUtil.getDateFormat and compared against the bounds in memory, so the cost
        // grows with the whole order table.
        long beginTimeLong = beginDate.getTime();
        long endTimeLong = endDate.getTime();
        List<Order> orderList2 = new ArrayList<>();
        // Every order is loaded and filtered in memory. Both bounds are inclusive. Each kept order
        // gets its OrderExtra attached, as the order list shows it.
        List<Order> orderList = orderDao.queryBuilder().build().list();
        for (int i = 0; i < orderList.size(); i++) {
            if (DateUtil.getDateFormat(orderList.get(i).getBusinessTime()).getTime() >= beginTimeLong && DateUtil.getDateFormat(orderList.get(i).getBusinessTime()).getTime() <= endTimeLong) {
                // greenDAO's unique() returns null when no OrderExtra has this number, so a listed
                // order can carry a null extra. It throws when more than one row matches.
                orderList.get(i).setOrderExtra(orderExtraDao.queryBuilder().where(OrderExtraDao.Properties.OrderNo.eq(orderList.get(i).getOrderNo())).unique());
                orderList2.add(orderList.get(i));
            }
        }
        // No sort is applied. Reversing only puts the rows the query returned last at the front of
        // the list.
        Collections.reverse(orderList2);
        return orderList2;
    }

    //通过时间得到不同状态订单列表
    public static List<Order> getOrderListToTime(Date beginDate, Date endDate, int type) {
        // Works like the two-argument version but also requires orderState to equal type. For
        // example, with type 1, an order in range whose state is 2 is skipped.
        long beginTimeLong = beginDate.getTime();
        long endTimeLong = endDate.getTime();
        List<Order> orderList2 = new ArrayList<>();
        List<Order> orderList = orderDao.queryBuilder().build().list();
        for (int i = 0; i < orderList.size(); i++) {
            if (DateUtil.getDateFormat(orderList.get(i).getBusinessTime()).getTime() >= beginTimeLong && DateUtil.getDateFormat(orderList.get(i).getBusinessTime()).getTime() <= endTimeLong && orderList.get(i).getOrderState() == type) {
                OrderExtra mOrderExtra = orderExtraDao.queryBuilder().where(OrderExtraDao.Properties.OrderNo.eq(orderList.get(i).getOrderNo())).unique();
                orderList.get(i).setOrderExtra(mOrderExtra);
                orderList2.add(orderList.get(i));
            }
        }
        Collections.reverse(orderList2);
        return orderList2;
    }

    /**
     * 设置并初始化单号和业务时间
     */
    public static OrderRootBean initOrderNO(OrderRootBean orderRootBean, String orderNo) {
        // orderTime is computed once so that the order, extra, food and pay rows all carry the
        // identical time string. The bean passed in is changed in place and returned.
        String orderTime = DateUtil.getDateTimeFormat(new Date());
        // 下单一次就生成orderNo以及orderTime
        orderRootBean.getOrder().setOrderNo(orderNo);
        orderRootBean.getOrder().setBusinessTime(orderTime);
        orderRootBean.getOrderExtra().setOrderNo(orderNo);
        orderRootBean.getOrderExtra().setEndTime(orderTime);

        long orderNOLong = new Date().getTime();
        // 菜品详情和支付详情关联到订单号
        for (int i = 0; i < orderRootBean.getFoodDetails().size(); i++) {
            orderRootBean.getFoodDetails().get(i).setOrderNo(orderNo);
            orderRootBean.getFoodDetails().get(i).setOrderTime(orderTime);
        }
        for (int i = 0; i < orderRootBean.getPayDetails().size(); i++) {
            orderRootBean.getPayDetails().get(i).setOrderNo(orderNo);
            orderRootBean.getPayDetails().get(i).setPayTime(orderTime);
        }
        return orderRootBean;
    }

    /**
     * todo 订单流程第二步  对订单进行 “帐单、点菜详情、支付详情”的存储
     * 1.分别执行插入
     *
     * @param orderRootBean 最终保存订单
     */
    public static void SubmitOrderRootBean(OrderRootBean orderRootBean) {
        // Rows are inserted one at a time in this order. An exception partway through leaves the
        // rows already inserted in the database.
        orderDao.insert(orderRootBean.getOrder());
        orderExtraDao.insert(orderRootBean.getOrderExtra());
        for (int i = 0; i < orderRootBean.getFoodDetails().size(); i++) {
            foodDetailsDao.insert(orderRootBean.getFoodDetails().get(i));
        }
        for (int i = 0; i < orderRootBean.getPayDetails().size(); i++) {
            payDetailsDao.insert(orderRootBean.getPayDetails().get(i));
        }

    }

    /**
     * 得到最后一个未上传的订单
     * 这里因为要上传订单 所以要获取到订单全部数据以及list列表
     *
     * @return orderRootBean
     */
    public static OrderRootBean getOrderRootBean() {
        // Every extra, food and pay row is loaded before filtering, so memory use grows with the
        // size of those tables.
        OrderRootBean orderRootBean = new OrderRootBean();

        List<OrderExtra> orderExtras = orderExtraDao.queryBuilder().build().list();
        List<FoodDetails> foodDetails = foodDetailsDao.queryBuilder().build().list();
        List<PayDetails> payDetails = payDetailsDao.queryBuilder().build().list();

        List<Order> orderList = getOrderList();
        Order order = new Order();
        // The loop keeps overwriting order, so the last not-yet-uploaded order in query order
        // wins. With orders A uploaded, B not and C not, C is chosen.
        for (int i = 0; i < orderList.size(); i++) {
            if (!orderList.get(i).getIsUpload()) {
                order = orderList.get(i);
            }
        }

        // If no order is pending, order remains a blank new Order whose number matches no row. The
        // bean then gets empty food and pay lists and no extra set.
        for (int i = 0; i < orderExtras.size(); i++) {
            if (orderExtras.get(i).getOrderNo().equals(order.getOrderNo())) {
                orderRootBean.setOrderExtra(orderExtras.get(i));
            }
        }
        List<FoodDetails> foodDetails2 = new ArrayList<>();
        for (int i = 0; i < foodDetails.size(); i++) {
            if (foodDetails.get(i).getOrderNo().equals(order.getOrderNo())) {
                foodDetails2.add(foodDetails.get(i));
            }
        }
        orderRootBean.setFoodDetails2(foodDetails2);

        List<PayDetails> payDetails2 = new ArrayList<>();
        for (int i = 0; i < payDetails.size(); i++) {
            if (payDetails.get(i).getOrderNo().equals(order.getOrderNo())) {
                payDetails2.add(payDetails.get(i));
            }
        }
        orderRootBean.setPayDetails(payDetails2);
        orderRootBean.setOrder(order);
        return orderRootBean;

    }

    /**
     * 通过ordrNo得到orderRootBean
     */
    public static OrderRootBean getOrderRootBean(String orderNo) {
        // The three detail queries filter in the database, and net discounts are attached as well.
        // setOrder is never called here, so the returned bean carries no Order loaded for this
        // number.
        OrderRootBean orderRootBean = new OrderRootBean();
        OrderExtra orderExtras = orderExtraDao.queryBuilder().where(OrderExtraDao.Properties.OrderNo.eq(orderNo)).unique();
        List<FoodDetails> foodDetails = foodDetailsDao.queryBuilder().where(FoodDetailsDao.Properties.OrderNo.eq(orderNo)).list();
        List<PayDetails> payDetails = payDetailsDao.queryBuilder().where(PayDetailsDao.Properties.OrderNo.eq(orderNo)).list();
        List<NetDiscount> netDiscounts = getNetDiscountsWithOrderNo(orderNo);
        orderRootBean.setOrderExtra(orderExtras);
        orderRootBean.setFoodDetails2(foodDetails);
        orderRootBean.setPayDetails(payDetails);
        orderRootBean.setNetDiscounts(netDiscounts);
        return orderRootBean;
    }

    /**
     * todo 获取全部订单列表
     */
    public static List<Order> getOrderList() {
        List<Order> orderList = orderDao.queryBuilder().build().list();
        return orderList;
    }

    /**
     * todo 分页获取订单列表
     */
    public static List<Order> getOrderListLimit(int offset) {
        // offset is a page index with a fixed page size of ten. Offset 2 returns rows 20 to 29 in
        // query order, and a page past the end returns an empty list.
        List<Order> orderList = orderDao.queryBuilder().offset(offset * 10).limit(10).build().list();
        return orderList;
    }

    /**
     * 获取订单夹单列表
     *
     * @param order
     * @return
     */
    public static List<FoodDetails> getFoodLsit(Order order) {
        // Returns every food row whose orderNo equals the given order's number. An order with no
        // food rows gives an empty list.
        List<FoodDetails> orderList = foodDetailsDao.queryBuilder().where(FoodDetailsDao.Properties.OrderNo.eq(order.getOrderNo())).build().list();
        return orderList;
    }

    /**
     * 获取单个支付列表
     *
     * @param order
     * @return
     */
    public static PayDetails getPayDetails(Order order) {
        // Uses unique(), so it returns null when there is no pay row and throws when the order has
        // several. getPayDetailList returns all of them.
        PayDetails payDetails = payDetailsDao.queryBuilder().where(PayDetailsDao.Properties.OrderNo.eq(order.getOrderNo())).build().unique();
        return payDetails;
    }

    public static List<PayDetails> getPayDetailList(Order order) {
        // Returns every pay row for the order, which suits orders split across several pay
        // methods.
        List<PayDetails> payDetails = payDetailsDao.queryBuilder().where(PayDetailsDao.Properties.OrderNo.eq(order.getOrderNo())).build().list();
        return payDetails;
    }

    /**
     * 根据支付方式名返回支付方式
     * 间接作用 判断是否为其他支付
     *
     * @param mPayDetails
     * @return
     */
    public static String getPayMethodName(PayDetails mPayDetails) {
        // Configured PayMode rows are checked first, by id, so a PayMode whose id equals a
        // built-in constant replaces that label. An id that matches neither a PayMode row nor a
        // constant returns an empty string.
        String payMethodName = "";
        PayMode otherPays = sPayModeDao.queryBuilder().where(PayModeDao.Properties.PayModeId.eq(mPayDetails.getPayMode())).unique();
        if (otherPays != null) {
            payMethodName = otherPays.getPayModeName();
        } else {
            if (mPayDetails.getPayMode() == CodeConstant.PAY_TYPE_XJ) {
                payMethodName = "现金";
            } else if (mPayDetails.getPayMode() == CodeConstant.PAY_TYPE_WX) {
                payMethodName = "微信";
            } else if (mPayDetails.getPayMode() == CodeConstant.PAY_TYPE_ALIPAY) {
                payMethodName = "支付宝";
            } else if (mPayDetails.getPayMode() == CodeConstant.PAY_TYPE_MEMBER) {
                payMethodName = "会员";
            } else if (mPayDetails.getPayMode() == CodeConstant.PAY_TYPE_QK) {
                payMethodName = "欠款";
            } else if (mPayDetails.getPayMode() == CodeConstant.PAY_TYPE_MD) {
                payMethodName = "免单";
            } else if (mPayDetails.getPayMode() == CodeConstant.PAY_TYPE_MEMBER_YHQ) {
                payMethodName = "会员优惠券支付";
            } else if (mPayDetails.getPayMode() == CodeConstant.PAY_TYPE_YHQ) {
                payMethodName = "优惠券支付";

            }
        }
        return payMethodName;
    }

    /**
     * 上传完成后修改订单状态
     *
     * @param order
     */
    public static void setOrderState(boolean isUpload, Order order) {
        // The stored row is reloaded by orderNo and only isUpload is changed. Other edits made to
        // the argument object are not saved. An unknown number does nothing, and a failed update
        // is only logged.
        Order order1 = orderDao.queryBuilder().where(OrderDao.Properties.OrderNo.eq(order.getOrderNo())).build().unique();
        if (order1 != null) {
            order1.setIsUpload(isUpload);
            try {
                orderDao.update(order1);
            } catch (Exception e) {
                Log.i("zzz", e.toString());
            }
        }
    }

    public static void setOrderSuccess(Order order, int type) {
        // Same reload-and-update pattern, but it writes orderState and shows a toast when no
        // stored order has this number.
        Order order1 = orderDao.queryBuilder().where(OrderDao.Properties.OrderNo.eq(order.getOrderNo())).build().unique();
        if (order1 != null) {
            order1.setOrderState(type);

            try {
                orderDao.update(order1);
            } catch (Exception e) {
                Log.i("zzz", e.toString());
            }
        } else {
            ToastUtil.show("订单不存在");
        }
    }

    /**
     * isUpload is set to true whatever isError is, and the failure is kept in isFaile. A failed
     * order is therefore no longer picked by getOrderRootBean(), which looks for isUpload false.
     */
    public static void setOrderErrorState(boolean isError, Order order) {
        Order order1 = orderDao.queryBuilder().where(OrderDao.Properties.OrderNo.eq(order.getOrderNo())).build().unique();
        if (order1 != null) {
            order1.setIsUpload(true);
            order1.setIsFaile(isError);
            try {
                // Update exceptions are swallowed without logging, so a failed write leaves the
                // old flags in place with no sign of it.
                orderDao.update(order1);
            } catch (Exception e) {
            }
            Order order2 = orderDao.queryBuilder().where(OrderDao.Properties.OrderNo.eq(order.getOrderNo())).build().unique();
        }
    }

    /**
     * Empties the four order tables. PayMode and NetDiscount rows are left as they are.
     */
    public static void clearOrder() {
        orderDao.deleteAll();
        orderExtraDao.deleteAll();
        foodDetailsDao.deleteAll();
        payDetailsDao.deleteAll();
    }


    /**
     * 提交并上传订单
     *
     * @param orderRootBean 订单完整单元项
     * @param listener      网络请求监听器
     */
    public static void OrderSubmit(OrderRootBean orderRootBean, final OrderSubmitListener listener) {
        // The four parts are placed under fixed keys, and fastjson serialises the bean objects
        // when toString() is called. This method does not write to the database, so callers must
        // record the upload result themselves.
        JSONObject request = new JSONObject();

        try {
            request.put("foodDetails", orderRootBean.getFoodDetails());
            request.put("order", orderRootBean.getOrder());
            request.put("orderExtra", orderRootBean.getOrderExtra());
            request.put("payDetails", orderRootBean.getPayDetails());
            Log.i("result", request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), request.toString());
        RetrofitManager.getInstance().getRequestService().fetchPush(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // The untyped response is turned back into JSON text and parsed into
                        // BaseApiResponse, so any fields it lacks are left at their defaults.
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(value),
                                new TypeReference<BaseApiResponse>() {
                                });
                        listener.SuccessListener(baseApiResponse);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every network or parse failure reaches the listener as an empty string,
                        // with no detail about the cause.
                        listener.ErrorListener("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 反结账
     */

    public static void refoundOrderSubmit(OrderRootBean orderRootBean, final OrderSubmitListener listener) {
        // The reversal is built by changing the objects returned by the bean's getters, not fresh
        // copies of them. The order, its food list and its pay rows are altered before sending.
        JSONObject request = new JSONObject();

        Order order = orderRootBean.getOrder();
        List<FoodDetails> foodDetails = orderRootBean.getFoodDetails();
        List<PayDetails> payDetails = orderRootBean.getPayDetails();
        //写订单
        order.setDebtMoney("0");
        order.setFreeMoney("0");
        order.setMoney("0");
        order.setPreferentialMoney("0");
        order.setRealMoney("0");
        order.setRebateMoney("0");
        // The order number itself is not changed, so reverseOrder points at the same number the
        // request carries.
        order.setReverseOrder(order.getOrderNo());//关联老订单
        //写细单
        List<FoodDetails> newList = new ArrayList<>();
        for (FoodDetails food : foodDetails) {
            // Each copy gets sign 2 and has its money, count and paid-in values negated by
            // prefixing a minus sign. Food money "12.50" with count 3 becomes "-12.50" with count
            // -3.
            FoodDetails newFood = BeanUtils.modelAconvertoB(food, FoodDetails.class);
            newFood.setSign(2);
            newFood.setFoodMoney("-" + food.getFoodMoney());
            String s = "-" + food.getCount();
            newFood.setCount(Integer.parseInt(s));
            newFood.setPaidin("-" + food.getPaidin());
            newList.add(newFood);
        }
        // The list sent therefore holds the original rows followed by their negated copies. Two
        // food rows become four.
        foodDetails.addAll(newList);
        //写支付方式
        for (PayDetails details : payDetails) {
            // Every pay amount is sent as "0", matching the zeroed totals written on the order
            // above.
            details.setPayMoney("0");
        }

                try {
                    request.put("foodDetails", foodDetails);
                    request.put("order", order);
                    request.put("orderExtra", orderRootBean.getOrderExtra());
                    request.put("payDetails", payDetails);
                    Log.i("result", request.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), request.toString());
                // Uses the reverse endpoint, and the response and error handling are the same as
                // in OrderSubmit.
                RetrofitManager.getInstance().getRequestService().fetchReverse(requestBody)
                        .compose(RxSchedulers.io_main())
                        .subscribeWith(new DisposableObserver<Object>() {
                            @Override
                            public void onNext(Object value) {
                                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(value),
                                        new TypeReference<BaseApiResponse>() {
                                        });
                                listener.SuccessListener(baseApiResponse);
                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.ErrorListener("");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

    }


    /**
     * 根据订单号获取该订单所属的所有网购优惠
     *
     * @return
     */
    public static List<NetDiscount> getNetDiscountsWithOrderNo(String orderNo) {
        // Returns every NetDiscount row whose orderNo equals the given number, or an empty list
        // when there are none.
        return netDiscountDao.queryBuilder().where(NetDiscountDao.Properties.OrderNo.eq(orderNo)).list();
    }
}
