/*
 * Holds one order's delivery address: consignee name and address, coordinates, consumer name and
 * phone, keyed by orderNo and storeCode. It has no behaviour beyond getters and setters, and it
 * can be built empty or with every field at once.
 */
package com.norvolia.server.neweserver.activity.order.orderbean;

import java.io.Serializable;

/**
 * Delivery address of an order, linked to it by orderNo.
 */
public class OrderAddress implements Serializable {
    private String consigneeAddress;//收货地址
    /**
     * Latitude and longitude are kept as strings, so they come back exactly as set and are never
     * parsed or range-checked here.
     */
    private String consigneeLatitude;
    private String consigneeLongitude;
    private String consigneeName;//收货人
    private String consumerName;//消费者名字
    private String consumerPhone;//消费者电话
    /**
     * A primitive, so it reads 0 until set, while the string fields read null.
     */
    private int id;
    private String orderNo;
    private String storeCode;

    /**
     * Leaves every field at its default, for code that fills the object through setters.
     */
    public OrderAddress() {
    }

    /**
     * Arguments follow field order. Eight of the nine are Strings, so two adjacent ones swapped at
     * a call site still compile.
     */
    public OrderAddress(String consigneeAddress, String consigneeLatitude, String consigneeLongitude, String consigneeName, String consumerName, String consumerPhone, int id, String orderNo, String storeCode) {
        this.consigneeAddress = consigneeAddress;
        this.consigneeLatitude = consigneeLatitude;
        this.consigneeLongitude = consigneeLongitude;
        this.consigneeName = consigneeName;
        this.consumerName = consumerName;
        this.consumerPhone = consumerPhone;
        this.id = id;
        this.orderNo = orderNo;
        this.storeCode = storeCode;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getConsigneeLatitude() {
        return consigneeLatitude;
    }

    public void setConsigneeLatitude(String consigneeLatitude) {
        this.consigneeLatitude = consigneeLatitude;
    }

    public String getConsigneeLongitude() {
        return consigneeLongitude;
    }

    public void setConsigneeLongitude(String consigneeLongitude) {
        this.consigneeLongitude = consigneeLongitude;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
