/*
 * Serializable, mutable description of one sellable item: codes, names, type, unit, several prices
 * and int flags, plus a boolean isSelect marker. The class has only the implicit no-argument
 * constructor, so field initializers set the starting state and setters fill in the rest. No
 * method checks values or relates one field to another. toString prints every field except
 * isSelect.
 */
package com.norvolia.server.neweserver.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding
 * or removing a field or method changes it, and bytes written with the old shape then fail to
 * deserialize with InvalidClassException.
 */
public class DishInfo implements Serializable {
    /**
     * isSelect is the only boolean and the only field left out of toString; it is not transient,
     * so serialization still writes it.
     */
    private boolean isSelect;//是否被选中

    /**
     * The isSelect/setSelect pair follows the JavaBean boolean pattern, so bean introspection sees
     * a property named select, not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The id and unitId accessors come before their fields; Java allows members in any order, and
     * both fields are declared further down with no initializer, so they start at 0.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getId() {
        return id;
    }

    public int getUnitId() {
        return unitId;
    }

    /**
     * Initializers run on every new DishInfo: prices start at 0.0 and most flags at 0, but
     * discount and takeoutFlag start at 1 and preferentialPrice at "0". dishName, dishPicture,
     * dishRemark and unitName start empty rather than null. createTime, dishCode, dishTypeCode,
     * dishTypeName, englishName, middleDishtype, storeCode and barcode start null.
     */
    private double boxPrice = 0.0;
    private int commission = 0;             //是否有提成 1有 0无
    private double commissionMoney = 0.0;   //提成金额
    private double costPrice = 0.0;         //成本价
    private String createTime;              //创建时间
    private int delFlag = 0;
    private int deleteShow = 0;
    private int discount = 1;           //是否允许折扣 1允许 0不允许
    private String dishCode;                //商品编码
    private String dishName = "";           //商品名称
    private String dishPicture = "";        //商品图片
    private double dishPrice = 0.0;            //商品价格
    private String dishRemark = "";         //商品备注
    private String dishTypeCode;            //商品类型编号
    private String dishTypeName;            //商品类型名称
    /**
     * No initializer, so it starts at 0, unlike takeoutFlag, which starts at 1.
     */
    private int eatinFlag;                  //是否堂食 1是 0否
    private String englishName;             //英文名称
    private int id;
    private int integralmultiples = 0;      //积分倍率
    private String middleDishtype;
    private int newFlag = 0;
    private int preferFlag = 0;
    /**
     * Held as a String, unlike the other prices, which are doubles, so it is stored and printed as
     * text, and any arithmetic on it has to parse it first.
     */
    private String preferentialPrice = "0";
    private int priceChange = 0;
    private int selfserviceFlag = 0;        //是否自助 1是 0否
    /**
     * Starts as a fixed non-empty label; setSellPattern replaces it with whatever is passed, null
     * included.
     */
    private String sellPattern = "直营";
    private int sortId = 0;
    private String storeCode;               //门店编号
    private int takeoutFlag = 1;
    private double takeoutPrice = 0.0;
    private int unitId;                     //商品单位编号
    private String unitName = "";           //商品单位名称
    private double vipPrice = 0.0;
    /**
     * Declared last, but toString prints it first.
     */
    private String barcode;                 //商品条形码

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public double getBoxPrice() {
        return boxPrice;
    }

    public void setBoxPrice(double boxPrice) {
        this.boxPrice = boxPrice;
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public double getCommissionMoney() {
        return commissionMoney;
    }

    public void setCommissionMoney(double commissionMoney) {
        this.commissionMoney = commissionMoney;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getDeleteShow() {
        return deleteShow;
    }

    public void setDeleteShow(int deleteShow) {
        this.deleteShow = deleteShow;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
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

    /**
     * Accepts null, which replaces the empty-string default, so getDishName can then return null.
     */
    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishPicture() {
        return dishPicture;
    }

    public void setDishPicture(String dishPicture) {
        this.dishPicture = dishPicture;
    }

    public double getDishPrice() {
        return dishPrice;
    }

    public void setDishPrice(double dishPrice) {
        this.dishPrice = dishPrice;
    }

    public String getDishRemark() {
        return dishRemark;
    }

    public void setDishRemark(String dishRemark) {
        this.dishRemark = dishRemark;
    }

    public String getDishTypeCode() {
        return dishTypeCode;
    }

    public void setDishTypeCode(String dishTypeCode) {
        this.dishTypeCode = dishTypeCode;
    }

    public String getDishTypeName() {
        return dishTypeName;
    }

    public void setDishTypeName(String dishTypeName) {
        this.dishTypeName = dishTypeName;
    }

    public int getEatinFlag() {
        return eatinFlag;
    }

    public void setEatinFlag(int eatinFlag) {
        this.eatinFlag = eatinFlag;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public int getIntegralmultiples() {
        return integralmultiples;
    }

    public void setIntegralmultiples(int integralmultiples) {
        this.integralmultiples = integralmultiples;
    }

    public String getMiddleDishtype() {
        return middleDishtype;
    }

    public void setMiddleDishtype(String middleDishtype) {
        this.middleDishtype = middleDishtype;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public int getPreferFlag() {
        return preferFlag;
    }

    public void setPreferFlag(int preferFlag) {
        this.preferFlag = preferFlag;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    /**
     * Stores the text as given; passing null replaces the "0" default, and toString then shows
     * preferentialPrice='null'.
     */
    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public int getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(int priceChange) {
        this.priceChange = priceChange;
    }

    public int getSelfserviceFlag() {
        return selfserviceFlag;
    }

    public void setSelfserviceFlag(int selfserviceFlag) {
        this.selfserviceFlag = selfserviceFlag;
    }

    public String getSellPattern() {
        return sellPattern;
    }

    public void setSellPattern(String sellPattern) {
        this.sellPattern = sellPattern;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public int getTakeoutFlag() {
        return takeoutFlag;
    }

    public void setTakeoutFlag(int takeoutFlag) {
        this.takeoutFlag = takeoutFlag;
    }

    public double getTakeoutPrice() {
        return takeoutPrice;
    }

    public void setTakeoutPrice(double takeoutPrice) {
        this.takeoutPrice = takeoutPrice;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * Prints 34 fields, barcode first and the rest in declaration order. String values are wrapped
     * in single quotes, so a null shows as 'null', and isSelect is left out.
     */
    @Override
    public String toString() {
        return "DishInfo{" +
                "barcode='" + barcode + '\'' +
                ", boxPrice=" + boxPrice +
                ", commission=" + commission +
                ", commissionMoney=" + commissionMoney +
                ", costPrice=" + costPrice +
                ", createTime='" + createTime + '\'' +
                ", delFlag=" + delFlag +
                ", deleteShow=" + deleteShow +
                ", discount=" + discount +
                ", dishCode='" + dishCode + '\'' +
                ", dishName='" + dishName + '\'' +
                ", dishPicture='" + dishPicture + '\'' +
                ", dishPrice=" + dishPrice +
                ", dishRemark='" + dishRemark + '\'' +
                ", dishTypeCode='" + dishTypeCode + '\'' +
                ", dishTypeName='" + dishTypeName + '\'' +
                ", eatinFlag=" + eatinFlag +
                ", englishName='" + englishName + '\'' +
                ", id=" + id +
                ", integralmultiples=" + integralmultiples +
                ", middleDishtype='" + middleDishtype + '\'' +
                ", newFlag=" + newFlag +
                ", preferFlag=" + preferFlag +
                ", preferentialPrice='" + preferentialPrice + '\'' +
                ", priceChange=" + priceChange +
                ", selfserviceFlag=" + selfserviceFlag +
                ", sellPattern='" + sellPattern + '\'' +
                ", sortId=" + sortId +
                ", storeCode='" + storeCode + '\'' +
                ", takeoutFlag=" + takeoutFlag +
                ", takeoutPrice=" + takeoutPrice +
                ", unitId=" + unitId +
                ", unitName='" + unitName + '\'' +
                ", vipPrice=" + vipPrice +
                '}';
    }
}
