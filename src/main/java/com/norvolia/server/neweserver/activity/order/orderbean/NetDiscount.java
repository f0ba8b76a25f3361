/*
 * Serializable record of one discount applied to an order, tied to it by orderNo and storeCode.
 * discountMode says whether discountMoney is an amount or a rate, and discountType picks the
 * source from the codes listed beside it. It is filled either through the seven-argument
 * constructor or through the no-arg constructor plus setters.
 */
package com.norvolia.server.neweserver.activity.order.orderbean;

import java.io.Serializable;

public class NetDiscount implements Serializable {

    private String discountId;
    private int discountMode;//    1 金额优惠    2 打X折
    /**
     * A double, unlike the String amounts in Order and FoodDetails, so a value such as 0.1 is held
     * in binary floating point rather than as text.
     */
    private double discountMoney;
    private String discountName;
    private int discountType;// 1    美团 2    百度 3    当面付 4    微信买单 5    支付宝买单 6    店长优惠 7    折扣 8    赠送 9    微信支付 10    支付宝 11    拉卡拉支付 12    畅立收
    private String orderNo;
    private String storeCode;



    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public int getDiscountMode() {
        return discountMode;
    }

    public void setDiscountMode(int discountMode) {
        this.discountMode = discountMode;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    /**
     * Assigns all seven fields as passed, with no checks on the mode or type codes.
     */
    public NetDiscount(String discountId, int discountMode, double discountMoney, String discountName, int discountType, String orderNo, String storeCode) {
        this.discountId = discountId;
        this.discountMode = discountMode;
        this.discountMoney = discountMoney;
        this.discountName = discountName;
        this.discountType = discountType;
        this.orderNo = orderNo;
        this.storeCode = storeCode;
    }

    /**
     * Leaves the strings null and discountMode, discountType and discountMoney at 0, a mode and
     * type outside the listed codes.
     */
    public NetDiscount() {
    }

    @Override
    public String toString() {
        // Prints discountMoney through double-to-string conversion, e.g. 5.0 rather than 5.
        return "NetDiscount{" +
                "discountId='" + discountId + '\'' +
                ", discountMode=" + discountMode +
                ", discountMoney=" + discountMoney +
                ", discountName='" + discountName + '\'' +
                ", discountType=" + discountType +
                ", orderNo='" + orderNo + '\'' +
                ", storeCode='" + storeCode + '\'' +
                '}';
    }
}
