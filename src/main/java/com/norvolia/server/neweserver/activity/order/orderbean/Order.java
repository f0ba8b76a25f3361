/*
 * Serializable header of one order, holding totals and counts that are written out through
 * fastjson plus state kept only locally. Fields marked @JSONField(serialize = false) are left out
 * of JSON output: orderState, isUpload, isFaile, isOpen, id and the attached OrderExtra.
 * reverseOrder and the money fields carry no such mark. OrderRootBean holds an Order next to its
 * own OrderExtra, so in JSON the extra details travel through the root rather than through this
 * object.
 */
package com.norvolia.server.neweserver.activity.order.orderbean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 订单类
 */

public class Order implements Serializable{
    private String businessTime;//时间段
    /**
     * Starts at 1, while debtMoney, freeMoney, preferentialMoney and rebateMoney all start as "0",
     * so none of these is null on a fresh instance.
     */
    private int debtFlag = 1;//1不是 2是
    private String debtMoney = "0";//欠款信息
    private String freeMoney = "0";//抹零
    /**
     * money and realMoney have no default and stay null until set; nothing here derives one from
     * the other or from the discount fields.
     */
    private String money;//总金额
    private String orderNo;//编号
    /**
     * Unless set, an order takes the takeaway code rather than the in-store code 3.
     */
    private int orderType = 4;//3到店4外卖
    private int peopleNumber = 1;  //就餐人数
    private String preferentialMoney = "0";  //优惠金额

    private String realMoney;  //真实金额
    private String rebateMoney = "0";//美团:折扣金额
    private String storeCode;//该订单店家编号
    private String storeName;//该订单店家名称

    /**
     * This field and the four after it carry Java serialization but are marked to be left out of
     * fastjson output.
     */
    @JSONField(serialize = false)
    private int orderState = 0;//订单状态
    @JSONField(serialize = false)
    private boolean isUpload = false;//是否上传服务器，为true，代表已经上传，为false，代表没有上传
    /**
     * Starts true on every new instance; only the full constructor or setIsFaile changes it.
     */
    @JSONField(serialize = false)
    private boolean isFaile = true;//是否作废
    @JSONField(serialize = false)
    private boolean isOpen = true;//是否展开
    /**
     * A Long, so null until setId or the full constructor supplies it.
     */
    @JSONField(serialize = false)
    private Long id;//对应数据库本地缓存订单的ID

    /**
     * Not assigned by either constructor; only setOrderExtra sets it.
     */
    @JSONField(serialize = false)
    private OrderExtra mOrderExtra;

    /**
     * Not annotated, so unlike the fields above it is not excluded from JSON output; neither
     * constructor sets it.
     */
    private String reverseOrder;

    public Order() {
    }

    /**
     * Sets id, orderState, isUpload, isFaile and every money, count and store field, but not
     * reverseOrder; isOpen keeps true and mOrderExtra stays null.
     */
    public Order(Long id,String businessTime, int debtFlag, String debtMoney, String freeMoney,String money,
                 String orderNo, int orderType, int peopleNumber,
                 String preferentialMoney, String realMoney, String rebateMoney,
                 String storeCode, String storeName,int orderState,boolean isUpload,boolean isFaile) {
        this.id=id;
        this.businessTime = businessTime;
        this.debtFlag = debtFlag;
        this.debtMoney = debtMoney;
        this.freeMoney = freeMoney;
        this.money = money;
        this.orderNo = orderNo;
        this.orderType = orderType;
        this.peopleNumber = peopleNumber;
        this.preferentialMoney = preferentialMoney;
        this.realMoney = realMoney;
        this.rebateMoney = rebateMoney;
        this.storeCode = storeCode;
        this.storeName = storeName;
        this.orderState = orderState;
        this.isUpload = isUpload;
        this.isFaile = isFaile;
    }

    public String getReverseOrder() {
        return reverseOrder;
    }

    public void setReverseOrder(String reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    public OrderExtra getOrderExtra() {
        return mOrderExtra;
    }

    public void setOrderExtra(OrderExtra orderExtra) {
        mOrderExtra = orderExtra;
    }

    /**
     * isOpen()/setOpen and getIsOpen()/setIsOpen read and write the same field, so either pair may
     * be used.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Get-prefixed boolean accessors keep the property names isFaile and isUpload as spelled in
     * the fields.
     */
    public boolean getIsFaile() {
        return isFaile;
    }

    public void setIsFaile(boolean faile) {
        isFaile = faile;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean upload) {
        isUpload = upload;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getRebateMoney() {
        return rebateMoney;
    }

    public void setRebateMoney(String rebateMoney) {
        this.rebateMoney = rebateMoney;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(String preferentialMoney) {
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFreeMoney() {
        return freeMoney;
    }

    public void setFreeMoney(String freeMoney) {
        this.freeMoney = freeMoney;
    }

    public String getDebtMoney() {
        return debtMoney;
    }

    public void setDebtMoney(String debtMoney) {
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

    /**
     * The exclusion is marked on this getter as well as on the field.
     */
    @JSONField(serialize = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean open) {
        isOpen = open;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }
}
