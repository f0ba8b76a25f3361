/*
 * Serializable root of one whole order: the Order header, its OrderExtra, the dish lines,
 * payments, delivery address and discount records. setFoodDetails turns a list of Food into
 * FoodDetails rows and inserts zero-priced package rows after each set-meal dish. setFoodDetails2
 * takes ready-made rows as they are. The other parts are held by reference through plain setters.
 */
package com.norvolia.server.neweserver.activity.order.orderbean;

import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.bean.FoodPacageContent;
import com.norvolia.server.neweserver.bean.FoodPacageGroup;
import com.norvolia.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderRootBean implements Serializable {
   /**
    * Starts as an empty list, so getFoodDetails returns non-null unless setFoodDetails2 is given
    * null.
    */
   private List<FoodDetails> foodDetails = new ArrayList<>();//单据菜品子项
    private Order order;//单据内容
    private OrderExtra orderExtra;//单据内容子项
    /**
     * payDetails, orderAddress and netDiscounts have no initial value and stay null until their
     * setters run.
     */
    private List<PayDetails> payDetails;//支付子项
    private OrderAddress orderAddress;//配送地址
    private List<NetDiscount> netDiscounts;//订单优惠记录

    public List<FoodDetails> getFoodDetails() {
        return foodDetails;
    }

    /**
     * Each call replaces the list with a new one. For a dish priced "12.5" with foodNum 2, the row
     * gets count 2, and foodMoney and paidin become StringUtils.TWO(25.0). A price that is not
     * numeric makes Double.parseDouble throw, and a null group list from getFoodPacageGroups
     * throws on size().
     */
    public void setFoodDetails(List<Food> foodList) {
        foodDetails = new ArrayList<>();

        for (int i = 0; i < foodList.size(); i++) {
            FoodDetails food = new FoodDetails();
            food.setCount(foodList.get(i).getFoodNum());
            food.setFoodMoney(StringUtils.TWO(Double.parseDouble(foodList.get(i).getDishPrice()) * foodList.get(i).getFoodNum()));
            food.setPrice(foodList.get(i).getDishPrice());
            food.setFoodName(foodList.get(i).getDishName());
            food.setUnit(foodList.get(i).getUnitIdName());
            food.setPaidin((StringUtils.TWO(Double.parseDouble(foodList.get(i).getDishPrice()) * foodList.get(i).getFoodNum())));
            food.setEname(foodList.get(i).getEnglishName());
            food.setFoodNumber(foodList.get(i).getDishCode()+"");
            food.setBigClass(foodList.get(i).getTypeName()+"");
            food.setSmallClass(foodList.get(i).getTypeName()+"");
            foodDetails.add(food);
            // Package rows go right after their parent dish, so the list order pairs each set meal
            // with its contents.
            List<FoodPacageGroup> pacageGroupList = foodList.get(i).getFoodPacageGroups();
            if (pacageGroupList.size() > 0) {
                for (int i2 = 0; i2<pacageGroupList.size(); i2++){
                    List<FoodPacageContent> foodPacageContentList = pacageGroupList.get(i2).getFoodPacageContents();
                    if (foodPacageContentList.size() > 0){
                        for (int i22 = 0; i22<foodPacageContentList.size(); i22++){
                            // Contents with a portion count of 0 or less get no row.
                            if (foodPacageContentList.get(i22).getDishCount()>0){
                                FoodDetails food2 = new FoodDetails();
                                int dishCount = foodPacageContentList.get(i22).getDishCount() ;//份数
                                // Multiplies by the parent quantity, e.g. 2 set meals with 3
                                // portions of a content give count 6.
                                food2.setCount(foodList.get(i).getFoodNum()*dishCount);
                                food2.setFoodMoney("0");
                                food2.setPrice("0");
                                food2.setFoodName(foodPacageContentList.get(i22).getDishName()+"(套)");
                                food2.setUnit("");
                                food2.setPaidin("0");
                                food2.setPackageCount(true);//设置成套餐数量子项
                                food2.setEname("");
                                food2.setFoodNumber(foodPacageContentList.get(i22).getDishCode()+"");
                                food2.setBigClass("套餐");
                                food2.setSmallClass("套餐");
                                foodDetails.add(food2);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show here.
     */
    public void setFoodDetails2( List<FoodDetails> foodList){
        foodDetails = foodList;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public OrderExtra getOrderExtra() {
        return orderExtra;
    }

    public void setOrderExtra(OrderExtra orderExtra) {
        this.orderExtra = orderExtra;
    }

    public List<PayDetails> getPayDetails() {
        return payDetails;
    }

    public void setPayDetails(List<PayDetails> payDetails) {
        this.payDetails = payDetails;
    }

    public OrderAddress getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(OrderAddress orderAddress) {
        this.orderAddress = orderAddress;
    }

    public List<NetDiscount> getNetDiscounts() {
        return netDiscounts;
    }

    public void setNetDiscounts(List<NetDiscount> netDiscounts) {
        this.netDiscounts = netDiscounts;
    }

    @Override
    public String toString() {
        // Leaves out orderAddress and netDiscounts.
        return "OrderRootBean{" +
                "foodDetails=" + foodDetails +
                ", order=" + order +
                ", orderExtra=" + orderExtra +
                ", payDetails=" + payDetails +
                '}';
    }
}
