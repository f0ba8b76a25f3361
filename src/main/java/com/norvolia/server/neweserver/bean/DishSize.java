/*
 * Plain bean for one size of a dish: the dish and store codes, an id, a size code and name, an
 * isDefault flag held as an int, and three prices (price, takeoutPrice and vipPrice), plus the
 * boolean check. It is serializable and cloneable. Clone copies every field, so a copy's check or
 * prices can change without affecting the original.
 */
package com.norvolia.server.neweserver.bean;

import java.io.Serializable;

/**
 * A size (规格) of a dish with its prices. check (picked in the spec dialog) is not stored.
 */
public class DishSize implements Serializable, Cloneable {
    private String dishCode;
    private int id;
    /**
     * An int rather than a boolean; this class gives its values no meaning.
     */
    private int isDefault;
    private double price;
    private String sizeCode;
    private String sizeName;
    private String storeCode;
    private double takeoutPrice;
    private double vipPrice;
    private boolean check = false;//是否选中

    public DishSize() {
    }

    /**
     * Neighbouring parameters share types: id and isDefault are ints, sizeCode, sizeName and
     * storeCode are Strings, and takeoutPrice and vipPrice are doubles. A swap therefore compiles
     * silently and only shows up as wrong data.
     */
    public DishSize(String dishCode, int id, int isDefault, double price, String sizeCode, String sizeName, String storeCode, double takeoutPrice, double vipPrice) {
        this.dishCode = dishCode;
        this.id = id;
        this.isDefault = isDefault;
        this.price = price;
        this.sizeCode = sizeCode;
        this.sizeName = sizeName;
        this.storeCode = storeCode;
        this.takeoutPrice = takeoutPrice;
        this.vipPrice = vipPrice;
    }

    public String getDishCode() {
        return dishCode;
    }

    public void setDishCode(String dishCode) {
        this.dishCode = dishCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public double getTakeoutPrice() {
        return takeoutPrice;
    }

    public void setTakeoutPrice(double takeoutPrice) {
        this.takeoutPrice = takeoutPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * A field-by-field copy is enough, because every field is a primitive or a String.
     */
    @Override
    public DishSize clone() throws CloneNotSupportedException {
        // Same shallow copy as the other dish beans. The declared CloneNotSupportedException
        // cannot arise, since the class implements Cloneable.
        return (DishSize) super.clone();
    }
}
