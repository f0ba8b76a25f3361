/*
 * Runs the ordering screen: a left list of dish types and a right sectioned list of dishes, both
 * kept in step with a shopping cart held in foodShopCar. onCreate binds views, fills both lists
 * from FoodsStore through initView and then initData, and registers a receiver for the
 * "successPay" action that empties the cart and closes the screen. Add and subtract buttons,
 * option dialogs and the cart dialog send dishes back through updateCar, updatePacageCar,
 * carAddFood or carSubFood, and each of these ends in referCarOrder to redraw the total, the badge
 * and the per-type counts. leftStr, flagArray and foodMenus are handed to the adapters by
 * reference, so they are changed in place and followed by notifyDataSetChanged.
 */
package com.norvolia.server.neweserver.activity.order;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.bean.FoodMenu;
import com.norvolia.server.neweserver.activity.order.bean.FoodShopCar;
import com.norvolia.server.neweserver.activity.order.bean.FoodsStore;
import com.norvolia.server.neweserver.adapter.FoodDeptAdapter;
import com.norvolia.server.neweserver.adapter.FoodRightAdapter;
import com.norvolia.server.neweserver.bean.DishType;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.view.BezierTypeEvaluator;
import com.norvolia.server.neweserver.view.CartDialog;
import com.norvolia.server.neweserver.view.HaveHeaderListView;
import com.norvolia.server.neweserver.view.SearchFoodDialog;
import com.norvolia.server.neweserver.view.SelectFoodPacageDialog;
import com.norvolia.server.neweserver.view.SelectFoodSpecDialog;
import com.norvolia.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

public class OrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mBack)
    LinearLayout mBack;
    @BindView(R.id.mTitleText)
    TextView mTitleText;

    //左侧菜单

    @BindView(R.id.lv_left_dept)
    ListView lvLeftDept;
    //右侧
    @BindView(R.id.lv_right_food)
    HaveHeaderListView lvRightFood;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_order_all_money)
    TextView tvOrderAllMoney;
    @BindView(R.id.car_image)
    ImageView carImage;
    @BindView(R.id.ll_shop_car)
    RelativeLayout llShopCar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_right_image)
    ImageView imageRightImage;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.activity_order)
    RelativeLayout activityOrder;
    @BindView(R.id.btn_order_success)
    Button btnOrderSuccess;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.image_right_switch)
    ImageView imageRightSwitch;
    private FoodDeptAdapter foodDeptAdapter;
    private FoodRightAdapter foodRightAdapter;
    /**
     * Dish types shown on the left; the same list instance goes to both adapters, so it is only
     * filled and edited in place, never replaced.
     */
    private List<DishType> leftStr;
    /**
     * One FoodMenu per dish type, at the same index as its entry in leftStr.
     */
    private List<FoodMenu> foodMenus;
    /**
     * One highlight flag per entry of leftStr; after a tap on the left list only the tapped index
     * is true.
     */
    private List<Boolean> flagArray;
    /**
     * Starts false and is reset to false on each left-list tap, so the next onScroll call is
     * skipped and only flips it back to true; this keeps a programmatic jump from recomputing the
     * highlight at once.
     */
    private Boolean isScroll = false;
    private FoodShopCar foodShopCar = new FoodShopCar();
    QBadgeView badgeView;
    CartDialog cartDialog;
    /**
     * Toggled by the switch icon and passed to the right adapter.
     */
    boolean isShowPicture = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        // initView must run before initData, because initData adds to the lists and adapters that
        // initView creates.
        initView();
        initData();

        // The badge is created only here, so referCarOrder must not run before this point or
        // badgeView is still null.
        badgeView = new QBadgeView(this);
        badgeView.bindTarget(llShopCar)
                .setBadgeTextSize(getResources().getDimensionPixelSize( R.dimen.font_size_7), false)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeBackgroundColor(0xFFFFFFFF)
                .setBadgeTextColor(getResources().getColor(R.color.colorPrimary))
                .setGravityOffset(0, true);
        // Paired with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("successPay");
        registerReceiver(broadcastReceiver, filter);
        // Empties any cart state left from an earlier session; dish counts were already zeroed by
        // referRightDept.
        foodShopCar.clearFoodList();
    }

    /**
     * On a "successPay" broadcast: reset cart and counts, close an open cart dialog, then finish
     * the screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearCarData();
            if (cartDialog != null && cartDialog.isShowing()) {
                cartDialog.dismiss();
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Only the back view is routed here; the other clickable views go to onViewClicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Creates the shared lists and both adapters, then wires the adapter callbacks. initListView
     * runs first, which works because its listeners only read these fields once the user
     * interacts.
     */
    public void initView() {
        initListView();
        setSupportActionBar(toolbar);
        leftStr = new ArrayList<>();
        flagArray = new ArrayList<>();
        foodDeptAdapter = new FoodDeptAdapter(this, leftStr, flagArray);
        lvLeftDept.setAdapter(foodDeptAdapter);
        foodMenus = new ArrayList<>();
        foodRightAdapter = new FoodRightAdapter(this, leftStr, foodMenus);
        lvRightFood.setAdapter(foodRightAdapter);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        // Add and subtract both hand the dish to updateCar, so one cart call serves both
        // directions.
        foodRightAdapter.setOnAddButtonClickListener(new FoodRightAdapter.AddButtonClick() {
            @Override
            public void AddButtonClick(Food food) {
                updateCar(food);
            }
        });
        foodRightAdapter.setOnSubButtonClickListener(new FoodRightAdapter.SubButtonClick() {
            @Override
            public void SubButtonClick(Food food) {
                updateCar(food);
            }
        });

        foodRightAdapter.setSelectFoodSizeButtonClick(new FoodRightAdapter.SelectFoodSizeButtonClick() {
            @Override
            public void SelectFoodButtonClick(Food food) {
                // The dialog works on the result of clone, not the dish held in foodMenus; if
                // clone throws, a new empty Food is passed instead.
                Food SFood = new Food();
                try {
                    SFood = (Food) food.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                SelectFoodSpecDialog selectSizeDialog = new SelectFoodSpecDialog(OrderActivity.this, SFood);
                selectSizeDialog.show();
            }
        });

        // Starts the flying-icon animation from the tapped view toward the cart.
        foodRightAdapter.setButtonViewClick(new FoodRightAdapter.AddButtonViewClick() {
            @Override
            public void AddButtonClick(View view, int position) {
                addView(view, position);
            }
        });


        // Opens the package dialog on a clone, using the same fallback as the size dialog above.
        foodRightAdapter.setOnSelectFoodSpecButtonClick(new FoodRightAdapter.SelectFoodSpecButtonClick() {
            @Override
            public void SelectFoodButtonClick(Food food) {
                Food SFood = new Food();
                try {
                    SFood = (Food) food.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                SelectFoodPacageDialog selectPacageDialog = new SelectFoodPacageDialog(OrderActivity.this, SFood);
                selectPacageDialog.show();
            }
        });

        llTitleRight.setVisibility(View.VISIBLE);
        imageRightImage.setImageResource(R.drawable.sousuo);
    }

    private void initListView() {
        mTitleText.setText(R.string.order_title);
        lvLeftDept.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Makes the scroll caused by setSelection below skip one highlight update.
                isScroll = false;
                for (int i = 0; i < leftStr.size(); i++) {
                    if (i == position) {
                        flagArray.set(i, true);
                    } else {
                        flagArray.set(i, false);
                    }
                }
                foodDeptAdapter.notifyDataSetChanged();
                // Converts a section index into a flat row index: each earlier section adds its
                // item count plus one header row. Example: sections 0 and 1 hold 3 and 5 dishes,
                // tap position 2, so rightSection = (3+1)+(5+1) = 10, the header row of section 2.
                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    rightSection += foodRightAdapter.getCountForSection(i) + 1;
                }
                lvRightFood.setSelection(rightSection);
            }
        });

        lvRightFood.setOnScrollListener(new AbsListView.OnScrollListener() {

            // y keeps the index last highlighted and x the current one, so the left adapter is
            // refreshed only when the highlighted section changes.
            int y = 0, x = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // When scrolling stops at the bottom or the top of the right list, the
                        // left list is moved to match; the top case returns it to its first row.
                        if (lvRightFood.getLastVisiblePosition() == lvRightFood.getCount() - 1) {
                            lvLeftDept.setSelection(130);
                        }
                        if (lvRightFood.getFirstVisiblePosition() == 0) {
                            lvLeftDept.setSelection(0);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Flags only the section that holds the first visible right row. The loop runs
                // over foodMenus.size(), which equals leftStr.size() after referRightDept.
                if (isScroll) {
                    for (int i = 0; i < foodMenus.size(); i++) {
                        if (i == foodRightAdapter.getSectionForPosition(lvRightFood.getFirstVisiblePosition())) {
                            flagArray.set(i, true);
                            x = i;
                        } else {
                            flagArray.set(i, false);
                        }
                    }

                    if (x != y) {
                        foodDeptAdapter.notifyDataSetChanged();
                        y = x;
                    }

                } else {
                    isScroll = true;
                }

            }
        });
    }

    /**
     * Left before right: referRightDept loops over leftStr.size(), which referLefeDept sets.
     */
    public void initData() {
        referLefeDept();
        referRightDept();
    }

    private void referLefeDept() {
        // FoodsStore.foodLeftDepts is read through the class, so its DishType objects outlive this
        // screen; their counts are reset to 0 before reuse.
        for (DishType d : FoodsStore.foodLeftDepts) {
            d.setCount(0);
            leftStr.add(d);
        }
        for (int i = 0; i < leftStr.size(); i++) {
            flagArray.add(false);
        }
        // Highlights the first type at start; the guard covers an empty type list.
        if (flagArray.size() > 0) {
            flagArray.set(0, true);
        }
        foodDeptAdapter.notifyDataSetChanged();
    }

    private void referRightDept() {
        // Takes the first leftStr.size() entries of FoodsStore.allDishes, so allDishes needs at
        // least that many menus or get(i) throws. Every dish count is zeroed so no count shows
        // from a previous session.
        for (int i = 0; i < leftStr.size(); i++) {
            foodMenus.add(FoodsStore.allDishes.get(i));
            for (int j = 0; j < foodMenus.get(i).getDishes().size(); j++) {
                foodMenus.get(i).getDishes().get(j).setFoodNum(0);
            }
        }
        foodRightAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the dish to the cart, then refreshes the dish list and all cart displays.
     */
    public void updateCar(Food dish) {
        foodShopCar.foodAddToCar(dish);
        Log.i("", foodShopCar.toString());
        foodRightAdapter.notifyDataSetChanged();
        referCarOrder();
    }

    /**
     * Adds a package dish with its own getFoodNum() as the quantity.
     */
    public void updatePacageCar(Food dish) {
        foodShopCar.foodPacageAddToCar(dish, dish.getFoodNum());
        Log.i("", foodShopCar.toString());
        foodRightAdapter.notifyDataSetChanged();
        referCarOrder();
    }

    /**
     * Empties the cart and zeroes every dish count so the right list shows no selections, then
     * redraws totals and badges.
     */
    public void clearCarData() {
        foodShopCar.clearFoodList();
        for (int i = 0; i < foodMenus.size(); i++) {
            for (int j = 0; j < foodMenus.get(i).getDishes().size(); j++) {
                foodMenus.get(i).getDishes().get(j).setFoodNum(0);
            }
        }
        foodRightAdapter.notifyDataSetChanged();
        referCarOrder();

    }

    /**
     * Redraws the total with StringUtils.TWO and the badge, then sums getFoodNum by type name to
     * set each left-list count. Example: cart entries Soup 2, Soup 1 and Rice 3 give Soup 3 and
     * Rice 3; types not in the cart get 0.
     */
    private void referCarOrder() {
        tvOrderAllMoney.setText("¥ " + StringUtils.TWO(foodShopCar.getAllMoney()));
        badgeView.setBadgeNumber(foodShopCar.getAllNum());
        // With zero items the badge is hidden; a later setBadgeNumber call shows the new number.
        if (foodShopCar.getAllNum() == 0) {
            badgeView.hide(true);
        }
        foodRightAdapter.notifyDataSetChanged();
        List<Food> dishList = foodShopCar.getFoodList();
        Map<String, Integer> count = new HashMap<>();
        for (int i = 0; i < dishList.size(); i++) {
            // The first entry is stored directly; later entries add to an existing sum when
            // isObjectNotEmpty finds one, otherwise start a new sum.
            if (count.size() > 0) {
                if (StringUtils.isObjectNotEmpty(count.get(dishList.get(i).getTypeName()))) {
                    int x = count.get(dishList.get(i).getTypeName());
                    count.put(dishList.get(i).getTypeName(), x + dishList.get(i).getFoodNum());
                } else {
                    count.put(dishList.get(i).getTypeName(), dishList.get(i).getFoodNum());
                }
            } else {
                count.put(dishList.get(i).getTypeName(), dishList.get(i).getFoodNum());
            }
        }
        // With an empty cart the map is empty, so every type count is set to 0 directly.
        if (dishList.size() > 0) {
            for (int j = 0; j < leftStr.size(); j++) {
                if (StringUtils.isObjectNotEmpty(count.get(leftStr.get(j).getTypeName()))) {
                    leftStr.get(j).setCount(count.get(leftStr.get(j).getTypeName()));
                }else {
                    leftStr.get(j).setCount(0);
                }
            }
        }else {
            for (int j = 0; j < leftStr.size(); j++) {
                leftStr.get(j).setCount(0);
            }
        }
        foodDeptAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the cart entry at positon. Only dishes with no package groups, sizes, make types or
     * garnishes are copied back into foodMenus by dish code, so the right list shows the same
     * count as the cart.
     */
    public void carAddFood(Food dish, int positon) {
        foodShopCar.CarUpdate(dish, positon);
        if (dish.getFoodPacageGroups().size() <= 0 && dish.getDishSizeList().size() <= 0 && dish.getDishMakeTypeList().size() <= 0 && dish.getDishGarnishList().size() <= 0) {
            for (int i = 0; i < foodMenus.size(); i++) {
                for (int j = 0; j < foodMenus.get(i).getDishes().size(); j++) {
                    if (dish.getDishCode().equals(foodMenus.get(i).getDishes().get(j).getDishCode())) {

                        foodMenus.get(i).getDishes().set(j, dish);
                    }
                }
            }
        }
        referCarOrder();
    }

    /**
     * Same flow as carAddFood for a decrease. When the dish reaches 0, a type count of exactly 1
     * is cleared first; referCarOrder then recomputes every type count from the cart anyway.
     */
    public void carSubFood(Food dish, int positon) {
        referCar(dish, positon);
        if (dish.getFoodNum() == 0) {
            for (int j = 0; j < leftStr.size(); j++) {
                if (leftStr.get(j).getTypeName().equals(dish.getTypeName())) {
                    if (leftStr.get(j).getCount() == 1) {
                        leftStr.get(j).setCount(0);
                    }
                }
            }
        }
        if (dish.getFoodPacageGroups().size() <= 0 && dish.getDishSizeList().size() <= 0 && dish.getDishMakeTypeList().size() <= 0 && dish.getDishGarnishList().size() <= 0) {
            for (int i = 0; i < foodMenus.size(); i++) {
                for (int j = 0; j < foodMenus.get(i).getDishes().size(); j++) {
                    if (dish.getDishCode().equals(foodMenus.get(i).getDishes().get(j).getDishCode())) {
                        foodMenus.get(i).getDishes().set(j, dish);
                    }
                }
            }
        }
        referCarOrder();
    }

    private void referCar(Food dish, int positon) {
        foodShopCar.CarUpdate(dish, positon);

    }

    /**
     * Handles the four views whose clicks are bound through the view binding: search, confirm
     * order, cart area and picture switch.
     */
    @OnClick({R.id.ll_title_right, R.id.btn_order_success, R.id.ll_shop_car, R.id.image_right_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_title_right:
                SearchFoodDialog searchFoodDialog = new SearchFoodDialog(OrderActivity.this, foodMenus);
                searchFoodDialog.show();
                break;
            case R.id.btn_order_success:
                showCarDialog();
                break;
            case R.id.image_right_switch:
                // Flips between picture and no-picture layouts of the right list.
                isShowPicture = !isShowPicture;
                foodRightAdapter.setShowPicture(isShowPicture);
                foodRightAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_shop_car:
                showCarDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the cart dialog only when the cart holds items, otherwise shows a toast. The dialog is
     * kept in cartDialog so the payment receiver and onResume can reach it.
     */
    private void showCarDialog() {
        if (foodShopCar.getAllNum() > 0) {
            cartDialog = new CartDialog(this, foodShopCar);
            cartDialog.show();
        } else {
            Toast.makeText(this, "没有菜品，请添加～", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When returning to this screen with the cart dialog open, its remark is refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(cartDialog!=null && cartDialog.isShowing()){
            cartDialog.setRemark();
        }

    }

    /**
     * Flies a temporary "+" image from the tapped view to the cart icon along a curve set by
     * BezierTypeEvaluator, then bounces the cart icon.
     */
    public void addView(View v, int position) {
        int[] start_location = new int[2];//记录当前动作位置，即起始位置
        int[] end_location = new int[2];//记录动画执行的最终位置
        int[] location3 = new int[2];//记录右侧列表当前位置
        v.getLocationInWindow(start_location);
        carImage.getLocationInWindow(end_location);
        lvRightFood.getLocationInWindow(location3);

        PointF startF = new PointF();//起始点
        PointF endF = new PointF();//结束位置
        PointF controllF = new PointF();//控制点


        startF.x = start_location[0];
        // Y values are taken relative to the right list's top edge. Example: button at window y
        // 900 and list top at 200 give startF.y = 700.
        startF.y = start_location[1] - location3[1];

        endF.x = end_location[0];
        endF.y = end_location[1] - location3[1];

        /**
         * 控制点的Y坐标与起始坐标保持一致
         */
        controllF.x = endF.x;
        controllF.y = startF.y;


        // The image is added to mainLayout before its layout params are read, since
        // getLayoutParams() is set only once the view has a parent.
        final ImageView imageView = new ImageView(this);
        mainLayout.addView(imageView);
        imageView.setImageResource(R.drawable.jiahao);
        imageView.getLayoutParams().width = getResources().getDimensionPixelSize( R.dimen.widget_size_20);
        imageView.getLayoutParams().height = getResources().getDimensionPixelSize( R.dimen.widget_size_20);
        imageView.setVisibility(View.VISIBLE);
        imageView.setX(startF.x);
        imageView.setY(startF.y);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(controllF), startF, endF);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //根据PointF参数来更新控件位置
                PointF pointF = (PointF) animation.getAnimatedValue();
                imageView.setX(pointF.x);
                imageView.setY(pointF.y);
            }
        });

        //点击时购物车回弹效果
        ObjectAnimator objectAnimatorX = new ObjectAnimator();
        objectAnimatorX = ObjectAnimator.ofFloat(carImage, "scaleX", 0.6f, 1f);
        ObjectAnimator objectAnimatorY = new ObjectAnimator();
        objectAnimatorY = ObjectAnimator.ofFloat(carImage, "scaleY", 0.6f, 1f);
        objectAnimatorX.setInterpolator(new AccelerateInterpolator());
        objectAnimatorY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // The bounce runs only after the flight ends; setDuration on the set gives each child
        // animator 800 ms, so flight and bounce take about 1.6 s in all.
        animatorSet.play(objectAnimatorX).with(objectAnimatorY).after(valueAnimator);
        animatorSet.setDuration(800);
        animatorSet.start();


        //动画结束后的执行事件
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setVisibility(View.GONE);
                mainLayout.removeView(imageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
