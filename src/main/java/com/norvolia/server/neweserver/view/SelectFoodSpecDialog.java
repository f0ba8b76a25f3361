/*
 * Shows a bottom-anchored dialog for configuring one dish before it goes into the order: a size
 * grid, a cooking-method grid, a garnish list and a quantity counter. Size clicks, garnish clicks
 * and counter changes all call refPrice, which rebuilds the unit price nowPrice from the chosen
 * size (or the base price) plus each garnish's price times its count, then shows it multiplied by
 * count. Cooking-method choices change only the name, never the price. OK tags the dish name with
 * the chosen size and cooking method in brackets, writes nowPrice and count into the Food and
 * passes it to OrderActivity.updatePacageCar.
 */
package com.norvolia.server.neweserver.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mcxtzhang.lib.AnimShopButton;
import com.mcxtzhang.lib.IOnAddDelListener;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.OrderActivity;
import com.norvolia.server.neweserver.adapter.FoodGarishAdapter;
import com.norvolia.server.neweserver.adapter.GridViewAdapter;
import com.norvolia.server.neweserver.adapter.GridViewMakeTypeAdapter;
import com.norvolia.server.neweserver.bean.DishGarnish;
import com.norvolia.server.neweserver.bean.DishMakeType;
import com.norvolia.server.neweserver.bean.DishSize;
import com.norvolia.server.neweserver.bean.Food;

import java.util.List;

public class SelectFoodSpecDialog extends Dialog implements View.OnClickListener {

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

    OrderActivity mOrderActivity;
    /**
     * The same Food object the caller passed in; the name, price and quantity set on OK change it
     * in place.
     */
    private Food food;
    GridViewAdapter gridViewAdapter;
    @BindView(R.id.el_food_gridview)
    MyGridView elFoodGridview;
    @BindView(R.id.tv_food_size)
    TextView tvFoodSize;
    @BindView(R.id.tv_food_make_type)
    TextView tvFoodMakeType;
    @BindView(R.id.gv_food_make_type)
    MyGridView foodMakeTypeList;
    @BindView(R.id.tv_food_garnish)
    TextView tvFoodGarnish;
    @BindView(R.id.rv_food_garnish)
    RecyclerView rvFoodGarnish;
    @BindView(R.id.anim_combo_spec_food_num)
    AnimShopButton mAnimComboFoodNum;
    GridViewMakeTypeAdapter gridViewMakeTypeAdapter;
    /**
     * Base unit price from the dish, used by refPrice whenever no size is selected.
     */
    double price = 0;
    double nowPrice = 0.0;                                        //选择规格和配菜之后的单价
    int count = 1;                                                //演示情况的 数量 默认1
    private FoodGarishAdapter mFoodGarishAdapter;

    public SelectFoodSpecDialog(OrderActivity context, Food mFood) {
        super(context);
        this.setCanceledOnTouchOutside(true);
        mOrderActivity = context;
        this.food = mFood;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_spec_dialog);
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.windowAnimations = R.style.MyDialogAnimationCenter;
        params.gravity = Gravity.BOTTOM;
        // Both prices start at the base price so OK works before any option is clicked;
        // getDishPrice must hold a decimal string, or Double.parseDouble throws.
        price = Double.parseDouble(food.getDishPrice());                //获取当前选择菜品的 默认价格
        nowPrice = Double.parseDouble(food.getDishPrice());             //初始化 当前菜品的选取完成之后的 价格

        Display display = getWindow().getWindowManager().getDefaultDisplay();//获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        ViewGroup.LayoutParams lp2 = rlSelectePacage.getLayoutParams();
        // Two thirds of the screen height and the full width; a 1920 px tall screen gives 1280.
        lp2.height = dm.heightPixels * 2 / 3;//设置当前控件布局的高度
        lp2.width = dm.widthPixels;
        rlSelectePacage.setLayoutParams(lp2);

        tvSelectFoodPacageName.setText(food.getDishName());
        // The header starts at the base unit price; refPrice later overwrites it with the total
        // for the chosen quantity.
        tvSelectFoodPacagePrice.setText("¥" + food.getDishPrice());

        // Only the section headings are hidden for empty lists; the grids and list stay in place
        // with no items to show.
        if (food.getDishSizeList().size() == 0) {
            tvFoodSize.setVisibility(View.GONE);
        }
        if (food.getDishMakeTypeList().size() == 0) {
            tvFoodMakeType.setVisibility(View.GONE);
        }
        if (food.getDishGarnishList().size() == 0) {
            tvFoodGarnish.setVisibility(View.GONE);
        }
        gridViewAdapter = new GridViewAdapter(food.getDishSizeList(), mOrderActivity);
        gridViewMakeTypeAdapter = new GridViewMakeTypeAdapter(food.getDishMakeTypeList(), mOrderActivity);
        elFoodGridview.setAdapter(gridViewAdapter);

        foodMakeTypeList.setAdapter(gridViewMakeTypeAdapter);
        // refPrice reads garnish counts from the dish's own garnish list, the same list this
        // adapter is given.
        mFoodGarishAdapter = new FoodGarishAdapter(mOrderActivity, R.layout.item_expand_child_food, food.getDishGarnishList());
        rvFoodGarnish.setLayoutManager(new LinearLayoutManager(mOrderActivity));
        rvFoodGarnish.setAdapter(mFoodGarishAdapter);

        mFoodGarishAdapter.setIFoodGarishOnClick(new FoodGarishAdapter.IFoodGarishOnClick() {
            @Override
            public void onFoodGarishOnClick(int position) {
                refPrice();
            }
        });

        // Only size and garnish clicks trigger refPrice; the cooking-method grid gets no listener
        // here.
        gridViewAdapter.setIDishSizeOnClick(new GridViewAdapter.IDishSizeOnClick() {
            @Override
            public void onDishSizeOnClick(int position) {
                refPrice();
            }
        });


        // The widget starts at 1, matching count.
        mAnimComboFoodNum.setCount(count);
        mAnimComboFoodNum.setOnAddDelListener(new IOnAddDelListener() {
            @Override
            public void onAddSuccess(int i) {
                count = i;
                refPrice();
            }

            @Override
            public void onAddFailed(int i, FailType failType) {

            }

            @Override
            public void onDelSuccess(int i) {
                Log.i("zzzz", "====" + i);
                // A deletion to 0 resets both count and the widget to 1 before the price refresh,
                // so the quantity never drops below one.
                if (i == 0) {
                    count = 1;
                    mAnimComboFoodNum.setCount(count);
                } else count = i;
                refPrice();
            }

            @Override
            public void onDelFaild(int i, FailType failType) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.el_food_gridview:
                break;
            default:
                break;
        }
    }




    @OnClick({R.id.btn_select_food_cancel, R.id.btn_select_food_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_select_food_cancel:
                dismiss();
                break;
            case R.id.btn_select_food_ok:
                // Takes the first checked size, if any; with none checked, the name gets no size
                // tag.
                List<DishSize> foodFlavors = gridViewAdapter.getFoodFlavors();
                int isFlavorCheck = -1;
                for (int i = 0;i<foodFlavors.size();i++) {
                    if (foodFlavors.get(i).isCheck()) {
                        isFlavorCheck = i;
                        break;
                    }
                }

                List<DishMakeType> dishMakeTypes = gridViewMakeTypeAdapter.getDishMakeTypes();
                int isDishMakeTypeCheck = -1;
                for (int i = 0;i<dishMakeTypes.size();i++) {
                    if (dishMakeTypes.get(i).isCheck()) {
                        isDishMakeTypeCheck = i;
                        break;
                    }
                }
                // Tags are appended size first, then cooking method: "Rice" with "Large" and
                // "Spicy" becomes "Rice[Large][Spicy]".
                if (isFlavorCheck!=-1)
                food.setDishName(food.getDishName() +"["+foodFlavors.get(isFlavorCheck).getSizeName()+"]");
                if (isDishMakeTypeCheck!=-1)
                food.setDishName(food.getDishName() +"["+dishMakeTypes.get(isDishMakeTypeCheck).getMaketypeName()+"]");
                // Stores the unit price, not the total; the quantity goes separately through
                // setFoodNum.
                food.setDishPrice("" + nowPrice);
                food.setFoodNum(count);
                mOrderActivity.updatePacageCar(food);
                Log.i("food", food.toString());
                dismiss();
                break;
        }
    }

    /**
     * Recomputes the unit price from scratch on every call, so earlier clicks never add up twice;
     * a selected size replaces the base price rather than adding to it.
     */
    void refPrice() {
        List<DishSize> foodFlavors = gridViewAdapter.getFoodFlavors();
        int isFlavorCheck = -1;
        for (int i = 0;i<foodFlavors.size();i++) {
            if (foodFlavors.get(i).isCheck()) {
                isFlavorCheck = i;
                break;
            }
        }
        if (isFlavorCheck!=-1)
            nowPrice = foodFlavors.get(isFlavorCheck).getPrice();
        else  nowPrice=price;
        // Every garnish is summed, and a count of 0 adds nothing: size price 25 with garnishes (3
        // × 2) and (4 × 0) gives 31, and the header shows 62.0 when count is 2.
        for (int i = 0; i < food.getDishGarnishList().size(); i++) {
            nowPrice += ((DishGarnish) food.getDishGarnishList().get(i)).getPrice() * ((DishGarnish) food.getDishGarnishList().get(i)).getCount();
        }
        // The header shows the total for all portions, while nowPrice stays per portion.
        tvSelectFoodPacagePrice.setText("￥" + nowPrice * count);
    }
}
