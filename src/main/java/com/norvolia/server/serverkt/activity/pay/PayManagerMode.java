/*
 * Mutable data holder for one payment mode of a store, with a getter and setter per field and no
 * validation or logic. Values are stored exactly as set; numeric fields default to 0 and string
 * fields to null until a setter runs. Only toString reads several fields together.
 */
package com.norvolia.server.serverkt.activity.pay;

/*
* 支付设置
*
* */
public class PayManagerMode {
    /**
     * Both timestamps are kept as raw strings; nothing here parses or compares them.
     */
    private String createTime;
    private String decs;
    /**
     * The flag and status fields are plain ints with no range check, and no method in this class
     * reads their meaning.
     */
    private int delFlag;
    /**
     * Separate from payModeId; both are stored independently and neither is derived from the
     * other.
     */
    private int id;
    private int isNet;
    private int isShow;
    private int isSys;
    private int memberRecharge;
    private int payModeId;
    private String payModeName;
    private String payModeNick;
    private String payModeRemark;
    /**
     * Stored only; no ordering is applied by this class.
     */
    private int sortId;
    private int status;
    private String storeCode;
    private int storePayStatus;
    private String updateTime;


    public int getPayModeId() {
        return payModeId;
    }

    public void setPayModeId(int payModeId) {
        this.payModeId = payModeId;
    }

    public int getMemberRecharge() {
        return memberRecharge;
    }

    public void setMemberRecharge(int memberRecharge) {
        this.memberRecharge = memberRecharge;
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

    public int getStorePayStatus() {
        return storePayStatus;
    }

    public void setStorePayStatus(int storePayStatus) {
        this.storePayStatus = storePayStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDecs() {
        return decs;
    }

    public void setDecs(String decs) {
        this.decs = decs;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsNet() {
        return isNet;
    }

    public void setIsNet(int isNet) {
        this.isNet = isNet;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsSys() {
        return isSys;
    }

    public void setIsSys(int isSys) {
        this.isSys = isSys;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public String getPayModeNick() {
        return payModeNick;
    }

    public void setPayModeNick(String payModeNick) {
        this.payModeNick = payModeNick;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Leaves out payModeId, memberRecharge, payModeRemark, sortId and storePayStatus, so log
        // output built from it does not show those five values.
        return "PayManagerMode{" +
                "createTime='" + createTime + '\'' +
                ", decs='" + decs + '\'' +
                ", delFlag=" + delFlag +
                ", id=" + id +
                ", isNet=" + isNet +
                ", isShow=" + isShow +
                ", isSys=" + isSys +
                ", payModeName='" + payModeName + '\'' +
                ", payModeNick='" + payModeNick + '\'' +
                ", status=" + status +
                ", storeCode='" + storeCode + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
