package com.norvolia.server.neweserver.activity.order.orderbean;

import java.io.Serializable;

/**
 * One payment of an order, linked to it by orderNo. payMode is a pay-mode code (CodeConstant.PAY_TYPE_*
 * or a configured PayMode's payModeId); payName is filled only when the payment comes with a name.
 */
public class PayDetails implements Serializable {
    private String orderNo;
    private int payMode;//支付方式
    private String payMoney;//支付金额
    private String paySign;//支付流水号
    private String payTime;//支付时间
    private String payName;//支付方式名称

    public PayDetails() {
    }

    public PayDetails(String orderNo, int payMode, String payMoney, String paySign, String payTime, String payName) {
        this.orderNo = orderNo;
        this.payMode = payMode;
        this.payMoney = payMoney;
        this.paySign = paySign;
        this.payTime = payTime;
        this.payName = payName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }
}
