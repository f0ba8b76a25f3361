/*
 * Holds one group of a dish package together with its dish choices, kept in two forms: the JSON
 * text in detail and the list mDishPackageInfos. setDetail() writes the list out as that text.
 * setDishPackageInfos(Context) rebuilds the list from the text and fills each entry's name, price
 * and unit from the local Food table by dish code. Neither form updates the other, so after
 * changing one a caller must run the matching method before reading the other.
 */
package com.norvolia.server.neweserver.bean;

import android.content.Context;

import com.norvolia.server.neweserver.db.FoodDao;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DishPackageDetail {
    /**
     * Starts empty, so setDetail() on a new object writes "[]". The getter returns this same list,
     * so edits made through it change this object.
     */
    List<DishPackageInfo> mDishPackageInfos = new ArrayList<>();

    public List<DishPackageInfo> getDishPackageInfos() {
        return mDishPackageInfos;
    }


    /**
     * Writes five keys per entry and leaves out dishName, dishPrice and dishUnitName. An entry
     * with addPrice 2.5, checked 1, dishCode "A01", dishNum "2" and repeat 0 becomes
     * {"addPrice":2.5,"checked":1,"dishCode":"A01","dishNum":"2","repeat":0}.
     */
    public void setDetail() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mDishPackageInfos.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("addPrice", mDishPackageInfos.get(i).addPrice);
                jsonObject.put("checked", mDishPackageInfos.get(i).checked);
                jsonObject.put("dishCode", mDishPackageInfos.get(i).dishCode);
                jsonObject.put("dishNum", mDishPackageInfos.get(i).dishNum);
                jsonObject.put("repeat", mDishPackageInfos.get(i).repeat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        detail = jsonArray.toString();
    }


    /**
     * Builds a fresh list and swaps it in at the end, so text that is not a JSON array leaves an
     * empty list rather than the old one.
     */
    public void setDishPackageInfos(Context context) {
        List<DishPackageInfo> dishPackageInfos = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(detail);
            for (int i = 0; i < jsonArray.length(); i++) {
                // An entry that is missing a key or holds a wrong type is skipped and the rest are
                // kept. Because put in setDetail() drops a null dishCode, such an entry is lost on
                // the way back.
                try {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    DishPackageInfo mDishPackageInfo = new DishPackageInfo();
                    mDishPackageInfo.addPrice = jsonObject.getDouble("addPrice");
                    mDishPackageInfo.checked = jsonObject.getInt("checked");
                    mDishPackageInfo.dishCode = jsonObject.getString("dishCode");
                    mDishPackageInfo.dishNum = jsonObject.getString("dishNum");
                    mDishPackageInfo.repeat = jsonObject.getInt("repeat");


                    // Runs one query per entry. unique() gives null when no Food row has this
                    // code; dishName then stays null while dishPrice and dishUnitName keep their
                    // empty defaults.
                    FoodDao foodDao = GreenDaoUtils.getInstance().getSession(context).getFoodDao();
                    Food unique = foodDao.queryBuilder().where(FoodDao.Properties.DishCode.eq(mDishPackageInfo.dishCode)).unique();

                    if (unique != null) {
                        mDishPackageInfo.dishName = unique.dishName;
                        mDishPackageInfo.dishPrice = unique.getDishPrice();
                        mDishPackageInfo.dishUnitName = unique.getUnitIdName();
                    }


                    dishPackageInfos.add(mDishPackageInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mDishPackageInfos = dishPackageInfos;
    }

    /**
     * Stores the given list itself and leaves detail unchanged until setDetail() is called.
     */
    public void setDishPackageInfos(List<DishPackageInfo> dishPackageInfos) {
        mDishPackageInfos = dishPackageInfos;
    }

    /*
    已点类别
     */
    int chooseNum;
    String createTime;
    String detail;
    String groupName;
    /*
    类别顺序ID
     */
    int groupNo;
    int id;
    String packageCode;
    /*
    是否必选
     */
    int required;
    String storeCode;
    /*
    类别可以选择的总数目
     */
    int totalNum;
    String updateTime;

    public int getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(int groupNo) {
        this.groupNo = groupNo;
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

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "DishPackageDetail{" +
                "chooseNum=" + chooseNum +
                ", createTime='" + createTime + '\'' +
                ", detail='" + detail + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupNo=" + groupNo +
                ", id=" + id +
                ", packageCode='" + packageCode + '\'' +
                ", required=" + required +
                ", storeCode='" + storeCode + '\'' +
                ", totalNum=" + totalNum +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
