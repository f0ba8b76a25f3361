/*
 * Serializable holder for the secondary details of one order: times, customer and consumer
 * contact, table and waiter, membership numbers, and invoice and order-turn flags. Most text
 * fields start as "" so they read as empty rather than null. orderNo, machineNumber and
 * consumerPhone start null, and orderNumber starts at 0. It links to an order only through its own
 * orderNo, which nothing here keeps equal to Order.orderNo. Order and OrderRootBean can each hold
 * a reference to one.
 */
package com.norvolia.server.neweserver.activity.order.orderbean;

import java.io.Serializable;

/**
 * 订单附加内容类
 */

public class OrderExtra implements Serializable{

    private String allRemark = "";//备注

    private String beginTime = "";//就餐时间

    private String customInfo = "";//顾客信息

    private String endTime = "";//就餐截至时间

    /**
     * Starts at 2 on a new instance; the full constructor replaces it with the caller's value
     * without checks.
     */
    private int invoiced = 2;//发票

    private String machineNumber;//设备号

    /**
     * Plain int, so 0 until set.
     */
    private int orderNumber;//第几单

    /**
     * No default; set only by the full constructor or setOrderNo.
     */
    private String orderNo;

    /**
     * The receiver fields default to "" like the table and waiter fields, which the comments
     * beside them tie to different order kinds; nothing here enforces which set is filled.
     */
    private String receiverName = "";//接收人名称（百度）

    private String receiverNo = "";  //接收人电话（百度）


    private String tableName = "";//桌位名称(到店)

    private String tableNo = "";//桌位号码(到店)

    /**
     * Starts at 1 on every new instance.
     */
    private int turn = 1;//1已下单2已退单模式

    private String vipCard = "";//会员卡号

    private String vipNumber = "";//会员号码

    private String waiterName = "";//服务员名称(到店)

    private String waiterNumber = "";//服务员号码(到店)

    private String consumerName = "";//消费者名字

    /**
     * Unlike consumerName, starts as null, so callers reading it need a null check.
     */
    private String consumerPhone;//消费者电话

    /**
     * Keeps all declared defaults.
     */
    public OrderExtra() {
    }

    /**
     * Assigns every one of the nineteen fields; a null argument overwrites the "" default of that
     * field.
     */
    public OrderExtra(String orderNo, String allRemark, String beginTime, String customInfo, String endTime, int invoiced, String machineNumber, int orderNumber, String receiverName, String receiverNo, String tableName, String tableNo, int turn, String vipCard, String vipNumber, String waiterName, String waiterNumber, String consumerName, String consumerPhone) {
        this.orderNo = orderNo;
        this.allRemark = allRemark;
        this.beginTime = beginTime;
        this.customInfo = customInfo;
        this.endTime = endTime;
        this.invoiced = invoiced;
        this.machineNumber = machineNumber;
        this.orderNumber = orderNumber;
        this.receiverName = receiverName;
        this.receiverNo = receiverNo;
        this.tableName = tableName;
        this.tableNo = tableNo;
        this.turn = turn;
        this.vipCard = vipCard;
        this.vipNumber = vipNumber;
        this.waiterName = waiterName;
        this.waiterNumber = waiterNumber;
        this.consumerName = consumerName;
        this.consumerPhone = consumerPhone;
    }

    /**
     * The accessors below only read and write their fields, with no trimming or null mapping.
     */
    public String getWaiterNumber() {
        return waiterNumber;
    }

    public void setWaiterNumber(String waiterNumber) {
        this.waiterNumber = waiterNumber;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public void setWaiterName(String waiterName) {
        this.waiterName = waiterName;
    }

    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public String getVipCard() {
        return vipCard;
    }

    public void setVipCard(String vipCard) {
        this.vipCard = vipCard;
    }

    public int getTurn() {
        return turn;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getReceiverNo() {
        return receiverNo;
    }

    public void setReceiverNo(String receiverNo) {
        this.receiverNo = receiverNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getMachineNumber() {
        return machineNumber;
    }

    public void setMachineNumber(String machineNumber) {
        this.machineNumber = machineNumber;
    }

    public int getInvoiced() {
        return invoiced;
    }

    public void setInvoiced(int invoiced) {
        this.invoiced = invoiced;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getAllRemark() {
        return allRemark;
    }

    public void setAllRemark(String allRemark) {
        this.allRemark = allRemark;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getConsumerPhone() {
        return consumerPhone;
    }

    public void setConsumerPhone(String consumerPhone) {
        this.consumerPhone = consumerPhone;
    }
}
