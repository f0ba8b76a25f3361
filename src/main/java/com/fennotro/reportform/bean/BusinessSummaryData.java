/*
 * Holds one business summary as seven figures stored as strings, each starting at "0" so an unset
 * figure reads as zero rather than null; the accessors only pass values through and toString
 * prints every field.
 */
package com.fennotro.reportform.bean;

/**
 * 营业总结模式
 */

public class BusinessSummaryData {

    /**
     * The "0" defaults cover only fields never assigned; a setter given null stores null, so
     * readers cannot rely on a non-null value after a set.
     */
    String freeMoney = "0";
    String money  = "0";
    String orders  = "0";
    String peopleNumber  = "0";
    String preferentialMoney  = "0";
    String realMoney  = "0";
    String rebateMoney  = "0";

    /**
     * Leaves all seven fields at their "0" defaults.
     */
    public BusinessSummaryData() {
    }


    public String getFreeMoney() {
        return freeMoney;
    }

    public void setFreeMoney(String freeMoney) {
        this.freeMoney = freeMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(String preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getRebateMoney() {
        return rebateMoney;
    }

    public void setRebateMoney(String rebateMoney) {
        this.rebateMoney = rebateMoney;
    }

    /**
     * Each value is single-quoted, e.g. money "12.5" prints as money='12.5', so an empty value
     * shows as '' and stays distinct from '0'.
     */
    @Override
    public String toString() {
        return "BusinessSummaryData{" +
                "freeMoney='" + freeMoney + '\'' +
                ", money='" + money + '\'' +
                ", orders='" + orders + '\'' +
                ", peopleNumber='" + peopleNumber + '\'' +
                ", preferentialMoney='" + preferentialMoney + '\'' +
                ", realMoney='" + realMoney + '\'' +
                ", rebateMoney='" + rebateMoney + '\'' +
                '}';
    }
}
