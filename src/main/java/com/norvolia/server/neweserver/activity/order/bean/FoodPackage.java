/*
 * Describes one package group of a dish: its id, a required flag, a maximum count, three name
 * fields, the goods id and the list of options. The option list can be set directly or built from
 * a fastjson array, where each object becomes a new FoodCombination. setFoodPacage deep-copies
 * another package and creates fresh option objects, so counts chosen on the copy stay apart from
 * the source.
 */
package com.norvolia.server.neweserver.activity.order.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodPackage implements Serializable {
    String PeiLiaoID;
    /**
     * IsRequire and MaxNum are stored as given; nothing in this class compares them against the
     * options' counts.
     */
    int IsRequire;
    int MaxNum;
    String Name;
    String NameEn;
    String NameZh;
    String GoodsID;
    /**
     * Null until a setter runs; setFoodPacage reads this list from its source, so the source's
     * list has to be set first.
     */
    List<FoodCombination> Combination;

    public String getPeiLiaoID() {
        return PeiLiaoID;
    }

    public void setPeiLiaoID(String peiLiaoID) {
        PeiLiaoID = peiLiaoID;
    }

    public int getIsRequire() {
        return IsRequire;
    }

    public void setIsRequire(int isRequire) {
        IsRequire = isRequire;
    }

    public int getMaxNum() {
        return MaxNum;
    }

    public void setMaxNum(int maxNum) {
        MaxNum = maxNum;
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

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public List<FoodCombination> getCombination() {
        return Combination;
    }

    public void setCombination(List<FoodCombination> combination) {
        Combination = combination;
    }

    /**
     * A null array yields an empty list rather than null; for example, an array of three objects
     * yields three options, each with num 0.
     */
    public void setCombination(JSONArray jsonArray) {
        List<FoodCombination> combinationList = new ArrayList<>();
        int size = 0;
        if (jsonArray != null) {
            size = jsonArray.size();
        }
        for (int i = 0; i < size; i++) {
            // Each element has to be a JSON object. A key that is absent gives a null field,
            // because fastjson's getString returns null for missing keys.
            JSONObject combinationJson = jsonArray.getJSONObject(i);
            FoodCombination combination = new FoodCombination();
            combination.setName(combinationJson.getString("Name"));
            combination.setNameZh(combinationJson.getString("NameZh"));
            combination.setNameEn(combinationJson.getString("NameEn"));
            combination.setGPSonID(combinationJson.getString("GPSonID"));
            combination.setPeiLiaoSonID(combinationJson.getString("PeiLiaoSonID"));
            combination.setPeiLiaoID(combinationJson.getString("PeiLiaoID"));
            combination.setPrice(combinationJson.getString("Price"));
            combination.setBPrice(combinationJson.getString("BPrice"));
            combination.setCPrice(combinationJson.getString("CPrice"));
            combinationList.add(combination);
        }
        // Replaces any earlier list through the List overload.
        setCombination(combinationList);

    }

    /**
     * Copies the scalar fields, then builds a new FoodCombination for each source option, so the
     * two packages share no option objects.
     */
    public void setFoodPacage(FoodPackage foodPacage) {
        this.PeiLiaoID = foodPacage.getPeiLiaoID();
        this.IsRequire = foodPacage.getIsRequire();
        this.MaxNum = foodPacage.getMaxNum();
        this.Name = foodPacage.getName();
        this.NameEn = foodPacage.getNameEn();
        this.NameZh = foodPacage.getNameZh();
        this.GoodsID = foodPacage.getGoodsID();
        List<FoodCombination> foodCombinationList = new ArrayList<>();
        // The source list must be non-null here, because its size is read on every pass.
        for (int i = 0; i < foodPacage.getCombination().size(); i++) {
            FoodCombination foodCombination = new FoodCombination();
            foodCombination.setFoodCombination(foodPacage.getCombination().get(i));
            foodCombinationList.add(foodCombination);
        }
        this.Combination = foodCombinationList;
    }

    @Override
    public String toString() {
        return "FoodPackage{" +
                "PeiLiaoID='" + PeiLiaoID + '\'' +
                ", IsRequire='" + IsRequire + '\'' +
                ", MaxNum='" + MaxNum + '\'' +
                ", Name='" + Name + '\'' +
                ", NameEn='" + NameEn + '\'' +
                ", NameZh='" + NameZh + '\'' +
                ", GoodsID='" + GoodsID + '\'' +
                ", Combination=" + Combination +
                '}';
    }
}
