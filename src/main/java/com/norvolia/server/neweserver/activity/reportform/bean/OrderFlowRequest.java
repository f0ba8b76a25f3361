/*
 * Carries the order-flow query: a store code, optional filters by order number, table number or
 * name, and receiver number or name. It also holds the begin and end time and the page number and
 * size. It has only getters and setters; nothing checks that times are ordered or that a page is
 * positive.
 */
package com.norvolia.server.neweserver.activity.reportform.bean;

/**
 * Query of the order-flow and order-total reports: store, optional order / table / receiver
 * filters, the time range and the page.
 */
public class OrderFlowRequest {
    private String storeCode;
    private String orderNo;
    private String tableNo;
    private String tableName;
    private String receiverNo;
    private String receiverName;
    /**
     * Primitives, so an unset pageNo or pageSize reads 0, while every String field reads null
     * until set.
     */
    private int pageNo;
    private int pageSize;
    /**
     * Times are plain strings passed through unchanged, so their format is whatever the caller
     * writes.
     */
    private String beginTime;
    private String endTime;

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
