/*
 * Carries the values of one member card consumption as twelve mutable fields. Each field has a
 * plain getter and setter that store and return values unchanged, and toString renders most of
 * them as text. Fields left unset stay null or 0.
 */
package com.norvolia.server.neweserver.activity.member.bean;

public class MemberCardConsume
{
    /**
     * cardId and couponsId are ints, so an id that was never set reads as 0.
     */
    private int cardId;
    /**
     * Money and credit amounts are doubles, with the usual binary rounding on decimal values.
     */
    private double cashConsumeMoney;
    private double consumeMoney;
    private int couponsId;
    private double creditsUse;
    private double giveMoney;
    /**
     * The four string fields are null until set, and toString prints a null as 'null' in quotes.
     */
    private String operatePerson;
    private String operateStoreCode;
    private String orderNo;
    private double rechargeMoney;
    private String storeCode;
    private int systemSource;

    /**
     * These two accessor pairs work like the rest, but their fields are the ones toString does not
     * include.
     */
    public double getGiveMoney()
    {
        return this.giveMoney;
    }

    public void setGiveMoney(double giveMoney)
    {
        this.giveMoney = giveMoney;
    }

    public double getRechargeMoney()
    {
        return this.rechargeMoney;
    }

    public void setRechargeMoney(double rechargeMoney)
    {
        this.rechargeMoney = rechargeMoney;
    }

    public int getCardId()
    {
        return this.cardId;
    }

    public double getCashConsumeMoney()
    {
        return this.cashConsumeMoney;
    }

    public double getConsumeMoney()
    {
        return this.consumeMoney;
    }

    public int getCouponsId()
    {
        return this.couponsId;
    }

    public double getCreditsUse()
    {
        return this.creditsUse;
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

    public String getStoreCode()
    {
        return this.storeCode;
    }

    public int getSystemSource()
    {
        return this.systemSource;
    }

    public void setCardId(int cardId)
    {
        this.cardId = cardId;
    }

    public void setCashConsumeMoney(double cashConsumeMoney)
    {
        this.cashConsumeMoney = cashConsumeMoney;
    }

    public void setConsumeMoney(double consumeMoney)
    {
        this.consumeMoney = consumeMoney;
    }

    public void setCouponsId(int couponsId)
    {
        this.couponsId = couponsId;
    }

    public void setCreditsUse(double creditsUse)
    {
        this.creditsUse = creditsUse;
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

    public void setStoreCode(String storeCode)
    {
        this.storeCode = storeCode;
    }

    public void setSystemSource(int systemSource)
    {
        this.systemSource = systemSource;
    }

    /**
     * Lists cardId through systemSource in field order but skips giveMoney and rechargeMoney, so a
     * printed instance does not show those two values.
     */
    @Override
    public String toString()
    {
        return "MemberCardConsume{cardId=" + this.cardId + ", cashConsumeMoney=" + this.cashConsumeMoney + ", consumeMoney=" + this.consumeMoney + ", couponsId=" + this.couponsId + ", creditsUse=" + this.creditsUse + ", operatePerson='" + this.operatePerson + '\'' + ", operateStoreCode='" + this.operateStoreCode + '\'' + ", orderNo='" + this.orderNo + '\'' + ", storeCode='" + this.storeCode + '\'' + ", systemSource=" + this.systemSource + '}';
    }
}
