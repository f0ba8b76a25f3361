/*
 * Keeps the cart: a list of Food entries plus cached total money and total count, which
 * setAllMonyAllCount recomputes after every add, update or removal. Plain dishes go through
 * foodAddToCar, which replaces the entry with the same dish code by a clone of the incoming food,
 * or drops it when the count is zero. Package dishes go through foodPacageAddToCar, which adds to
 * an entry with the same code, name, price and picks. The order remark, discount remark and remark
 * list are static, so all carts share them, and OrderRemarkActivity reads and writes orderRemark
 * directly.
 */
package com.norvolia.server.neweserver.activity.order.bean;

import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.bean.FoodPacageContent;
import com.norvolia.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodShopCar implements Serializable{
    private List<Food> foodList = new ArrayList<>();
    /**
     * Static, so a value written by OrderRemarkActivity is seen through every cart; clearFoodList
     * resets it to empty.
     */
    public static String orderRemark = "";
    public static String discountRemark = "";
    /**
     * Only setAllMonyAllCount and the setters change the totals, so edits made straight through
     * getFoodList or setFoodList need a call to setAllMonyAllCount to take effect here.
     */
    private double allMoney = 0;
    private int allNum = 0;
    private String packMoney = "0";
    public static List<String> orderRemarkList = new ArrayList<>();

    public List<Food> getFoodList() {
        return foodList;
    }

    /**
     * Empties the list, zeroes both totals, sets packMoney to "0" and clears the static order and
     * discount remarks; orderRemarkList is not touched.
     */
    public void clearFoodList() {
        foodList.clear();
        allMoney=0;
        allNum=0;
        orderRemark="";
        packMoney="0";
        discountRemark="";
    }

    public void foodAddToCar(Food food) {
        // The loop does not stop at the first hit, so position ends as the last index whose dish
        // code matches.
        int position = -1;
        if (foodList.size() > 0) {
            for (int i = 0; i < foodList.size(); i++) {
                if (getFoodList().get(i).getDishCode().equals(food.getDishCode())) {
                    position = i;
                }
            }
            if (-1 != position) {
                // The stored entry is replaced, not added to, so the caller passes the new total
                // count: an entry with 2 and an incoming food with 3 ends at 3, not 5. A count of
                // 0 or less removes the entry.
                if (food.getFoodNum() > 0) {
                    foodList.set(position,referFoodFlavors(food));
                } else {
                    foodList.remove(position);
                }
            } else {
                foodList.add(referFoodFlavors(food));
            }
        } else {
            foodList.add(referFoodFlavors(food));
        }
        setAllMonyAllCount();
    }

    /**
     * 购物车单个item更新
     *
     * @param food
     * @param position
     */
    public void CarUpdate(Food food, int position) {

        // position indexes foodList; an empty list makes the call change nothing except the
        // recount.
        if (foodList.size() > 0) {
            if (food.getFoodNum() > 0) {
                foodList.set(position, food);
            } else {
                foodList.remove(position);
            }
        }
        setAllMonyAllCount();
    }


    /**
     * If cloning is not supported, this returns a fresh empty Food, so the cart holds a blank
     * entry instead of the incoming data.
     */
    private Food referFoodFlavors(Food food) {
        Food newFood = new Food();
        try {
            newFood = food.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newFood;
    }

    public void foodPacageAddToCar(Food food, int num) {
        int position = -1;
        if (foodList.size() > 0) {
            // An entry with the same dish, name (size and make type), unit price and picks is
            // topped up instead of added again.
            for (int i = 0; i < foodList.size() && position == -1; i++) {
                if (samePick(foodList.get(i), food)) {
                    position = i;
                }
            }
            // Unlike foodAddToCar, this adds num to the stored count: an entry with 2 and num 1
            // becomes 3. A new entry stores the incoming object itself, without cloning.
            if (-1 != position) {
                Food foodTemp = foodList.get(position);
                foodTemp.setFoodNum(foodList.get(position).getFoodNum() + num);
                foodList.set(position, foodTemp);
            } else {
                foodList.add(food);
            }
        } else {
            foodList.add(food);
        }
        setAllMonyAllCount();
    }





    /**
     * Matches when the code, name and price strings are equal and every package content count and
     * garnish count is equal position by position. The loops walk inCar's lists, so food needs at
     * least as many groups, contents and garnishes.
     */
    private boolean samePick(Food inCar, Food food) {
        if (!inCar.getDishCode().equals(food.getDishCode()) || !inCar.getDishName().equals(food.getDishName())
                || !inCar.getDishPrice().equals(food.getDishPrice())) {
            return false;
        }
        for (int g = 0; g < inCar.getFoodPacageGroups().size(); g++) {
            List<FoodPacageContent> carContents = inCar.getFoodPacageGroups().get(g).getFoodPacageContents();
            for (int c = 0; c < carContents.size(); c++) {
                if (carContents.get(c).getDishCount() != food.getFoodPacageGroups().get(g).getFoodPacageContents().get(c).getDishCount()) {
                    return false;
                }
            }
        }
        for (int k = 0; k < inCar.getDishGarnishList().size(); k++) {
            if (inCar.getDishGarnishList().get(k).getCount() != food.getDishGarnishList().get(k).getCount()) {
                return false;
            }
        }
        return true;
    }

    public void setAllMonyAllCount() {
        double allMoney = 0;
        int allNum = 0;
        for (int i = 0; i < foodList.size(); i++) {
            // Each price string is parsed on every recount, and a non-numeric price throws
            // NumberFormatException. Example: "12.5" with count 2 and "3" with count 1 give money
            // 28.0 and count 3.
            double price = Double.parseDouble(foodList.get(i).getDishPrice());//单价
            allMoney += price * foodList.get(i).getFoodNum();
            allNum += foodList.get(i).getFoodNum();
        }
        // The sum goes through StringUtils.TWO and is parsed back to a double before it is stored.
        this.allMoney = Double.parseDouble(StringUtils.TWO(allMoney));
        this.allNum = allNum;
    }

    public static String getDiscountRemark() {
        return discountRemark;
    }

    public static void setDiscountRemark(String discountRemark) {
        FoodShopCar.discountRemark = discountRemark;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    /**
     * This instance method writes the static field, so it changes the remark for every cart.
     */
    public void setOrderRemark(String orderRemark) {
        FoodShopCar.orderRemark = orderRemark;
    }

    public List<String> getOrderRemarkList() {
        return orderRemarkList;
    }

    public void setOrderRemarkList(List<String> orderRemarkList) {
        FoodShopCar.orderRemarkList = orderRemarkList;
    }

    public void setFoodList(List<Food> foodList) {
        this.foodList = foodList;
    }

    /**
     * The stored value goes through StringUtils.TWO again, so a value set with setAllMoney is
     * handled the same way as a computed one.
     */
    public double getAllMoney() {
        return Double.parseDouble(StringUtils.TWO(allMoney));
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public String getPackMoney() {
        return packMoney;
    }

    public void setPackMoney(String packMoney) {
        this.packMoney = packMoney;
    }

    @Override
    public String toString() {
        return "FoodShopCar{" +
                "foodList=" + foodList +
                ", allMoney=" + allMoney +
                ", allNum=" + allNum +
                ", packMoney='" + packMoney + '\'' +
                '}';
    }
}
