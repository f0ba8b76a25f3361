/*
 * Holds one selectable option inside a package group: its ids, three name fields, three prices
 * kept as strings, and a chosen count num that starts at 0. FoodPackage fills these fields from
 * JSON and uses setFoodCombination to copy an option field by field into a new object. A copy's
 * num can then change without touching the source. The class is Serializable, as FoodPackage is,
 * which holds a list of these objects.
 */
package com.norvolia.server.neweserver.activity.order.bean;

import java.io.Serializable;

public class FoodCombination implements Serializable {

    private String GPSonID;
    private String PeiLiaoID;
    private String PeiLiaoSonID;
    private String Name;
    private String NameEn;
    private String NameZh;
    /**
     * Price, BPrice and CPrice are stored exactly as given; nothing here parses or checks them.
     */
    private String Price;
    private String BPrice;
    private String CPrice;
    /**
     * The chosen count for this option. FoodPackage's JSON parsing never sets it, so options built
     * that way start at 0.
     */
    private int num = 0;

    public String getGPSonID() {
        return GPSonID;
    }

    public void setGPSonID(String GPSonID) {
        this.GPSonID = GPSonID;
    }

    public String getPeiLiaoID() {
        return PeiLiaoID;
    }

    public void setPeiLiaoID(String peiLiaoID) {
        PeiLiaoID = peiLiaoID;
    }

    public String getPeiLiaoSonID() {
        return PeiLiaoSonID;
    }

    public void setPeiLiaoSonID(String peiLiaoSonID) {
        PeiLiaoSonID = peiLiaoSonID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNameEn() {
        return NameEn;
    }

    public void setNameEn(String nameEn) {
        NameEn = nameEn;
    }

    public String getNameZh() {
        return NameZh;
    }

    public void setNameZh(String nameZh) {
        NameZh = nameZh;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getBPrice() {
        return BPrice;
    }

    public void setBPrice(String BPrice) {
        this.BPrice = BPrice;
    }

    public String getCPrice() {
        return CPrice;
    }

    public void setCPrice(String CPrice) {
        this.CPrice = CPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Copies all ten fields from the given option, num included; the strings are shared, which is
     * harmless because Java strings are immutable. A null argument throws NullPointerException.
     */
    public void setFoodCombination(FoodCombination foodCombination) {
        this.GPSonID = foodCombination.getGPSonID();
        this.PeiLiaoID = foodCombination.getPeiLiaoID();
        this.PeiLiaoSonID = foodCombination.getPeiLiaoSonID();
        this.Name = foodCombination.getName();
        this.NameEn = foodCombination.getNameEn();
        this.NameZh = foodCombination.getNameZh();
        this.Price = foodCombination.getPrice();
        this.BPrice = foodCombination.getBPrice();
        this.CPrice = foodCombination.getCPrice();
        this.num = foodCombination.getNum();
    }

    @Override
    public String toString() {
        return "FoodCombination{" +
                "GPSonID='" + GPSonID + '\'' +
                ", PeiLiaoID='" + PeiLiaoID + '\'' +
                ", PeiLiaoSonID='" + PeiLiaoSonID + '\'' +
                ", Name='" + Name + '\'' +
                ", NameEn='" + NameEn + '\'' +
                ", NameZh='" + NameZh + '\'' +
                ", Price='" + Price + '\'' +
                ", BPrice='" + BPrice + '\'' +
                ", CPrice='" + CPrice + '\'' +
                ", num=" + num +
                '}';
    }
}
