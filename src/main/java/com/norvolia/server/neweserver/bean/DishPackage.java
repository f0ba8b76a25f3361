/*
 * Serializable, mutable description of a package: codes, names, prices, flags and unit data, plus
 * its detail lines held two ways. The details exist both as a typed list of DishPackageDetail and
 * as an org.json JSONArray. These are independent fields, so setting one never updates the other,
 * and any matching between them happens outside this class. Only the implicit no-argument
 * constructor exists, and toString prints the scalar fields.
 */
package com.norvolia.server.neweserver.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Default Java serialization writes every non-transient field, including the detail list's
 * elements and the JSONArray. writeObject throws NotSerializableException if any object reached
 * that way is not Serializable. No serialVersionUID is declared, so changing the fields changes
 * the derived one.
 */
public class DishPackage implements Serializable{
    private double boxPrice;//盒子价格
    private int delFlag;//刪除標志
    private int deleteShow;
    private int discount;
    private int eatinFlag;
    private String englishName;//英文名字
    private int id;
    private String packageCode;//套餐编号
    private String packageName;//套餐名字
    /**
     * packagePicture and the detail list are the only fields with initializers; every other String
     * starts null and every number at 0.
     */
    private String packagePicture = "";//套餐图片
    private double packagePrice;//套餐价格
    private String remark;//套餐备注
    private int selfFlag;
    private int sortId;
    private String storeCode;//门店编号
    private int takeoutFlag;
    private double takeoutPrice;//打包价格
    private int unitId;
    private String unitName;//单位名称
    private double vipPrice;//会员价格
    /**
     * Starts as an empty ArrayList, so getDishPackageDetailList returns a list rather than null
     * until setDishPackageDetailList(null) is called.
     */
    private List<DishPackageDetail> mDishPackageDetailList = new ArrayList<>();
    /**
     * Starts null and is neither built from nor checked against the list above.
     */
    private JSONArray dishPackageDetails;//商品套餐明细

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * package's details directly.
     */
    public List<DishPackageDetail> getDishPackageDetailList() {
        return mDishPackageDetailList;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes the caller makes
     * to that list show through this package.
     */
    public void setDishPackageDetailList(List<DishPackageDetail> dishPackageDetailList) {
        mDishPackageDetailList = dishPackageDetailList;
    }

    public JSONArray getDishPackageDetails() {
        return dishPackageDetails;
    }

    public void setDishPackageDetails(JSONArray dishPackageDetails) {
        this.dishPackageDetails = dishPackageDetails;
    }

    public double getBoxPrice() {
        return boxPrice;
    }

    public void setBoxPrice(double boxPrice) {
        this.boxPrice = boxPrice;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackagePicture() {
        return packagePicture;
    }

    public void setPackagePicture(String packagePicture) {
        this.packagePicture = packagePicture;
    }

    public double getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(double packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSelfFlag() {
        return selfFlag;
    }

    public void setSelfFlag(int selfFlag) {
        this.selfFlag = selfFlag;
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

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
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
     * Prints 19 fields in declaration order. unitName and both detail holders are left out, so the
     * output shows nothing of the package's detail lines.
     */
    @Override
    public String toString() {
        return "DishPackage{" +
                "boxPrice=" + boxPrice +
                ", delFlag=" + delFlag +
                ", deleteShow=" + deleteShow +
                ", discount=" + discount +
                ", eatinFlag=" + eatinFlag +
                ", englishName='" + englishName + '\'' +
                ", id=" + id +
                ", packageCode='" + packageCode + '\'' +
                ", packageName='" + packageName + '\'' +
                ", packagePicture='" + packagePicture + '\'' +
                ", packagePrice=" + packagePrice +
                ", remark='" + remark + '\'' +
                ", selfFlag=" + selfFlag +
                ", sortId=" + sortId +
                ", storeCode='" + storeCode + '\'' +
                ", takeoutFlag=" + takeoutFlag +
                ", takeoutPrice=" + takeoutPrice +
                ", unitId=" + unitId +
                ", vipPrice=" + vipPrice +
                '}';
    }
}
