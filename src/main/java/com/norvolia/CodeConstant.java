package com.norvolia;

public class CodeConstant {

    public static final int SUCCESS = 200;

    public static final int TYPE_BEFORE = 1;//之前
    public static final int TYPE_AFTER = 2;//之后

    /**
     * Order pay types are numbered differently from the PAY_TYPE set below (WeChat is 1 here but 3
     * there), so never mix the two sets.
     */
    public static int ORDER_PAY_TYPE_WX = 1;//微信支付
    public static int ORDER_PAY_TYPE_ALIPAY = 2;//支付宝支付
    public static int PAY_TYPE_XJ = 1;//现金
    public static int PAY_TYPE_ALIPAY = 2;//支付宝
    public static int PAY_TYPE_WX = 3;//微信
    public static int PAY_TYPE_MEMBER = 4;//会员
    public static int PAY_TYPE_QK = 5;//抹零
    public static int PAY_TYPE_MD = 6;//免单
    public static int PAY_TYPE_MEMBER_YHQ = 7;//会员优惠券
    public static int PAY_TYPE_YHQ = 8;//优惠券

    public static int EVENT_ORDER =1;//下单页面跳转参数
}
