/*
 * A named group within a package, holding its contents list together with the totalNum and
 * chooseNum counts. clone() copies the group and rebuilds the contents list from each content's
 * clone(). Food.clone() calls it for every group, so a cloned food shares no group or content
 * objects with its source.
 */
package com.norvolia.server.neweserver.bean;

import java.util.ArrayList;
import java.util.List;

public class FoodPacageGroup implements Cloneable{

    /*
        分类名称
         */
    String foodGroupName;
    /*
    套餐code
     */
    String tcCode;
    /*
    分类顺序号
     */

    String groupNo;
			/*
			分类id
			 */
    String foodGroupId;

    int totalNum;
    int chooseNum;
    /**
     * Has no initializer and neither constructor sets it, so it is null until
     * setFoodPacageContents runs. clone() calls size() on it, so it must be set first.
     */
    List<FoodPacageContent> foodPacageContents;

    public List<FoodPacageContent> getFoodPacageContents() {

        return foodPacageContents;
    }

    public void setFoodPacageContents(List<FoodPacageContent> foodPacageContents) {
        this.foodPacageContents = foodPacageContents;
    }

    public int getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getFoodGroupId() {
        return foodGroupId;
    }

    public void setFoodGroupId(String foodGroupId) {
        this.foodGroupId = foodGroupId;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getTcCode() {
        return tcCode;
    }

    public void setTcCode(String tcCode) {
        this.tcCode = tcCode;
    }

    public String getFoodGroupName() {
        return foodGroupName;
    }

    public void setFoodGroupName(String foodGroupName) {
        this.foodGroupName = foodGroupName;
    }

    /**
     * Sets every field except the contents list. totalNum and chooseNum are taken as given, with
     * no check between them.
     */
    public FoodPacageGroup(String foodGroupName, String tcCode, String groupNo, String foodGroupId, int totalNum, int chooseNum) {
        this.foodGroupName = foodGroupName;
        this.tcCode = tcCode;
        this.groupNo = groupNo;
        this.foodGroupId = foodGroupId;
        this.totalNum = totalNum;
        this.chooseNum = chooseNum;
    }

    public FoodPacageGroup() {
    }

    @Override
    public FoodPacageGroup clone() throws CloneNotSupportedException {
        FoodPacageGroup foodPacageGroup = (FoodPacageGroup) super.clone();
        // Without this rebuild, super.clone() would leave both groups on one list. A group with 3
        // contents yields a new list of 3 copied contents.
        List<FoodPacageContent> pacageContentList = new ArrayList<FoodPacageContent>();
        for(int i = 0; i < foodPacageContents.size(); i++){
            pacageContentList.add(foodPacageContents.get(i).clone());
        }

        foodPacageGroup.foodPacageContents = pacageContentList;
        return foodPacageGroup;
    }
}
