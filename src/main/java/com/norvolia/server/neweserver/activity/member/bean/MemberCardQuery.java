/*
 * Holds one member card record in thirty-two mutable fields, each with a plain getter and setter,
 * plus a toString that prints all of them. Implementing Serializable lets an instance be written
 * and read with Java serialization, which needs every field type to be serializable; here all are
 * primitives or strings. Nothing is validated or derived: each getter returns what its setter last
 * stored, or null or 0 if none ran.
 */
package com.norvolia.server.neweserver.activity.member.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and data serialized before the change will then fail to
 * deserialize.
 */
public class MemberCardQuery implements Serializable {
    private String birthday;
    private String cardNo;
    private int cardTypeId;
    private String consumeTime;
    private int creditsCard;
    /**
     * Several fields differ in type from the like-named ones in MemberCardType. The two rates are
     * ints here and doubles there, vipPrice is a double here and an int there, and validTime is a
     * String here and an int there.
     */
    private int creditsRate;
    private int deleteFlag;
    private int discountCard;
    private int discountRate;
    private double giveMoney;
    /**
     * id defaults to 0 when never set, which reads the same as an id of 0.
     */
    private int id;
    private int limitTime;
    private String memberNo;
    private String mobile;
    private String name;
    private String operateStoreCode;
    private String operateTime;
    /**
     * pass is kept exactly as given, and toString prints it along with the other fields.
     */
    private String pass;
    private int passwordLimit;
    private String remark;
    private int sex;
    private int state;
    private String storeCode;
    /**
     * surplusCredists is a String while surplusMoney is a double. Credits therefore need parsing
     * before any arithmetic, and the caller must handle a null or non-numeric value.
     */
    private String surplusCredists;
    private double surplusMoney;
    private String typeName;
    private int useTime;
    private int usetimeCard;
    private String validTime;
    private int valueCard;
    private String vipNo;
    private double vipPrice;

    /**
     * Accessors are ordered differently from the field declarations. The toString below follows
     * the accessor order.
     */
    public int getId()
    {
        return this.id;
    }

    /**
     * Setters assign without checks, so negative ids, counts or amounts are stored as given.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getVipNo() {
        return this.vipNo;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex()
    {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getSurplusMoney()
    {
        return this.surplusMoney;
    }

    /**
     * A double amount, so a decimal such as 0.1 is held only approximately.
     */
    public void setSurplusMoney(double surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public double getGiveMoney()
    {
        return this.giveMoney;
    }

    public void setGiveMoney(double giveMoney) {
        this.giveMoney = giveMoney;
    }

    public String getSurplusCredists()
    {
        return this.surplusCredists;
    }

    public void setSurplusCredists(String surplusCredists) {
        this.surplusCredists = surplusCredists;
    }

    public int getPasswordLimit()
    {
        return this.passwordLimit;
    }

    public void setPasswordLimit(int passwordLimit) {
        this.passwordLimit = passwordLimit;
    }

    public String getPass()
    {
        return this.pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public int getCardTypeId()
    {
        return this.cardTypeId;
    }

    public void setCardTypeId(int cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getTypeName()
    {
        return this.typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getValueCard()
    {
        return this.valueCard;
    }

    public void setValueCard(int valueCard) {
        this.valueCard = valueCard;
    }

    public int getDiscountCard()
    {
        return this.discountCard;
    }

    public void setDiscountCard(int discountCard) {
        this.discountCard = discountCard;
    }

    public int getDiscountRate()
    {
        return this.discountRate;
    }

    public void setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
    }

    public int getCreditsCard()
    {
        return this.creditsCard;
    }

    public void setCreditsCard(int creditsCard) {
        this.creditsCard = creditsCard;
    }

    public int getCreditsRate()
    {
        return this.creditsRate;
    }

    public void setCreditsRate(int creditsRate) {
        this.creditsRate = creditsRate;
    }

    public int getUsetimeCard()
    {
        return this.usetimeCard;
    }

    public void setUsetimeCard(int usetimeCard) {
        this.usetimeCard = usetimeCard;
    }

    public int getLimitTime()
    {
        return this.limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public int getUseTime()
    {
        return this.useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public int getState()
    {
        return this.state;
    }

    /**
     * state, deleteFlag and the various card flags are plain ints with no defined range here, so
     * any int is accepted.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getValidTime()
    {
        return this.validTime;
    }

    /**
     * validTime is stored as text with no format check. Its format is whatever the setter
     * receives.
     */
    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getMobile()
    {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday()
    {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public double getVipPrice()
    {
        return this.vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getConsumeTime()
    {
        return this.consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getOperateTime()
    {
        return this.operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getOperateStoreCode()
    {
        return this.operateStoreCode;
    }

    public void setOperateStoreCode(String operateStoreCode) {
        this.operateStoreCode = operateStoreCode;
    }

    public String getRemark()
    {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStoreCode()
    {
        return this.storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getMemberNo()
    {
        return this.memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public int getDeleteFlag()
    {
        return this.deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * Prints all thirty-two fields in accessor order and quotes strings. A null string appears as
     * 'null' within quotes, which cannot be told apart from the literal text.
     */
    @Override
    public String toString()
    {
        return "MemberCardQuery{id=" + this.id + ", vipNo='" + this.vipNo + '\'' + ", cardNo='" + this.cardNo + '\'' + ", name='" + this.name + '\'' + ", sex=" + this.sex + ", surplusMoney=" + this.surplusMoney + ", giveMoney=" + this.giveMoney + ", surplusCredists='" + this.surplusCredists + '\'' + ", passwordLimit=" + this.passwordLimit + ", pass='" + this.pass + '\'' + ", cardTypeId=" + this.cardTypeId + ", typeName='" + this.typeName + '\'' + ", valueCard=" + this.valueCard + ", discountCard=" + this.discountCard + ", discountRate=" + this.discountRate + ", creditsCard=" + this.creditsCard + ", creditsRate=" + this.creditsRate + ", usetimeCard=" + this.usetimeCard + ", limitTime=" + this.limitTime + ", useTime=" + this.useTime + ", state=" + this.state + ", validTime='" + this.validTime + '\'' + ", mobile='" + this.mobile + '\'' + ", birthday='" + this.birthday + '\'' + ", vipPrice=" + this.vipPrice + ", consumeTime='" + this.consumeTime + '\'' + ", operateTime='" + this.operateTime + '\'' + ", operateStoreCode='" + this.operateStoreCode + '\'' + ", remark='" + this.remark + '\'' + ", storeCode='" + this.storeCode + '\'' + ", memberNo='" + this.memberNo + '\'' + ", deleteFlag=" + this.deleteFlag + '}';
    }
}
