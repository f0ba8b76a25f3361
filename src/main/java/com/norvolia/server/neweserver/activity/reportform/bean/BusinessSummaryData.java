package com.norvolia.server.neweserver.activity.reportform.bean;

/**
 * Carries the totals of a business summary as strings: free-of-charge amount, goods total, order
 * count, head count, discount, amount received and refund amount. Every field starts as "0", so an
 * instance that was never filled still reads as all zeros. The setters store whatever they
 * receive, including null or non-numeric text, without checks.
 */
public class BusinessSummaryData {
    //免单金额
    String freeMoney="0";
    //菜品商品总价
    String money="0";
    //订单数
    String orders="0";
    //人数
    String peopleNumber="0";
    //优惠金额
    String preferentialMoney="0";
    //实收款
    String realMoney="0";
    //  退款金额
    String rebateMoney="0";

    /**
     * Getters return the stored string unchanged; callers that need arithmetic must parse it and
     * handle text that is not a number.
     */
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

    @Override
    public String toString() {
        // Prints all seven fields in declaration order, each in single quotes; a null field
        // appears as 'null'.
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
