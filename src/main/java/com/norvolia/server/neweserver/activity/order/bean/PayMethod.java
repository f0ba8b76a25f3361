/*
 * Holds one payment option for the order screen: its display name, its id and whether it is
 * selected, defaulting to empty strings and unselected.
 */
package com.norvolia.server.neweserver.activity.order.bean;

/**
 * 付款方式类
 * */
public class PayMethod {
    //是否被选中付款
    private boolean isCheck = false;
    //付款方式名称
    private String payMethodName = "";
    //付款方式id
    private String payMethodId = "";

    public PayMethod() {
    }

    /**
     * Takes the selection flag, the name and the id, in that order.
     */
    public PayMethod(boolean isCheck, String payMethodName, String payMethodId) {
        this.isCheck = isCheck;
        this.payMethodName = payMethodName;
        this.payMethodId = payMethodId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }

    public String getPayMethodId() {
        return payMethodId;
    }

    public void setPayMethodId(String payMethodId) {
        this.payMethodId = payMethodId;
    }

    @Override
    public String toString() {
        return "PayMethod{" +
                "isCheck=" + isCheck +
                ", payMethodName='" + payMethodName + '\'' +
                ", payMethodId='" + payMethodId + '\'' +
                '}';
    }

    /**
     * getIsCheck and setIsCheck read and write the same field as isCheck and setCheck, so either
     * pair can be used and the two always agree.
     */
    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
