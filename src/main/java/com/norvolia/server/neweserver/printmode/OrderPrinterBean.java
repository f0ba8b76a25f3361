/*
 * A plain holder that carries one order's printable values to the Bluetooth templates. Header
 * values, dish lines, pay lines and discounts are set separately by the caller. The bean does no
 * formatting or arithmetic of its own, so every value must arrive already in its printed form.
 * Nested SkuItemBean and PayItemBean describe single lines.
 */
package com.norvolia.server.neweserver.printmode;

import com.norvolia.server.neweserver.activity.order.orderbean.NetDiscount;

import java.util.List;

/**
 * An order as the Bluetooth templates SettleAccountsOrder.vm and order.vm read it (bound as
 * "printBean"). Amounts are ready-made text such as "￥12.00"; fields left unset are null.
 */
public class OrderPrinterBean {
    /**
     * Remark for the whole order, separate from the per-dish remark in SkuItemBean.
     */
    private String remark;
    private String orderNumber;
    private String orderTime;
    private String orderCashier;
    private String orderNo;
    private String orderMoney;
    /**
     * The three order amounts are kept as independent texts, so nothing here checks that they add
     * up.
     */
    private String orderPreferentialMoney;
    private String orderRealMoney;
    /**
     * Lines appear in whatever order the caller's list holds them.
     */
    private List<SkuItemBean> skuList;
    private String tableNo;
    private List<PayItemBean> payList;
    /**
     * Uses the order screen's NetDiscount type as is, so its fields follow that class.
     */
    private List<NetDiscount> netDiscounts;
    private String consumer;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderCashier() {
        return orderCashier;
    }

    public void setOrderCashier(String orderCashier) {
        this.orderCashier = orderCashier;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderPreferentialMoney() {
        return orderPreferentialMoney;
    }

    public void setOrderPreferentialMoney(String orderPreferentialMoney) {
        this.orderPreferentialMoney = orderPreferentialMoney;
    }

    public String getOrderRealMoney() {
        return orderRealMoney;
    }

    public void setOrderRealMoney(String orderRealMoney) {
        this.orderRealMoney = orderRealMoney;
    }

    public List<SkuItemBean> getSkuList() {
        return skuList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show in the bean; the same
     * holds for the other list setters.
     */
    public void setSkuList(List<SkuItemBean> skuList) {
        this.skuList = skuList;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public List<PayItemBean> getPayList() {
        return payList;
    }

    public void setPayList(List<PayItemBean> payList) {
        this.payList = payList;
    }

    public List<NetDiscount> getNetDiscounts() {
        return netDiscounts;
    }

    public void setNetDiscounts(List<NetDiscount> netDiscounts) {
        this.netDiscounts = netDiscounts;
    }

    public String getConsumer() {
        return consumer;
    }

    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    /**
     * One dish line: count, name, money (empty on the kitchen slip) and an optional taste remark.
     */
    public static class SkuItemBean {
        /**
         * Count is text like the amounts, so a value such as "2" is printed exactly as given.
         */
        private String skuCount;
        private String skuName;
        private String skuMoney;
        private String remark;

        public String getSkuCount() {
            return skuCount;
        }

        public void setSkuCount(String skuCount) {
            this.skuCount = skuCount;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSkuMoney() {
            return skuMoney;
        }

        public void setSkuMoney(String skuMoney) {
            this.skuMoney = skuMoney;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * One payment line, for example ("Cash", "￥30.00"). Its fields are set only through the
     * constructor and have no setters, so a line cannot change after creation.
     */
    public static class PayItemBean {
        private String payName;
        private String payMoney;

        public PayItemBean(String payName, String payMoney) {
            this.payName = payName;
            this.payMoney = payMoney;
        }

        public String getPayName() {
            return payName;
        }

        public String getPayMoney() {
            return payMoney;
        }
    }
}
