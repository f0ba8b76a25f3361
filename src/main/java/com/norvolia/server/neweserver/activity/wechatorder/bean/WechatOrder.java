/*
 * Holds one order's header values as a Serializable bean with a getter and a setter per field. An
 * instance can be passed between screens as a Serializable extra, or filled by a reflective parser
 * through the implicit no-argument constructor. toString lists every field except dayWater.
 */
package com.norvolia.server.neweserver.activity.wechatorder.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized earlier then fail to read back.
 */
public class WechatOrder implements Serializable {


    private String businessTime;
    /**
     * debtFlag is an int read as 0 when never set; debtMoney is kept separately, and nothing here
     * ties the two together.
     */
    private int debtFlag;
    private double debtMoney;
    private double freeMoney;
    /**
     * money, realMoney, preferentialMoney, rebateMoney and freeMoney are independent doubles; this
     * class computes and checks no total.
     */
    private double money;
    private String orderNo;
    private int orderType;
    /**
     * peopleNumber and orderType stay 0 when the parsed data does not set them.
     */
    private int peopleNumber;
    private double preferentialMoney;
    private double realMoney;
    private double rebateMoney;
    private String storeCode;
    private String tableNo;
    private String vipNumber;

    public String getDayWater() {
        return dayWater;
    }

    public void setDayWater(String dayWater) {
        this.dayWater = dayWater;
    }

    /**
     * Declared after its accessors but still a normal serialized field; it is the one field
     * missing from toString.
     */
    private String dayWater;

    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public double getRebateMoney() {
        return rebateMoney;
    }

    public void setRebateMoney(double rebateMoney) {
        this.rebateMoney = rebateMoney;
    }

    public double getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(double realMoney) {
        this.realMoney = realMoney;
    }

    public double getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(double preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getFreeMoney() {
        return freeMoney;
    }

    public void setFreeMoney(double freeMoney) {
        this.freeMoney = freeMoney;
    }

    public double getDebtMoney() {
        return debtMoney;
    }

    public void setDebtMoney(double debtMoney) {
        this.debtMoney = debtMoney;
    }

    public int getDebtFlag() {
        return debtFlag;
    }

    public void setDebtFlag(int debtFlag) {
        this.debtFlag = debtFlag;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    @Override
    public String toString() {
        // Strings that were never set print as null inside the quotes, for example tableNo='null'.
        return "WechatOrder{" +
                "businessTime='" + businessTime + '\'' +
                ", debtFlag=" + debtFlag +
                ", debtMoney=" + debtMoney +
                ", freeMoney=" + freeMoney +
                ", money=" + money +
                ", orderNo='" + orderNo + '\'' +
                ", orderType=" + orderType +
                ", peopleNumber=" + peopleNumber +
                ", preferentialMoney=" + preferentialMoney +
                ", realMoney=" + realMoney +
                ", rebateMoney=" + rebateMoney +
                ", storeCode='" + storeCode + '\'' +
                ", tableNo='" + tableNo + '\'' +
                ", vipNumber='" + vipNumber + '\'' +
                '}';
    }
}
