/*
 * A dish record carrying prices, names and codes plus four child lists: package groups, sizes,
 * make types and garnishes. clone() gives a copy whose child lists and list elements are all new
 * objects. The plain fields are copied as they are, which is harmless for strings and numbers.
 * DishPackageDetail looks up rows of this type by dish code and reads dishName directly, so that
 * field is package-private.
 */
package com.norvolia.server.neweserver.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Food implements Serializable,Cloneable {
    private String dishCode;
    private String dishPrice;
    String dishName;
    private String typeName;
    /**
     * Neither constructor sets foodNum or isOpen, so each new instance starts at 0 and false.
     */
    private int foodNum = 0;
    /**
     * Defaults to an empty string for the no-argument constructor. The full constructor overwrites
     * it with whatever is passed, null included.
     */
    private String unitIdName = "";
    private String englishName;
    private String dishPicture;
    private double vipprice;
    private double takeOutPrice;
    private String isdiscount;
    private double cost;
    private String barCode;
    private boolean isOpen = false;
    /**
     * Each child list starts empty, so the getters return a list that can be appended to at once.
     * The setters store the given list itself, and clone() calls size() on each list, so none
     * should be set to null before cloning.
     */
    private List<FoodPacageGroup> foodPacageGroups = new ArrayList<FoodPacageGroup>();
    private List<DishSize> mDishSizeList = new ArrayList<DishSize>();
    private List<DishMakeType> mDishMakeTypeList = new ArrayList<DishMakeType>();
    private List<DishGarnish> mDishGarnishList = new ArrayList<DishGarnish>();

    /**
     * Sets the twelve record fields. dishPrice is passed as a string, while cost, vipprice and
     * takeOutPrice are doubles, and the child lists keep their empty defaults.
     */
    public Food(String dishCode, String dishPrice, String dishName, double cost, String barCode, String typeName, String unitIdName, String englishName, String dishPicture, double vipprice, double takeOutPrice, String isdiscount) {
        this.dishCode = dishCode;
        this.dishPrice = dishPrice;
        this.dishName = dishName;
        this.cost = cost;
        this.barCode = barCode;
        this.typeName = typeName;
        this.unitIdName = unitIdName;
        this.englishName = englishName;
        this.dishPicture = dishPicture;
        this.vipprice = vipprice;
        this.takeOutPrice = takeOutPrice;
        this.isdiscount = isdiscount;
    }

    public List<DishGarnish> getDishGarnishList() {
        return mDishGarnishList;
    }

    public void setDishGarnishList(List<DishGarnish> dishGarnishList) {
        mDishGarnishList = dishGarnishList;
    }

    public List<DishSize> getDishSizeList() {
        return mDishSizeList;
    }

    public void setDishSizeList(List<DishSize> dishSizeList) {
        mDishSizeList = dishSizeList;
    }

    public List<DishMakeType> getDishMakeTypeList() {
        return mDishMakeTypeList;
    }

    public void setDishMakeTypeList(List<DishMakeType> dishMakeTypeList) {
        mDishMakeTypeList = dishMakeTypeList;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public List<FoodPacageGroup> getFoodPacageGroups() {
        return foodPacageGroups;
    }

    public void setFoodPacageGroups(List<FoodPacageGroup> foodPacageGroups) {
        this.foodPacageGroups = foodPacageGroups;
    }

    public int getFoodNum() {
        return foodNum;
    }

    public void setFoodNum(int foodNum) {
        this.foodNum = foodNum;
    }

    public String getDishPicture() {
        return dishPicture;
    }

    public void setDishPicture(String dishPicture) {
        this.dishPicture = dishPicture;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getUnitIdName() {
        return unitIdName;
    }

    public void setUnitIdName(String unitIdName) {
        this.unitIdName = unitIdName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishPrice() {
        return dishPrice;
    }

    public void setDishPrice(String dishPrice) {
        this.dishPrice = dishPrice;
    }

    public String getDishCode() {
        return dishCode;
    }

    public void setDishCode(String dishCode) {
        this.dishCode = dishCode;
    }

    public Food() {
    }

    @Override
    public Food clone() throws CloneNotSupportedException {
        // super.clone() copies every field as is, so the copy would share all four lists with the
        // source. Each list is rebuilt below so that changing the copy's lists or their elements
        // leaves the source alone.
        Food food = (Food) super.clone();

        List<FoodPacageGroup> pacageGroupList = new ArrayList<FoodPacageGroup>();

        // Each group's own clone() also copies its content list. A food with 2 groups of 3
        // contents each yields 2 new groups holding 6 new content objects in all.
        for(int i = 0; i < foodPacageGroups.size(); i++){
            pacageGroupList.add(foodPacageGroups.get(i).clone());
        }


        List<DishSize> dishSizes = new ArrayList<DishSize>();

        // Sizes, make types and garnishes are each copied through the element's own clone().
        for(int i = 0; i < mDishSizeList.size(); i++){
            dishSizes.add(mDishSizeList.get(i).clone());
        }

        List<DishMakeType> dishMakeTypes = new ArrayList<DishMakeType>();

        for(int i = 0; i < mDishMakeTypeList.size(); i++){
            dishMakeTypes.add(mDishMakeTypeList.get(i).clone());
        }

        List<DishGarnish> dishGarnishes = new ArrayList<DishGarnish>();

        for(int i = 0; i < mDishGarnishList.size(); i++){
            dishGarnishes.add(mDishGarnishList.get(i).clone());
        }

        // The lists are assigned only after all four copies are built, so a
        // CloneNotSupportedException from any element means no half-built copy is returned.
        food.foodPacageGroups = pacageGroupList;
        food.mDishSizeList = dishSizes;
        food.mDishMakeTypeList = dishMakeTypes;
        food.mDishGarnishList = dishGarnishes;

        return food;
    }

    /**
     * Omits the prices, cost, barCode, isOpen and the child lists.
     */
    @Override
    public String toString() {
        return "Food{" +
                "dishCode='" + dishCode + '\'' +
                ", dishPrice='" + dishPrice + '\'' +
                ", dishName='" + dishName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", foodNum=" + foodNum +
                ", unitIdName='" + unitIdName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", dishPicture='" + dishPicture + '\'' +
                '}';
    }

    public String getIsdiscount() {
        return isdiscount;
    }

    public void setIsdiscount(String isdiscount) {
        this.isdiscount = isdiscount;
    }

    public double getTakeOutPrice() {
        return takeOutPrice;
    }

    public void setTakeOutPrice(double takeOutPrice) {
        this.takeOutPrice = takeOutPrice;
    }

    public double getVipprice() {
        return vipprice;
    }

    public void setVipprice(double vipprice) {
        this.vipprice = vipprice;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }
}
