/*
 * Holds one payment method configuration record as plain mutable fields, filled either through the
 * fourteen-argument constructor or through the setters, with no validation or derived values; the
 * isCheck flag sits apart from the record data because no constructor sets it.
 */
package com.norvolia.server.neweserver.bean;

//付款方式配置
public class PayMode {
    /**
     * Starts false for every new instance and changes only through setCheck, so building a record
     * through the full constructor never carries any checked state.
     */
    private boolean isCheck=false;
    /**
     * Both timestamps are kept as raw strings; nothing here parses or compares them, so their
     * format is whatever the caller supplies.
     */
    private String createTime;
    private int delFlag;
    private int frontSettle;
    private int id;
    /**
     * The only floating-point field, since the other numeric fields are int, so callers reading it
     * must expect fractional values.
     */
    private double integralMultiples;
    private int memberRecharge;
    private String payConfig;
    private int payModeId;
    private String payModeName;
    private String payModeRemark;
    private int sortId;
    private String storeCode;
    private int storePayStatus;
    private String updateTime;

    /**
     * Leaves every int field at 0, the double at 0.0 and every string null until setters run.
     */
    public PayMode() {
    }

    /**
     * Arguments are copied one to one in declaration order, so a caller that swaps two adjacent
     * int arguments, such as delFlag and frontSettle, still compiles and stores them in the wrong
     * fields.
     */
    public PayMode(String createTime,  int delFlag,  int frontSettle,  int id,  double integralMultiples,  int memberRecharge,  String payConfig, int  payModeId,  String payModeName,  String payModeRemark, int  sortId,   String storeCode,    int storePayStatus,    String updateTime) {
        this.createTime = createTime;
        this.delFlag = delFlag;
        this.frontSettle = frontSettle;
        this.id = id;
        this.integralMultiples = integralMultiples;
        this.memberRecharge = memberRecharge;
        this.payConfig = payConfig;
        this.payModeId = payModeId;
        this.payModeName = payModeName;
        this.payModeRemark = payModeRemark;
        this.sortId = sortId;
        this.storeCode = storeCode;
        this.storePayStatus = storePayStatus;
        this.updateTime = updateTime;
    }

    /**
     * Named isCheck rather than getCheck, and paired with setCheck, which matches the JavaBean
     * boolean property name check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getFrontSettle() {
        return frontSettle;
    }

    public void setFrontSettle(int frontSettle) {
        this.frontSettle = frontSettle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getIntegralMultiples() {
        return integralMultiples;
    }

    public void setIntegralMultiples(double integralMultiples) {
        this.integralMultiples = integralMultiples;
    }

    public int getMemberRecharge() {
        return memberRecharge;
    }

    public void setMemberRecharge(int memberRecharge) {
        this.memberRecharge = memberRecharge;
    }

    public String getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(String payConfig) {
        this.payConfig = payConfig;
    }

    public int getPayModeId() {
        return payModeId;
    }

    public void setPayModeId(int payModeId) {
        this.payModeId = payModeId;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public String getPayModeRemark() {
        return payModeRemark;
    }

    public void setPayModeRemark(String payModeRemark) {
        this.payModeRemark = payModeRemark;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public int getStorePayStatus() {
        return storePayStatus;
    }

    public void setStorePayStatus(int storePayStatus) {
        this.storePayStatus = storePayStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
