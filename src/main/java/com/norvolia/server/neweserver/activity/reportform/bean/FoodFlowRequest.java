/*
 * Carries the food-flow report query: store code, begin and end time, page number and size, plus
 * optional filters by big class, food name, food number and ordering person. It has only getters
 * and setters, with no checks.
 */
package com.norvolia.server.neweserver.activity.reportform.bean;

/**
 * Query of the food-flow report: store, time range, page and optional dish filters.
 */
public class FoodFlowRequest {
    private String storeCode;
    private String beginTime;
    private String endTime;
    /**
     * pageNo and pageSize are primitives, so an unset page reads 0 rather than null.
     */
    private int pageNo;
    private int pageSize;
    /**
     * These four filters stay null until set, so a caller leaves out any filter it does not use.
     */
    private String bigClass;
    private String foodName;
    private String foodNumber;
    private String orderPeople;

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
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

    public String getBigClass() {
        return bigClass;
    }

    public void setBigClass(String bigClass) {
        this.bigClass = bigClass;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodNumber() {
        return foodNumber;
    }

    public void setFoodNumber(String foodNumber) {
        this.foodNumber = foodNumber;
    }

    public String getOrderPeople() {
        return orderPeople;
    }

    public void setOrderPeople(String orderPeople) {
        this.orderPeople = orderPeople;
    }
}
