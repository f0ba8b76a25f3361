/*
 * One dish within a package group, with its default amount, its repeat and check values, and the
 * extra charge for choosing it. clone() is a plain field copy, which is enough here because every
 * field is a primitive or a string. FoodPacageGroup.clone() uses it for each content.
 */
package com.norvolia.server.neweserver.bean;

public class FoodPacageContent implements Cloneable{
    private String tcCode;
    /**
     * Capitalized unlike the other fields, so setGroupNo and the constructor assign it without
     * this. It is a string here, while DishPackageDetail keeps its group number as an int.
     */
    private String GroupNo;
    private String dishName;
    /*
    菜code
     */
    private String dishCode;
    /*
    默认数量
     */
    private String dishNum;
    /**
     * dishRepeat and dishCheck are ints with no range checks; any value is stored as given.
     */
    private int dishRepeat;
    private int dishCheck;

    /*
    加价金额
     */
    private double dishAddPrice;

    /**
     * Neither constructor sets this, so each new content starts at 0, and a clone carries over
     * whatever count the source had.
     */
    private int dishCount = 0;

    public int getDishCount() {
        return dishCount;
    }

    public void setDishCount(int dishCount) {
        this.dishCount = dishCount;
    }

    public double getDishAddPrice() {
        return dishAddPrice;
    }

    public void setDishAddPrice(double dishAddPrice) {
        this.dishAddPrice = dishAddPrice;
    }

    public int getDishCheck() {
        return dishCheck;
    }

    public void setDishCheck(int dishCheck) {
        this.dishCheck = dishCheck;
    }

    public int getDishRepeat() {
        return dishRepeat;
    }

    public void setDishRepeat(int dishRepeat) {
        this.dishRepeat = dishRepeat;
    }

    public String getDishNum() {
        return dishNum;
    }

    public void setDishNum(String dishNum) {
        this.dishNum = dishNum;
    }

    public String getDishCode() {
        return dishCode;
    }

    public void setDishCode(String dishCode) {
        this.dishCode = dishCode;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getGroupNo() {
        return GroupNo;
    }

    public void setGroupNo(String groupNo) {
        GroupNo = groupNo;
    }

    public String getTcCode() {
        return tcCode;
    }

    public void setTcCode(String tcCode) {
        this.tcCode = tcCode;
    }

    public FoodPacageContent(String tcCode, String groupNo, String dishName, String dishCode, String dishNum, int dishRepeat, int dishCheck, double dishAddPrice) {
        this.tcCode = tcCode;
        GroupNo = groupNo;
        this.dishName = dishName;
        this.dishCode = dishCode;
        this.dishNum = dishNum;
        this.dishRepeat = dishRepeat;
        this.dishCheck = dishCheck;
        this.dishAddPrice = dishAddPrice;
    }

    public FoodPacageContent() {
    }

    @Override
    public FoodPacageContent clone() throws CloneNotSupportedException {
        FoodPacageContent foodPacageContent = (FoodPacageContent) super.clone();
        return foodPacageContent;
    }
}
