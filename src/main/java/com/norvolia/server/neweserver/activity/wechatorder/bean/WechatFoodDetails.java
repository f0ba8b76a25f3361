/*
 * Holds one food line of an order as a plain data bean with a getter and a setter for every field.
 * An instance can be built empty and then filled through setters, as reflective JSON parsers do,
 * or all at once through the full constructor. toString prints every field except orderNo and
 * batchNum.
 */
package com.norvolia.server.neweserver.activity.wechatorder.bean;

/**
 * Unlike WechatOrder, this class is not Serializable, so as it stands it cannot go into a Bundle
 * or Intent as a Serializable extra.
 */
public class WechatFoodDetails {
    /**
     * count is a double, so fractional values such as 0.5 are stored as given.
     */
    private double count;
    private String ename;
    /**
     * foodMoney, paidin, preferentialMoney and rebateMoney are stored as received; nothing here
     * derives one from another, so callers must keep them consistent.
     */
    private double foodMoney;
    private String foodName;
    private String foodNumber;
    private String orderTime;
    private double paidin;
    private double preferentialMoney;
    private double price;
    /**
     * priceMode, rebate and sign are plain ints and read as 0 when never set.
     */
    private int priceMode;
    private int rebate;
    private double rebateMoney;
    private String remark;
    private int sign;
    private String taste;
    private String unit;
    private String orderNo;
    private String batchNum;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getRebateMoney() {
        return rebateMoney;
    }

    public void setRebateMoney(double rebateMoney) {
        this.rebateMoney = rebateMoney;
    }

    public int getRebate() {
        return rebate;
    }

    public void setRebate(int rebate) {
        this.rebate = rebate;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(double preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public double getPaidin() {
        return paidin;
    }

    public void setPaidin(double paidin) {
        this.paidin = paidin;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getFoodNumber() {
        return foodNumber;
    }

    public void setFoodNumber(String foodNumber) {
        this.foodNumber = foodNumber;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public double getFoodMoney() {
        return foodMoney;
    }

    public void setFoodMoney(double foodMoney) {
        this.foodMoney = foodMoney;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    /**
     * Arguments follow the order in which the fields are declared. Several neighbours share a
     * type, for example paidin, preferentialMoney and price, so swapping two of them at a call
     * site still compiles and silently stores the wrong values.
     */
    public WechatFoodDetails(double count, String ename, double foodMoney, String foodName, String foodNumber, String orderTime, double paidin, double preferentialMoney, double price, int priceMode, int rebate, double rebateMoney, String remark, int sign, String taste, String unit, String orderNo, String batchNum) {
        this.count = count;
        this.ename = ename;
        this.foodMoney = foodMoney;
        this.foodName = foodName;
        this.foodNumber = foodNumber;
        this.orderTime = orderTime;
        this.paidin = paidin;
        this.preferentialMoney = preferentialMoney;
        this.price = price;
        this.priceMode = priceMode;
        this.rebate = rebate;
        this.rebateMoney = rebateMoney;
        this.remark = remark;
        this.sign = sign;
        this.taste = taste;
        this.unit = unit;
        this.orderNo = orderNo;
        this.batchNum = batchNum;
    }

    /**
     * Leaves strings null and numbers 0 until setters run; toString then prints null for each
     * unset text field.
     */
    public WechatFoodDetails() {
    }

    @Override
    public String toString() {
        // orderNo and batchNum are left out, so lines from different orders can print identically.
        return "WechatFoodDetails{" +
                "count=" + count +
                ", ename='" + ename + '\'' +
                ", foodMoney=" + foodMoney +
                ", foodName='" + foodName + '\'' +
                ", foodNumber='" + foodNumber + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", paidin=" + paidin +
                ", preferentialMoney=" + preferentialMoney +
                ", price=" + price +
                ", priceMode=" + priceMode +
                ", rebate=" + rebate +
                ", rebateMoney=" + rebateMoney +
                ", remark='" + remark + '\'' +
                ", sign=" + sign +
                ", taste='" + taste + '\'' +
                ", unit='" + unit + '\'' +
                '}';
    }

    public String getBatchNum() {
        return batchNum;
    }

    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
