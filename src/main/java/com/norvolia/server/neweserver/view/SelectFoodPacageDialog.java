/*
 * Shows a bottom-anchored dialog for ordering a dish built from groups of selectable contents,
 * with every group listed fully expanded and a counter that sets how many to order. When the group
 * adapter reports a plus or minus click, the unit price is rebuilt from the base dish price plus
 * each chosen content's add-on price, and the shown total is that unit price times the counter.
 * The fields allPrice and count are shared by the adapter callbacks, the counter listener and the
 * OK handler. onCreate must run first because it seeds allPrice from the dish price. OK writes the
 * unit price and quantity back into the Food and hands it to OrderActivity.updatePacageCar.
 */
package com.norvolia.server.neweserver.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mcxtzhang.lib.AnimShopButton;
import com.mcxtzhang.lib.IOnAddDelListener;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.OrderActivity;
import com.norvolia.server.neweserver.adapter.FoodGroupExpandableListAdapter;
import com.norvolia.server.neweserver.adapter.GridViewAdapter;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.bean.FoodPacageContent;
import com.norvolia.server.neweserver.bean.FoodPacageGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectFoodPacageDialog extends Dialog {

    @BindView(R.id.el_food_group)
    CustomExpandableListView elFoodGroup;
    @BindView(R.id.rl_selecte_pacage)
    RelativeLayout rlSelectePacage;
    @BindView(R.id.tv_select_food_pacage_name)
    TextView tvSelectFoodPacageName;
    @BindView(R.id.tv_select_food_pacage_price)
    TextView tvSelectFoodPacagePrice;
    @BindView(R.id.btn_select_food_cancel)
    Button btnSelectFoodCancel;
    @BindView(R.id.btn_select_food_ok)
    Button btnSelectFoodOk;
    @BindView(R.id.el_food_gridview)
    MyGridView elFoodGridview;
    @BindView(R.id.tv_food_teat_title)
    TextView tvFoodTeatTitle;
    @BindView(R.id.tv_select_pacage_all_money)
    TextView tvSelectPacageAllMoney;
    @BindView(R.id.anim_combo_food_num)
    AnimShopButton mAnimComboFoodNum;
    /**
     * The initial instance is replaced in the constructor by the caller's Food, so the price and
     * quantity set on OK change the caller's object in place.
     */
    private Food food = new Food();
    GridViewAdapter gridViewAdapter;

    int count = 1; //当前选择的数量
    /**
     * The price loops re-read dish counts from this list on every click, so the total reflects
     * whatever counts its contents hold at that moment.
     */
    List<FoodPacageGroup> foodPackages = new ArrayList<>();
    /**
     * Price of one unit including add-ons, never multiplied by count; a base of 30 with one add-on
     * of 5 chosen twice gives 40.
     */
    double allPrice = 0;
    OrderActivity mOrderActivity;
    public SelectFoodPacageDialog(OrderActivity context,Food food) {
        super(context);
        this.setCanceledOnTouchOutside(true);
        mOrderActivity = context;
        this.food = food;
        foodPackages = food.getFoodPacageGroups();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_pacage_dialog);
        ButterKnife.bind(this);
        FoodGroupExpandableListAdapter adapter = new FoodGroupExpandableListAdapter(foodPackages, mOrderActivity);
        elFoodGroup.setAdapter(adapter);
        int groupCount = elFoodGroup.getCount();//获得一级条目的总数
        for (int i = 0; i < groupCount; i++) {
            elFoodGroup.expandGroup(i);//将可扩展列表控件的所有一级项目展开
        }

        // Seeds the unit price so the counter and OK work before any content is clicked;
        // getDishPrice must hold a decimal string, since Double.parseDouble throws on anything
        // else.
        allPrice = Double.parseDouble(food.getDishPrice());   //套餐的本身价格

        // Rebuilds the unit price from the base on each click instead of adjusting the previous
        // value, so earlier clicks are never counted twice.
        adapter.setOnAddButtonClickListener(new FoodGroupExpandableListAdapter.GroupAddButtonClick() {
            @Override
            public void AddButtonClick(double price) {
                allPrice = Double.parseDouble(food.getDishPrice());
                for (int i = 0; i < foodPackages.size(); i++) {
                    List<FoodPacageContent> pacageContentList = foodPackages.get(i).getFoodPacageContents();
                    for (int j = 0; j < pacageContentList.size(); j++) {
                        // Only contents with a positive count add their add-on price times count:
                        // base 30 with contents (5, count 2) and (8, count 0) gives 40, shown as
                        // ¥120.0 when count is 3.
                        if (pacageContentList.get(j).getDishCount() > 0)
                            allPrice += pacageContentList.get(j).getDishAddPrice() * pacageContentList.get(j).getDishCount();
                    }
                }
                tvSelectPacageAllMoney.setText("¥" + allPrice * count);
            }
        });

        // Minus clicks run the same full recomputation as plus clicks, so the total is right
        // whichever way a count moved.
        adapter.setOnSubButtonClickListener(new FoodGroupExpandableListAdapter.GroupSubButtonClick() {
            @Override
            public void SubButtonClick(double price) {
                allPrice = Double.parseDouble(food.getDishPrice());
                for (int i = 0; i < foodPackages.size(); i++) {
                    List<FoodPacageContent> pacageContentList = foodPackages.get(i).getFoodPacageContents();
                    for (int j = 0; j < pacageContentList.size(); j++) {
                        if (pacageContentList.get(j).getDishCount() > 0)
                            allPrice += pacageContentList.get(j).getDishAddPrice() * pacageContentList.get(j).getDishCount();
                    }
                }
                tvSelectPacageAllMoney.setText("¥" + allPrice * count);
            }
        });
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setAttributes(lp);
        // A transparent background removes the default dialog frame so only the layout's own views
        // are drawn.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params =dialogWindow.getAttributes();
        params.windowAnimations =  R.style.MyDialogAnimationCenter;
        // Anchors the dialog to the bottom of the screen and applies the centre animation style.
        params.gravity= Gravity.BOTTOM;

        Display display = getWindow().getWindowManager().getDefaultDisplay();//获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        ViewGroup.LayoutParams lp2 = rlSelectePacage.getLayoutParams();
        // Full screen width and two thirds of its height, multiplied before the integer division:
        // 1920 px gives 1280, 1000 px gives 666.
        lp2.height = dm.heightPixels*2/3;//设置当前控件布局的高度
        lp2.width = dm.widthPixels;
        rlSelectePacage.setLayoutParams(lp2);
        // A null indicator hides the default expand/collapse arrow on group rows.
        elFoodGroup.setGroupIndicator(null);
        /***
         * 点击组事件
         */
        elFoodGroup.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                parent.isGroupExpanded(groupPosition);
                return false;
            }
        });
        elFoodGroup.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return false;
            }
        });

        tvSelectFoodPacageName.setText(food.getDishName());
        tvSelectFoodPacagePrice.setText("¥"+food.getDishPrice());
        // The first total equals one unit at base price, before any content or counter change.
        tvSelectPacageAllMoney.setText("¥ "+food.getDishPrice());

        // Replaces the group-click listener set above, so only this one is active; returning true
        // consumes the click and the groups expanded earlier stay open.
        elFoodGroup.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
                // 代理groupView的onTouchEvent，所以事件不会传递给groupView，onGroupCollapsed和onGroupExpanded不会执行
            }
        });
        // Fills the size grid from the dish's size list.
        gridViewAdapter = new GridViewAdapter(food.getDishSizeList(), mOrderActivity);
        elFoodGridview.setAdapter(gridViewAdapter);

        // The widget starts at 1 to match count; both must agree because the total is computed
        // from count, not read from the widget.
        mAnimComboFoodNum.setCount(count);
        mAnimComboFoodNum.setOnAddDelListener(new IOnAddDelListener() {
            @Override
            public void onAddSuccess(int i) {
                count = i;
                tvSelectPacageAllMoney.setText("¥ "+ allPrice*count);
            }

            @Override
            public void onAddFailed(int i, FailType failType) {

            }

            @Override
            public void onDelSuccess(int i) {
                Log.i("zzzz", "====" + i);
                // A deletion down to 0 is turned back into 1 and pushed to the widget, so at least
                // one is always ordered: 2 → 1 keeps 1, 1 → 0 resets to 1.
                if(i==0){
                    count=1;
                    mAnimComboFoodNum.setCount(count);
                }
                else count=i;
                tvSelectPacageAllMoney.setText("¥ "+ allPrice*count);
            }

            @Override
            public void onDelFaild(int i, FailType failType) {

            }
        });
    }

    /**
     * Both buttons reach this method through the binding class.
     */
    @OnClick({R.id.btn_select_food_cancel, R.id.btn_select_food_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_select_food_cancel:
                dismiss();
                break;
            // OK stores the unit price as a string and the quantity separately, so the receiver
            // gets e.g. "40.0" and 3, not 120.
            case R.id.btn_select_food_ok:
                //保存套餐的数量

                food.setDishPrice(""+allPrice);
                food.setFoodNum(count);
                // The updated Food is handed to OrderActivity before the dialog closes.
                mOrderActivity.updatePacageCar(food);
                Log.i("food",food.toString());
                dismiss();
                break;
        }
    }
}
