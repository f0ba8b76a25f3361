/*
 * Carries the pay-method report query: store code, begin and end time, and optional filters by
 * order, table and receiver, plus an invoiced flag. Unlike the flow requests it has no page
 * fields. All nine fields are strings, with only getters and setters.
 */
package com.norvolia.server.neweserver.activity.reportform.bean;

/**
 * Query of the pay-method report: store, time range and optional order / table / receiver
 * filters.
 */
public class PayMethodRequest {
    private String orderNo;
    private String storeCode;
    private String tableNo;
    private String tableName;
    private String receiverNo;
    private String receiverName;
    /**
     * Kept as a String rather than a boolean, so unset reads null and the caller chooses the text
     * it sends.
     */
    private String invoiced;
    /**
     * Times are passed through unchanged; nothing here checks their format or that begin comes
     * before end.
     */
    private String beginTime;
    private String endTime;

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

    public String getInvoiced() {
        return invoiced;
    }

    public void setInvoiced(String invoiced) {
        this.invoiced = invoiced;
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
