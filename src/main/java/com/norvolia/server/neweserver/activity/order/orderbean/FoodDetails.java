/*
 * Serializable bean for one dish line of an order, with every amount held as a String and most
 * text fields defaulting to "" rather than null. Callers either fill it through the full
 * constructor or start from the no-arg constructor and use setters. OrderRootBean.setFoodDetails
 * takes the second route, copying name, price, count, unit and category from each Food. It also
 * adds zero-priced rows, flagged through setPackageCount, for each package content with a positive
 * portion count. The class holds no logic beyond field access and toString.
 */
package com.norvolia.server.neweserver.activity.order.orderbean;

import java.io.Serializable;

public class FoodDetails implements Serializable {
    /**
     * OrderRootBean fills this from the dish's type name joined with "", so a null type name
     * arrives as the text "null"; package rows get the fixed text "套餐".
     */
    private String bigClass = "";//美团:大分类    百度:大分类    淘点点:根分类    口碑:商品大类目

    /**
     * Plain int that starts at 0; for a package row OrderRootBean stores the parent's count times
     * the content's portion count, e.g. 2 dishes × 3 portions = 6.
     */
    private int count;//美团:数量    百度:数量

    /**
     * Starts at 1 on every new instance, as do priceMode, rebateMode and sign, while rebate starts
     * at 0; the full constructor overwrites all of them with whatever the caller passes.
     */
    private int deduct = 1;//1不折扣 2折扣百度:可折扣
    private String deductMoney = "0";//百度:折扣金额

    private String ename;//英文

    /**
     * OrderRootBean sets this to the unit price times count, formatted by StringUtils.TWO (e.g.
     * "12.5" × 2 gives the formatted 25.0), and to "0" on package rows.
     */
    private String foodMoney;//美团:让利合计    百度:总原价   淘点点:产品总金额
    private String foodName;//美团:产品名称    百度:产品名   淘点点:菜式名称    口碑:商品名称

    /**
     * Filled from the dish code joined with "", so a numeric code becomes text.
     */
    private String foodNumber;//美团:商家编码    百度:菜品编号or产品id   淘点点:菜式代码    口碑:商品Id

    private String middleClass = "";//美团:包含规格    百度:中分类    淘点点:子分类    口碑:商品小类目
    private String orderMachine="";//百度:平台单据号

    /**
     * Has no default and is not set by OrderRootBean.setFoodDetails, so rows built there carry a
     * null order number until setOrderNo runs.
     */
    private String orderNo;

    private String orderPeople="";//百度:下单人电话

    private String orderTime="";//百度:下单时间

    /**
     * OrderRootBean sets this to the same value as foodMoney, so no discount is subtracted at that
     * point.
     */
    private String paidin;//美团:实际金额（总价-让利）

    private String preferentialMoney;  //美团:优惠金额   百度:优惠总额

    /**
     * Kept as the dish's price string unchanged; the arithmetic in OrderRootBean parses the Food's
     * price, not this field.
     */
    private String price;//美团:单价    百度:原单价    淘点点:菜式单价    口碑:商品单价

    private int priceMode = 1;//美团:调价单 1原价 2新价    百度:调价1原价 2新价

    private int rebate = 0;//美团:是否折扣 0不折 1折扣    百度:折扣

    private int rebateMode = 1;//百度:折扣模式  1打X折 2金额优惠

    private String rebateMoney = "0";//百度:折扣金额

    private String remark = "";//百度:菜品描述

    private String returnReason = "";//百度:退货原因

    private int sign = 1;//百度:是否正常商品1正常2赠送后厨备注
    /**
     * OrderRootBean writes the same type name here as in bigClass.
     */
    private String smallClass = "";//百度:菜品小类    百度:小分类 美团:小分类    淘点点:子分类    口碑:商品小类目

    private String taste = "";//百度:菜品口味    美团:美食规格
    private String unit = "";//单位
    /**
     * True only on rows that stand for contents of a set meal; such rows sit right after their
     * parent row and carry "0" for price, foodMoney and paidin.
     */
    private boolean isPackageCount = false;//是否是套餐数量子项

    /**
     * Leaves each field at its declared default: orderNo, foodName, price and the other
     * undefaulted strings stay null, and count stays 0.
     */
    public FoodDetails() {
    }

    /**
     * Assigns every field except isPackageCount, which stays false; passing null for a field whose
     * default is "" replaces that default with null.
     */
    public FoodDetails(String orderNo, String bigClass, int count, int deduct, String deductMoney, String ename, String foodMoney, String foodName, String foodNumber, String middleClass, String orderMachine, String orderPeople, String orderTime, String paidin, String preferentialMoney, String price, int priceMode, int rebate, int rebateMode, String rebateMoney, String remark, String returnReason, int sign, String smallClass, String taste, String unit) {
        this.orderNo = orderNo;
        this.bigClass = bigClass;
        this.count = count;
        this.deduct = deduct;
        this.deductMoney = deductMoney;
        this.ename = ename;
        this.foodMoney = foodMoney;
        this.foodName = foodName;
        this.foodNumber = foodNumber;
        this.middleClass = middleClass;
        this.orderMachine = orderMachine;
        this.orderPeople = orderPeople;
        this.orderTime = orderTime;
        this.paidin = paidin;
        this.preferentialMoney = preferentialMoney;
        this.price = price;
        this.priceMode = priceMode;
        this.rebate = rebate;
        this.rebateMode = rebateMode;
        this.rebateMoney = rebateMoney;
        this.remark = remark;
        this.returnReason = returnReason;
        this.sign = sign;
        this.smallClass = smallClass;
        this.taste = taste;
        this.unit = unit;
    }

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

    public String getSmallClass() {
        return smallClass;
    }

    public void setSmallClass(String smallClass) {
        this.smallClass = smallClass;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRebateMode() {
        return rebateMode;
    }

    public void setRebateMode(int rebateMode) {
        this.rebateMode = rebateMode;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(String preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public String getPaidin() {
        return paidin;
    }

    public void setPaidin(String paidin) {
        this.paidin = paidin;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderPeople() {
        return orderPeople;
    }

    public void setOrderPeople(String orderPeople) {
        this.orderPeople = orderPeople;
    }

    public String getOrderMachine() {
        return orderMachine;
    }

    public void setOrderMachine(String orderMachine) {
        this.orderMachine = orderMachine;
    }

    public String getMiddleClass() {
        return middleClass;
    }

    public void setMiddleClass(String middleClass) {
        this.middleClass = middleClass;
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

    public String getFoodMoney() {
        return foodMoney;
    }

    public void setFoodMoney(String foodMoney) {
        this.foodMoney = foodMoney;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getDeductMoney() {
        return deductMoney;
    }

    public void setDeductMoney(String deductMoney) {
        this.deductMoney = deductMoney;
    }

    public int getDeduct() {
        return deduct;
    }

    public void setDeduct(int deduct) {
        this.deduct = deduct;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBigClass() {
        return bigClass;
    }

    public void setBigClass(String bigClass) {
        this.bigClass = bigClass;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The getter and setter are named isPackageCount and setPackageCount, so bean tools see a
     * property called packageCount.
     */
    public boolean isPackageCount() {
        return isPackageCount;
    }

    public void setPackageCount(boolean packageCount) {
        isPackageCount = packageCount;
    }

    @Override
    public String toString() {
        // Leaves out isPackageCount, and prints the money fields without quotes while quoting the
        // other strings.
        return "FoodDetails{" +
                "orderNo='" + orderNo + '\'' +
                ", bigClass='" + bigClass + '\'' +
                ", count=" + count +
                ", deduct=" + deduct +
                ", deductMoney=" + deductMoney +
                ", ename='" + ename + '\'' +
                ", foodMoney=" + foodMoney +
                ", foodName='" + foodName + '\'' +
                ", foodNumber='" + foodNumber + '\'' +
                ", middleClass='" + middleClass + '\'' +
                ", orderMachine='" + orderMachine + '\'' +
                ", orderPeople='" + orderPeople + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", paidin=" + paidin +
                ", preferentialMoney=" + preferentialMoney +
                ", price=" + price +
                ", priceMode=" + priceMode +
                ", rebate=" + rebate +
                ", rebateMode=" + rebateMode +
                ", rebateMoney=" + rebateMoney +
                ", remark='" + remark + '\'' +
                ", returnReason='" + returnReason + '\'' +
                ", sign=" + sign +
                ", smallClass='" + smallClass + '\'' +
                ", taste='" + taste + '\'' +
                ", unit='" + unit + '\'' +
                '}';
    }

    public String getRebateMoney() {
        return rebateMoney;
    }

    public void setRebateMoney(String rebateMoney) {
        this.rebateMoney = rebateMoney;
    }
}
