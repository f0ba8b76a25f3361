/*
 * Keeps the ordering screen's menu in three static lists shared across the app: the category list,
 * the flat list of dishes, and per-category menus built from the two. Callers first set the
 * categories with putDishesTypeJSON, then call one of the putDishesJSON overloads, which rebuild
 * the dishes and menus from passed-in lists or from the GreenDao database. When packages exist,
 * both overloads put a 套餐 menu built from them first in allDishes and insert a matching 套餐
 * category at index 0, so the category at index i names the menu at index i.
 */
package com.norvolia.server.neweserver.activity.order.bean;

import android.content.Context;

import com.norvolia.server.neweserver.MyApplication;
import com.norvolia.server.neweserver.bean.DishGarnish;
import com.norvolia.server.neweserver.bean.DishMakeType;
import com.norvolia.server.neweserver.bean.DishSize;
import com.norvolia.server.neweserver.bean.DishType;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.bean.FoodPacage;
import com.norvolia.server.neweserver.bean.FoodPacageContent;
import com.norvolia.server.neweserver.bean.FoodPacageGroup;
import com.norvolia.server.neweserver.db.DishGarnishDao;
import com.norvolia.server.neweserver.db.DishMakeTypeDao;
import com.norvolia.server.neweserver.db.DishSizeDao;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品存储仓库
 */
public class FoodsStore {

  //  adapter分类中保存的数据
  public  static List<FoodMenu> allDishes = new ArrayList<FoodMenu>();

  //  初始化数据
  public static List<Food> foodList = new ArrayList<Food>();

  //  初始化左侧分类数据
  public static List<DishType> foodLeftDepts = new ArrayList<DishType>();


  //获得左侧商品数据类型
  public static void putDishesTypeJSON(List<DishType> foodLeftDept) {
    // Replaces the category list's contents in place rather than assigning a new list, so code
    // holding this same list object sees the new categories.
    foodLeftDepts.clear();
    foodLeftDepts.addAll(foodLeftDept);
  }
  //获得商品数据分类详细数据
  public static void putDishesJSON(List<Food> foodLists, List<FoodPacage> packageList,List<FoodPacageGroup> foodPacageGroupsList,List<FoodPacageContent> foodPacageContentsList ) {
      // Both result lists are cleared first, so each call fully replaces what an earlier call
      // built; foodLeftDepts is not cleared here and must already hold the categories.
      foodList.clear();
      allDishes.clear();

      // Each package becomes a Food of type 套餐 sold per 份, with the package code as its dish code,
      // and all of them go into one menu placed ahead of the regular categories.
      if(packageList.size()>0) {
          FoodMenu menu = new FoodMenu();
          ArrayList<Food> foods = new ArrayList<>();
          for (int j = 0; j < packageList.size(); j++) {
              FoodPacage  foodPacage = packageList.get(j);
              Food food = new Food();
              food.setDishName(foodPacage.getName());
              food.setEnglishName(foodPacage.getName());
              food.setDishPicture(foodPacage.getTcPicture());
              food.setDishPrice(foodPacage.getTcPrice());
              food.setDishCode(foodPacage.getCode());
              food.setTypeName("套餐");
              food.setUnitIdName("份");

                  // A group is attached to this package when its tcCode equals the package code,
                  // and its contents are those whose tcCode and groupNo both equal the group's;
                  // with groups (P1,1), (P1,2) and (P2,1), a content (P1,2) ends up in group
                  // (P1,2) under package P1's Food. equals is called on the content's codes and
                  // the group's tcCode, so those must be non-null.
                  List<FoodPacageGroup> foodPacageGroupList = new ArrayList<>();
                  for (int m = 0; m < foodPacageGroupsList.size(); m++) {
                      FoodPacageGroup foodPacageGroup = foodPacageGroupsList.get(m);
                      List<FoodPacageContent> foodPacageContentList = new ArrayList<>();
                      for (int x = 0; x < foodPacageContentsList.size(); x++) {
                          FoodPacageContent foodPacageContent = foodPacageContentsList.get(x);
                          if ((foodPacageContent.getTcCode()).equals(foodPacageGroup.getTcCode()) && foodPacageContent.getGroupNo().equals(foodPacageGroup.getGroupNo()))
                              foodPacageContentList.add(foodPacageContent);

                      }
                      foodPacageGroup.setFoodPacageContents(foodPacageContentList);

                      if ((foodPacageGroup.getTcCode()).equals(foodPacage.getCode()))
                          foodPacageGroupList.add(foodPacageGroup);
                  }
                  food.setFoodPacageGroups(foodPacageGroupList);
                  foods.add(food);

          }
          menu.setCategoryName("套餐");
          menu.setDishes(foods);

          allDishes.add(menu);

      }

      // Each dish gets its size options from a database query on its dish code; this overload
      // loads sizes only, not make types or garnishes.
      for (int i = 0; i < foodLists.size(); i++) {
          List<DishSize> allDishSizes = GreenDaoUtils.getInstance().getSession(MyApplication.getApplication()).getDishSizeDao().queryBuilder().where(DishSizeDao.Properties.DishCode.eq(foodLists.get(i).getDishCode())).list();
          foodLists.get(i).setDishSizeList(allDishSizes);
      }
      foodList.addAll(foodLists);
      //左侧分类循环
      for (int i = 0; i < foodLeftDepts.size(); i++) {
          // Menus follow the category order; a dish joins every category whose typeName equals its
          // own, and a dish matching no category stays in foodList but appears in no menu, while a
          // category with no dishes still gets an empty menu.
          FoodMenu menu = new FoodMenu();
          ArrayList<Food> foods = new ArrayList<>();
          for (int j = 0; j < foodList.size(); j++) {
              if(foodLeftDepts.get(i).getTypeName().equals(foodList.get(j).getTypeName())){
                      foods.add(foodList.get(j));
              }
          }
          menu.setCategoryName(foodLeftDepts.get(i).getTypeName());
          menu.setDishes(foods);
          allDishes.add(menu);
      }

      // The 套餐 category is inserted only after the loop above, so that loop builds no second menu
      // for it; with categories Hot and Cold plus some packages, allDishes and foodLeftDepts both
      // end up in the order 套餐, Hot, Cold.
      if(packageList.size()>0) {
          DishType dishType = new DishType();
          dishType.setTypeName("套餐");
          foodLeftDepts.add(0,dishType);
      }
  }

    /**
     * Same build as the list overload, but reads packages, groups, contents and dishes from the
     * GreenDao session for the given context and also attaches each dish's make types and
     * garnishes.
     */
    public static void putDishesJSON(Context context) {

        List<FoodPacageGroup> foodPacageGroupsList = GreenDaoUtils.getInstance().getSession(context).getFoodPacageGroupDao().queryBuilder().list();
        List<FoodPacage> packageList = GreenDaoUtils.getInstance().getSession(context).getFoodPacageDao().queryBuilder().list();
        List<FoodPacageContent> foodPacageContentsList = GreenDaoUtils.getInstance().getSession(context).getFoodPacageContentDao().queryBuilder().list();

        // All four tables are read before the static lists are cleared, so a query that throws
        // leaves the previously built menu untouched.
        List<Food> foodLists = GreenDaoUtils.getInstance().getSession(context).getFoodDao().queryBuilder().list();
        foodList.clear();
        allDishes.clear();

        if(packageList.size()>0) {
            FoodMenu menu = new FoodMenu();
            ArrayList<Food> foods = new ArrayList<>();
            for (int j = 0; j < packageList.size(); j++) {
                FoodPacage  foodPacage = packageList.get(j);
                Food food = new Food();
                food.setDishName(foodPacage.getName());
                food.setEnglishName(foodPacage.getName());
                food.setDishPicture(foodPacage.getTcPicture());
                food.setDishPrice(foodPacage.getTcPrice());
                food.setDishCode(foodPacage.getCode());
                food.setTypeName("套餐");
                food.setUnitIdName("份");

                List<FoodPacageGroup> foodPacageGroupList = new ArrayList<>();
                for (int m = 0; m < foodPacageGroupsList.size(); m++) {
                    FoodPacageGroup foodPacageGroup = foodPacageGroupsList.get(m);
                    List<FoodPacageContent> foodPacageContentList = new ArrayList<>();
                    for (int x = 0; x < foodPacageContentsList.size(); x++) {
                        FoodPacageContent foodPacageContent = foodPacageContentsList.get(x);
                        if ((foodPacageContent.getTcCode()).equals(foodPacageGroup.getTcCode()) && foodPacageContent.getGroupNo().equals(foodPacageGroup.getGroupNo()))
                            foodPacageContentList.add(foodPacageContent);

                    }
                    foodPacageGroup.setFoodPacageContents(foodPacageContentList);

                    if ((foodPacageGroup.getTcCode()).equals(foodPacage.getCode()))
                        foodPacageGroupList.add(foodPacageGroup);
                }
                food.setFoodPacageGroups(foodPacageGroupList);
                foods.add(food);

            }
            menu.setCategoryName("套餐");
            menu.setDishes(foods);

            allDishes.add(menu);

        }

            for (int i = 0; i < foodLists.size(); i++) {
                // Three queries per dish, each filtered on its dish code, fill in sizes, make
                // types and garnishes.
                List<DishSize> allDishSizes = GreenDaoUtils.getInstance().getSession(context).getDishSizeDao().queryBuilder().where(DishSizeDao.Properties.DishCode.eq(foodLists.get(i).getDishCode())).list();
                foodLists.get(i).setDishSizeList(allDishSizes);
                List<DishMakeType> allDishMakeType = GreenDaoUtils.getInstance().getSession(context).getDishMakeTypeDao().queryBuilder().where(DishMakeTypeDao.Properties.DishCode.eq(foodLists.get(i).getDishCode())).list();
                foodLists.get(i).setDishMakeTypeList(allDishMakeType);
                List<DishGarnish> allDishGarnish = GreenDaoUtils.getInstance().getSession(context).getDishGarnishDao().queryBuilder().where(DishGarnishDao.Properties.DishCode.eq(foodLists.get(i).getDishCode())).list();
                foodLists.get(i).setDishGarnishList(allDishGarnish);
            }
            // From here on the steps match the list overload, so foodLeftDepts must already hold
            // the categories and its order decides the menu order.
            foodList.addAll(foodLists);
            //左侧分类循环
            for (int i = 0; i < foodLeftDepts.size(); i++) {
                FoodMenu menu = new FoodMenu();
                ArrayList<Food> foods = new ArrayList<>();
                for (int j = 0; j < foodList.size(); j++) {
                    if (foodLeftDepts.get(i).getTypeName().equals(foodList.get(j).getTypeName())) {
                        foods.add(foodList.get(j));
                    }
                }
                menu.setCategoryName(foodLeftDepts.get(i).getTypeName());
                menu.setDishes(foods);
                allDishes.add(menu);

            }

        if(packageList.size()>0) {
            DishType dishType = new DishType();
            dishType.setTypeName("套餐");
            foodLeftDepts.add(0,dishType);
        }
    }
}
