/*
 * Describes one dish choice within a package group. Five fields are saved in and read from
 * DishPackageDetail's JSON text, while the name, price and unit are filled from the Food table.
 * The fields are package-private, and DishPackageDetail reads and writes them directly rather than
 * through the accessors.
 */
package com.norvolia.server.neweserver.bean;

public class DishPackageInfo {
    /**
     * These defaults hold for entries built in code. An entry parsed from JSON overwrites all five
     * stored values, and dishNum stays a string such as "1".
     */
    double addPrice = 0;
    int checked =0;
    String dishCode;
    String dishNum = "1";
    int repeat =0;
    /**
     * Stays null when no Food row matches the dish code, unlike dishPrice and dishUnitName, which
     * default to empty strings.
     */
    String dishName;

    String dishPrice = "";
    String dishUnitName = "";

    public String getDishPrice() {
        return dishPrice;
    }

    public void setDishPrice(String dishPrice) {
        this.dishPrice = dishPrice;
    }

    public String getDishUnitName() {
        return dishUnitName;
    }

    public void setDishUnitName(String dishUnitName) {
        this.dishUnitName = dishUnitName;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public double getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(double addPrice) {
        this.addPrice = addPrice;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getDishCode() {
        return dishCode;
    }

    public void setDishCode(String dishCode) {
        this.dishCode = dishCode;
    }

    public String getDishNum() {
        return dishNum;
    }

    public void setDishNum(String dishNum) {
        this.dishNum = dishNum;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        return "DishPackageInfo{" +
                "addPrice=" + addPrice +
                ", checked=" + checked +
                ", dishCode='" + dishCode + '\'' +
                ", dishNum='" + dishNum + '\'' +
                ", repeat=" + repeat +
                '}';
    }
}
