/*
 * Plain holder for a member-card lookup: six string fields with getters and setters. It does no
 * checks, and every field stays null until set, so a caller fills only the keys it searches by.
 */
package com.norvolia.server.neweserver.activity.member.bean;

/**
 * Query for a member card: by mobile, card number, member number or vip number, within a store.
 */
public class FindModel {

    private String cardNo;
    private String memberNo;
    private String mobile;
    private String storeCode;
    /**
     * Separate from storeCode. Nothing here ties the two together or copies one into the other, so
     * each must be set on its own.
     */
    private String operateStoreCode;
    private String vipNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getOperateStoreCode() {
        return operateStoreCode;
    }

    public void setOperateStoreCode(String operateStoreCode) {
        this.operateStoreCode = operateStoreCode;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }
}
