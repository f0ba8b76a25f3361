/*
 * Plain bean for one ready-made remark: an id, the remark text, its code and name, and the store
 * code, filled through the full constructor or through the no-argument one plus setters.
 */
package com.norvolia.server.neweserver.bean;

/**
 * A ready-made order remark offered on the remark screen.
 */
public class DishRemark {
    private int id;
    private String remark;
    private String remarkCode;
    private String remarkName;
    private String storeCode;

    public DishRemark() {
    }

    /**
     * All four parameters after id are Strings, so an argument in the wrong place compiles
     * unnoticed; keep remark, remarkCode, remarkName, storeCode in this order.
     */
    public DishRemark(int id, String remark, String remarkCode, String remarkName, String storeCode) {
        this.id = id;
        this.remark = remark;
        this.remarkCode = remarkCode;
        this.remarkName = remarkName;
        this.storeCode = storeCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkCode() {
        return remarkCode;
    }

    public void setRemarkCode(String remarkCode) {
        this.remarkCode = remarkCode;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
