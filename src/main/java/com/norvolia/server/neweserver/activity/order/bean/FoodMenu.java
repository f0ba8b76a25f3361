/*
 * Groups a list of Food dishes under one category name; it has no logic, and dishes stays null
 * until it is set.
 */
package com.norvolia.server.neweserver.activity.order.bean;

import com.norvolia.server.neweserver.bean.Food;

import java.util.ArrayList;

public class FoodMenu {

    private String categoryName;

    private ArrayList<Food> dishes;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show up here.
     */
    public ArrayList<Food> getDishes() {
        return dishes;
    }

    public void setDishes(ArrayList<Food> dishes) {
        this.dishes = dishes;
    }

    @Override
    public String toString() {
        return "FoodMenu{" +
                "categoryName='" + categoryName + '\'' +
                ", dishes=" + dishes +
                '}';
    }
}
