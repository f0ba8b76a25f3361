/*
 * Holds the settings of one member card type as fifteen mutable fields with plain getters and
 * setters and no checks. Unset strings read as null and unset numbers as 0. This class has no
 * toString override, unlike the other card beans here, so printing one gives only the class name
 * and a hash code.
 */
package com.norvolia.server.neweserver.activity.member.bean;

public class MemberCardType
{
    private int creditsCard;
    /**
     * The two rates and minAmount are doubles, so an unset rate reads as 0.0.
     */
    private double creditsRate;
    private int discountCard;
    private double discountRate;
    private int eleMember;
    private int limitTime;
    private double minAmount;
    /**
     * The two store code strings are null until set.
     */
    private String operateStoreCode;
    private String storeCode;
    /**
     * timeUnit and validTime are separate ints. No code here combines them or checks their range.
     */
    private int timeUnit;
    private String typeName;
    private int usetimeCard;
    private int validTime;
    private int valueCard;
    private int vipPrice;

    public int getCreditsCard()
    {
        return this.creditsCard;
    }

    public double getCreditsRate()
    {
        return this.creditsRate;
    }

    public int getDiscountCard()
    {
        return this.discountCard;
    }

    public double getDiscountRate()
    {
        return this.discountRate;
    }

    public int getEleMember()
    {
        return this.eleMember;
    }

    public int getLimitTime()
    {
        return this.limitTime;
    }

    public double getMinAmount()
    {
        return this.minAmount;
    }

    public String getOperateStoreCode()
    {
        return this.operateStoreCode;
    }

    public String getStoreCode()
    {
        return this.storeCode;
    }

    public int getTimeUnit()
    {
        return this.timeUnit;
    }

    public String getTypeName()
    {
        return this.typeName;
    }

    public int getUsetimeCard()
    {
        return this.usetimeCard;
    }

    public int getValidTime()
    {
        return this.validTime;
    }

    public int getValueCard()
    {
        return this.valueCard;
    }

    public int getVipPrice()
    {
        return this.vipPrice;
    }

    public void setCreditsCard(int creditsCard)
    {
        this.creditsCard = creditsCard;
    }

    public void setCreditsRate(double creditsRate)
    {
        this.creditsRate = creditsRate;
    }

    public void setDiscountCard(int discountCard)
    {
        this.discountCard = discountCard;
    }

    public void setDiscountRate(double discountRate)
    {
        this.discountRate = discountRate;
    }

    public void setEleMember(int eleMember)
    {
        this.eleMember = eleMember;
    }

    public void setLimitTime(int limitTime)
    {
        this.limitTime = limitTime;
    }

    public void setMinAmount(double minAmount)
    {
        this.minAmount = minAmount;
    }

    public void setOperateStoreCode(String operateStoreCode)
    {
        this.operateStoreCode = operateStoreCode;
    }

    public void setStoreCode(String storeCode)
    {
        this.storeCode = storeCode;
    }

    public void setTimeUnit(int timeUnit)
    {
        this.timeUnit = timeUnit;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public void setUsetimeCard(int usetimeCard)
    {
        this.usetimeCard = usetimeCard;
    }

    public void setValidTime(int validTime)
    {
        this.validTime = validTime;
    }

    public void setValueCard(int valueCard)
    {
        this.valueCard = valueCard;
    }

    /**
     * vipPrice takes an int, while MemberCardQuery keeps vipPrice as a double. A caller holding
     * 9.5 must cast, which truncates it to 9.
     */
    public void setVipPrice(int vipPrice)
    {
        this.vipPrice = vipPrice;
    }
}
