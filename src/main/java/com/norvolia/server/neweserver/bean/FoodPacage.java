/*
 * A dish package record in which every value, prices and flags included, is held as a string, so
 * any arithmetic on or test of these values is left to the caller. The thirteen-argument
 * constructor fills every field, and the no-argument constructor leaves all of them null. toString
 * prints all thirteen fields.
 */
package com.norvolia.server.neweserver.bean;

public class FoodPacage {

    private String englishName;
    /*
    套餐key名称
     */
    private String code;
    /**
     * tcPrice, tcMemberPrice, boxMoney and takeOutPrice are text, so a value such as "12.50" must
     * be parsed before use, and a null or empty value will not parse as a number.
     */
    private String tcPrice;
    /**
     * deleteShow, isDiscount, eatInFlag and selfFlag are string flags with no checks here; the
     * class accepts any text.
     */
    private String deleteShow;
    private String tcMemberPrice;
    private String boxMoney;
    private String isDiscount;
    private String eatInFlag;

    private String tcPicture;
    /**
     * Kept as text, so comparing sortId values as strings puts "10" before "9"; numeric order
     * needs parsing first.
     */
    private String sortId;
    private String name;

    private String selfFlag;

    private String takeOutPrice;

    public String getTakeOutPrice() {
        return takeOutPrice;
    }

    public void setTakeOutPrice(String takeOutPrice) {
        this.takeOutPrice = takeOutPrice;
    }

    public String getSelfFlag() {
        return selfFlag;
    }

    public void setSelfFlag(String selfFlag) {
        this.selfFlag = selfFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getTcPicture() {
        return tcPicture;
    }

    public void setTcPicture(String tcPicture) {
        this.tcPicture = tcPicture;
    }

    public String getEatInFlag() {
        return eatInFlag;
    }

    public void setEatInFlag(String eatInFlag) {
        this.eatInFlag = eatInFlag;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getBoxMoney() {
        return boxMoney;
    }

    public void setBoxMoney(String boxMoney) {
        this.boxMoney = boxMoney;
    }

    public String getTcMemberPrice() {
        return tcMemberPrice;
    }

    public void setTcMemberPrice(String tcMemberPrice) {
        this.tcMemberPrice = tcMemberPrice;
    }

    public String getDeleteShow() {
        return deleteShow;
    }

    public void setDeleteShow(String deleteShow) {
        this.deleteShow = deleteShow;
    }

    public String getTcPrice() {
        return tcPrice;
    }

    public void setTcPrice(String tcPrice) {
        this.tcPrice = tcPrice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    /**
     * All thirteen parameters are strings, so the compiler cannot catch swapped arguments. Note
     * that code comes second, after englishName, and takeOutPrice comes last.
     */
    public FoodPacage(String englishName, String code, String tcPrice, String deleteShow, String tcMemberPrice, String boxMoney, String isDiscount, String eatInFlag, String tcPicture, String sortId, String name, String selfFlag, String takeOutPrice) {

        this.englishName = englishName;
        this.code = code;
        this.tcPrice = tcPrice;
        this.deleteShow = deleteShow;
        this.tcMemberPrice = tcMemberPrice;
        this.boxMoney = boxMoney;
        this.isDiscount = isDiscount;
        this.eatInFlag = eatInFlag;
        this.tcPicture = tcPicture;
        this.sortId = sortId;
        this.name = name;
        this.selfFlag = selfFlag;
        this.takeOutPrice = takeOutPrice;
    }

    /**
     * Leaves every field null; set the fields through the setters before use.
     */
    public FoodPacage() {
    }

    @Override
    public String toString() {
        return "FoodPacage{" +
                "englishName='" + englishName + '\'' +
                ", code='" + code + '\'' +
                ", tcPrice='" + tcPrice + '\'' +
                ", deleteShow='" + deleteShow + '\'' +
                ", tcMemberPrice='" + tcMemberPrice + '\'' +
                ", boxMoney='" + boxMoney + '\'' +
                ", isDiscount='" + isDiscount + '\'' +
                ", eatInFlag='" + eatInFlag + '\'' +
                ", tcPicture='" + tcPicture + '\'' +
                ", sortId='" + sortId + '\'' +
                ", name='" + name + '\'' +
                ", selfFlag='" + selfFlag + '\'' +
                ", takeOutPrice='" + takeOutPrice + '\'' +
                '}';
    }
}
