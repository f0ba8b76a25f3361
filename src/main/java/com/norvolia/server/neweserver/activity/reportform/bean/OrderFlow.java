package com.norvolia.server.neweserver.activity.reportform.bean;

import java.io.Serializable;

/**
 * One order of the order-flow report, as the server lists it. Amounts are text, as the
 * server sends them. Serializable, so a row can travel to the detail screen in an Intent.
 */
public class OrderFlow implements Serializable {
    //订单号
    private String orderNo;
    //应收金额
    private String money;
    //优惠金额
    private String preferentialMoney;
    //免单金额
    private String freeMoney;
    //实收金额
    private String realMoney;
    //客人数
    private String peopleNumber;
    private String receiverName;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(String preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public String getFreeMoney() {
        return freeMoney;
    }

    public void setFreeMoney(String freeMoney) {
        this.freeMoney = freeMoney;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
}
