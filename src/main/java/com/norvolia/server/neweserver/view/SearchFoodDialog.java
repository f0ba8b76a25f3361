/*
 * Full-screen search over every dish of the order menu. The constructor flattens the dishes of
 * each FoodMenu into one list. onCreate sizes the panel to the screen minus the status bar and
 * attaches an adapter that starts empty. On every text change it reruns searchItem and gives the
 * matches to the adapter. The add and subtract buttons in a result pass the dish to
 * OrderActivity.updateCar. The spec button opens a package or spec dialog on a clone of the dish,
 * so the host's cart is the state they all share.
 */
package com.norvolia.server.neweserver.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.OrderActivity;
import com.norvolia.server.neweserver.activity.order.bean.FoodMenu;
import com.norvolia.server.neweserver.adapter.FoodListSearchAdapter;
import com.norvolia.server.neweserver.bean.Food;

import java.util.ArrayList;
import java.util.List;

public class SearchFoodDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.lv_shop_search)
    ListView lvShopSearch;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.cart_all_rl)
    RelativeLayout cartAllRl;
    @BindView(R.id.et_search_food)
    EditText etSearchFood;
    @BindView(R.id.img_no_search)
    ImageView imgNoSearch;
    List<FoodMenu> foodMenus;
    List<Food> foodList;
    OrderActivity mOrderActivity;
    FoodListSearchAdapter foodListSearchAdapter ;

    /**
     * Every dish in menu order, built once in the constructor: two menus with 3 and 5 dishes give
     * 8 entries, and a dish listed twice appears twice; later menu changes are not seen.
     */
    List<Food>  list=new ArrayList<>();
    public SearchFoodDialog(OrderActivity context, List<FoodMenu> foodMenus) {
        super(context);
        setCanceledOnTouchOutside(true);
        mOrderActivity = context;
        this.foodMenus = foodMenus;
        // foodMenus and each menu's dish list must be non-null, or the constructor throws.
        for (int i=0;i<this.foodMenus.size();i++){
            list.addAll(this.foodMenus.get(i).getDishes());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_food_dialog);
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.windowAnimations = R.style.MyDialogAnimationCenter;
        params.gravity = Gravity.BOTTOM;
        Display display = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        ViewGroup.LayoutParams layoutparams = cartAllRl.getLayoutParams();
        // Fills the screen below the status bar, e.g. 1920 pixels minus a 72-pixel status bar
        // gives 1848.
        layoutparams.height = (dm.heightPixels) - getStatusBarHeight();
        layoutparams.width = dm.widthPixels;
        cartAllRl.setLayoutParams(layoutparams);
        // searchFoodList is declared further down but, as a field initializer, already holds an
        // empty list here, so results stay blank until something is typed.
        foodListSearchAdapter = new FoodListSearchAdapter(mOrderActivity, searchFoodList);
        lvShopSearch.setAdapter(foodListSearchAdapter);
        //监听文本框变化
        etSearchFood.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据输入的字符对食物列表进行搜索
                List<Food> list = searchItem(s.toString());
                // An empty query also yields no matches, so clearing the box shows the no-result
                // image.
                if (list.size() > 0) {//根据是否查询到搜索项设置搜索结果页面
                    imgNoSearch.setVisibility(View.GONE);
                } else {
                    imgNoSearch.setVisibility(View.VISIBLE);
                }
                // The adapter's rows are replaced by the new matches, then redrawn.
                foodListSearchAdapter.setFoodListCar(list);
                foodListSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        foodListSearchAdapter.setOnAddButtonClickListener(new FoodListSearchAdapter.FoodListSearchAddButtonClick() {
            @Override
            public void FoodListSearchAddButtonClick(Food food, int position) {
                // Add and subtract both forward to the same updateCar call; any difference between
                // them has to come from the Food object passed in.
                mOrderActivity.updateCar(food);
            }
        });

        foodListSearchAdapter.setOnSubButtonClickListener(new FoodListSearchAdapter.FoodListSearchSubButtonClick() {
            @Override
            public void FoodListSearchSubButtonClick(Food food, int position) {
                mOrderActivity.updateCar(food);
            }
        });

        foodListSearchAdapter.setOnSelectFoodSpecButtonClick(new FoodListSearchAdapter.SelectFoodSpecButtonClick() {
            @Override
            public void SelectFoodButtonClick(Food food) {
                // As on the order screen: a copy of the dish goes to the package dialog when it
                // has package groups, else to the size / make type / garnish dialog.
                Food SFood = new Food();
                try {
                    // A clone lets choices made in the next dialog stay off the dish instance
                    // shown in the results list.
                    SFood = food.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                // Dishes with package groups go to the package dialog; getFoodPacageGroups must
                // not return null.
                if (SFood.getFoodPacageGroups().size() > 0) {
                    SelectFoodPacageDialog selectFoodPacageDialog=new SelectFoodPacageDialog(mOrderActivity,SFood);
                    selectFoodPacageDialog.show();
                } else {
                    new SelectFoodSpecDialog(mOrderActivity, SFood).show();
                }
            }
        });

    }

    //文本框搜索功能
    public List<Food> searchItem(String name) {
        List<Food> mTableLisSearch = new ArrayList<>();    //建立存放查询结果项的list
        // Case-sensitive substring match on the English name: "ice" matches "Rice" but not "Iced
        // Tea". Every dish needs a non-null English name, or contains throws.
        if (name.length() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getEnglishName().contains(name)) {
                    mTableLisSearch.add(list.get(i));
                }
            }
        }
        return mTableLisSearch;
    }

    List<Food> searchFoodList=new ArrayList<>();

    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's status_bar_height dimension; if it is not found the id is 0 and the
        // height stays 0.
        int resourceId = mOrderActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mOrderActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back only closes the search; changes to the cart already reached the host
                // through updateCar.
                dismiss();
                break;
        }
    }
}
