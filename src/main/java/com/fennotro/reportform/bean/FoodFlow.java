/*
 * Carries one dish row of the flow report as seven strings that FoodFlowAdapter copies straight
 * into a list row; unlike BusinessSummaryData these fields have no defaults, so each stays null
 * until its setter runs.
 */
package com.fennotro.reportform.bean;

/**
 * 菜品流水
 */

public class FoodFlow {

    /**
     * Quantity and amounts are kept as text exactly as supplied; nothing here parses, checks or
     * totals them.
     */
    private String count;
    private String foodMoney;
    private String foodName;
    private String foodNumber;
    private String paidin;
    private String preferentialMoney;
    private String rebateMoney;

    /**
     * Creates an empty row; the setters fill the fields one by one.
     */
    public FoodFlow() {
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getFoodMoney() {
        return foodMoney;
    }

    public void setFoodMoney(String foodMoney) {
        this.foodMoney = foodMoney;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodNumber() {
        return foodNumber;
    }

    public void setFoodNumber(String foodNumber) {
        this.foodNumber = foodNumber;
    }

    public String getPaidin() {
        return paidin;
    }

    public void setPaidin(String paidin) {
        this.paidin = paidin;
    }

    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(String preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public String getRebateMoney() {
        return rebateMoney;
    }

    public void setRebateMoney(String rebateMoney) {
        this.rebateMoney = rebateMoney;
    }

    /**
     * Lists the fields in declaration order; an unset one prints as 'null', e.g. count='null'.
     */
    @Override
    public String toString() {
        return "FoodFlow{" +
                "count='" + count + '\'' +
                ", foodMoney='" + foodMoney + '\'' +
                ", foodName='" + foodName + '\'' +
                ", foodNumber='" + foodNumber + '\'' +
                ", paidin='" + paidin + '\'' +
                ", preferentialMoney='" + preferentialMoney + '\'' +
                ", rebateMoney='" + rebateMoney + '\'' +
                '}';
    }
}
