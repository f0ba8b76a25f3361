package com.norvolia.server.neweserver.bean;

import java.io.Serializable;

/**
 * A garnish (side dish) that can be added to a dish, with its price. count (how many were added to
 * the dish in the cart) and isSelect (ticked in the garnish manager) are not stored.
 */
public class DishGarnish implements Serializable, Cloneable {
    private String dishCode;
    private int displaySeq;
    private String garnishCode;
    private String garnishName;
    private int id;
    private double price;
    private String storeCode;
    private int count = 0;//加入的份数
    private boolean isSelect = false;//是否被选中

    public DishGarnish() {
    }

    public DishGarnish(String dishCode, int displaySeq, String garnishCode, String garnishName, int id, double price, String storeCode) {
        this.dishCode = dishCode;
        this.displaySeq = displaySeq;
        this.garnishCode = garnishCode;
        this.garnishName = garnishName;
        this.id = id;
        this.price = price;
        this.storeCode = storeCode;
    }

    public String getDishCode() {
        return dishCode;
    }

    public void setDishCode(String dishCode) {
        this.dishCode = dishCode;
    }

    public int getDisplaySeq() {
        return displaySeq;
    }

    public void setDisplaySeq(int displaySeq) {
        this.displaySeq = displaySeq;
    }

    public String getGarnishCode() {
        return garnishCode;
    }

    public void setGarnishCode(String garnishCode) {
        this.garnishCode = garnishCode;
    }

    public String getGarnishName() {
        return garnishName;
    }

    public void setGarnishName(String garnishName) {
        this.garnishName = garnishName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * A field-by-field copy is enough, because every field is a primitive or a String.
     */
    @Override
    public DishGarnish clone() throws CloneNotSupportedException {
        return (DishGarnish) super.clone();
    }
}
