/*
 * Holds the fields of one member card as plain mutable state, with one getter and one setter for
 * each of its twenty fields and a toString that prints them all. No method checks or converts its
 * input, so any value, null included, is stored as given and returned unchanged. No code here ties
 * fields together, so keeping related values such as storeCode and operateStoreCode consistent is
 * up to whoever fills the object.
 */
package com.norvolia.server.neweserver.activity.member.bean;

public class MemberCard
{
    /**
     * String fields start as null and stay null until their setters run, so readers must handle
     * null for any field a caller did not fill.
     */
    private String birthday;
    private String cardNo;
    /**
     * Primitive fields start at 0, so an unset cardTypeId, sex, passwordLimit or systemSource
     * cannot be told apart from an explicit 0.
     */
    private int cardTypeId;
    /**
     * Amounts are doubles, so a decimal such as 0.1 is stored as a binary approximation and sums
     * of such values can drift by tiny fractions.
     */
    private double giveCredists;
    private double giveMoney;
    private String memberNo;
    private String mobile;
    private String name;
    private String operatePerson;
    private String operateStoreCode;
    private String orderNo;
    /**
     * Stored as a plain string, with no change on get or set.
     */
    private String pass;
    private int passwordLimit;
    private String payMode;
    private double rechargeMoney;
    private String remark;
    private int sex;
    private String storeCode;
    private int systemSource;
    private String vipNo;

    public String getBirthday()
    {
        return this.birthday;
    }

    public String getCardNo()
    {
        return this.cardNo;
    }

    public int getCardTypeId()
    {
        return this.cardTypeId;
    }

    public double getGiveCredists()
    {
        return this.giveCredists;
    }

    public double getGiveMoney()
    {
        return this.giveMoney;
    }

    public String getMemberNo()
    {
        return this.memberNo;
    }

    public String getMobile()
    {
        return this.mobile;
    }

    public String getName()
    {
        return this.name;
    }

    public String getOperatePerson()
    {
        return this.operatePerson;
    }

    public String getOperateStoreCode()
    {
        return this.operateStoreCode;
    }

    public String getOrderNo()
    {
        return this.orderNo;
    }

    public String getPass()
    {
        return this.pass;
    }

    public int getPasswordLimit()
    {
        return this.passwordLimit;
    }

    public String getPayMode()
    {
        return this.payMode;
    }

    public double getRechargeMoney()
    {
        return this.rechargeMoney;
    }

    public String getRemark()
    {
        return this.remark;
    }

    public int getSex()
    {
        return this.sex;
    }

    public String getStoreCode()
    {
        return this.storeCode;
    }

    public int getSystemSource()
    {
        return this.systemSource;
    }

    public String getVipNo()
    {
        return this.vipNo;
    }

    /**
     * Setters are bare assignments with no validation, so the order in which they are called does
     * not matter.
     */
    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    public void setCardTypeId(int cardTypeId)
    {
        this.cardTypeId = cardTypeId;
    }

    public void setGiveCredists(double giveCredists)
    {
        this.giveCredists = giveCredists;
    }

    public void setGiveMoney(double giveMoney)
    {
        this.giveMoney = giveMoney;
    }

    public void setMemberNo(String memberNo)
    {
        this.memberNo = memberNo;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOperatePerson(String operatePerson)
    {
        this.operatePerson = operatePerson;
    }

    public void setOperateStoreCode(String operateStoreCode)
    {
        this.operateStoreCode = operateStoreCode;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public void setPass(String pass)
    {
        this.pass = pass;
    }

    public void setPasswordLimit(int passwordLimit)
    {
        this.passwordLimit = passwordLimit;
    }

    public void setPayMode(String payMode)
    {
        this.payMode = payMode;
    }

    public void setRechargeMoney(double rechargeMoney)
    {
        this.rechargeMoney = rechargeMoney;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public void setStoreCode(String storeCode)
    {
        this.storeCode = storeCode;
    }

    public void setSystemSource(int systemSource)
    {
        this.systemSource = systemSource;
    }

    public void setVipNo(String vipNo)
    {
        this.vipNo = vipNo;
    }

    /**
     * Prints every field in declaration order, pass included, with string values in single quotes.
     * A null string shows as 'null' inside the quotes, which reads the same as the literal text
     * null.
     */
    @Override
    public String toString()
    {
        return "MemberCard{birthday='" + this.birthday + '\'' + ", cardNo='" + this.cardNo + '\'' + ", cardTypeId=" + this.cardTypeId + ", giveCredists=" + this.giveCredists + ", giveMoney=" + this.giveMoney + ", memberNo='" + this.memberNo + '\'' + ", mobile='" + this.mobile + '\'' + ", name='" + this.name + '\'' + ", operatePerson='" + this.operatePerson + '\'' + ", operateStoreCode='" + this.operateStoreCode + '\'' + ", orderNo='" + this.orderNo + '\'' + ", pass='" + this.pass + '\'' + ", passwordLimit=" + this.passwordLimit + ", payMode='" + this.payMode + '\'' + ", rechargeMoney=" + this.rechargeMoney + ", remark='" + this.remark + '\'' + ", sex=" + this.sex + ", storeCode='" + this.storeCode + '\'' + ", systemSource=" + this.systemSource + ", vipNo='" + this.vipNo + '\'' + '}';
    }
}
