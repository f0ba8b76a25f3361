/*
 * Shows the order cart as a dialog anchored to the bottom of an OrderActivity, listing the
 * FoodShopCar's foods with its total money and count. Plus and minus taps in the list go through
 * the activity's carAddFood and carSubFood, and then referCarAllMoney redraws the totals and the
 * list. The dialog closes once the count falls to zero. The order button packs the cart into an
 * OrderRootBean and starts CashierActivity with it. The remark row opens OrderRemarkActivity, and
 * setRemark shows the static FoodShopCar.orderRemark.
 */
package com.norvolia.server.neweserver.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvolia.Constants;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.collect.CashierActivity;
import com.norvolia.server.neweserver.activity.order.OrderActivity;
import com.norvolia.server.neweserver.activity.order.OrderRemarkActivity;
import com.norvolia.server.neweserver.activity.order.bean.FoodShopCar;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderExtra;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.adapter.FoodListCarAdapter;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.util.DateUtil;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class CartDialog extends Dialog {


    @BindView(R.id.lv_shop_car)
    ListView lvShopCar;
    @BindView(R.id.cart_all_rl)
    RelativeLayout cartAllRl;
    @BindView(R.id.ll_order_bottom)
    LinearLayout llOrderBottom;
    @BindView(R.id.tv_shop_car_order_all_money)
    TextView tvShopCarOrderAllMoney;
    @BindView(R.id.tv_shop_car_order_all_num)
    TextView tvShopCarOrderAllNum;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.rl_add_remark_order)
    RelativeLayout rlAddRemarkOrder;
    @BindView(R.id.btn_order_ok)
    Button btnOrderOk;
    @BindView(R.id.tv_order_all_remark)
    TextView tvOrderAllRemark;


    /**
     * Owning activity: cart changes are delegated to it, and it is the context for launching the
     * remark and cashier screens.
     */
    OrderActivity mOrderActivity;
    FoodShopCar foodShopCar;
    List<Food> foodList;
    FoodListCarAdapter foodListCarAdapter;
    /**
     * Passed as the pack money when ordering; nothing in this class changes it, and string
     * concatenation turns the value 0 into "0.0".
     */
    double allLboxFeeMoney = 0;

    /**
     * Touching outside closes the dialog. The food list is taken from the cart once here, and this
     * same reference is handed back to the adapter on every refresh.
     */
    public CartDialog(OrderActivity context, FoodShopCar foodShopCar) {
        super(context);
        setCanceledOnTouchOutside(true);
        this.mOrderActivity = context;
        this.foodShopCar = foodShopCar;
        this.foodList = foodShopCar.getFoodList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.cart_dialog);
        // Binding comes after setContentView so the annotated views already exist; a missing id
        // makes the bind throw instead of leaving a null field.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        // A fully transparent window background, so only the layout's own drawing is visible
        // around the cart.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.windowAnimations = R.style.MyDialogAnimationCenter;
        // Anchors the dialog to the bottom of the screen and gives it the centre dialog animation
        // style.
        params.gravity = Gravity.BOTTOM;

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        ViewGroup.LayoutParams cartParams = cartAllRl.getLayoutParams();
        // The cart takes two thirds of the screen height and the full width. Multiplying before
        // the integer division keeps precision, e.g. a height of 1920 px gives 1920*2/3 = 1280.
        cartParams.height = dm.heightPixels * 2 / 3;
        cartParams.width = dm.widthPixels;
        cartAllRl.setLayoutParams(cartParams);
        foodListCarAdapter = new FoodListCarAdapter(mOrderActivity, foodList,this);
        lvShopCar.setAdapter(foodListCarAdapter);
        // Fills the totals at once so the dialog opens with current figures.
        referCarAllMoney();

        foodListCarAdapter.setOnAddButtonClickListener(new FoodListCarAdapter.FoodShopCarAddButtonClick() {
            @Override
            public void FoodShopCarAddButtonClick(Food food, int position) {
                // The activity changes the cart first; the refresh must follow so the totals and
                // rows reflect the added item.
                mOrderActivity.carAddFood(food, position);
                referCarAllMoney();
            }
        });
        /**
         * 菜品-清除一份菜
         */
        foodListCarAdapter.setOnSubButtonClickListener(new FoodListCarAdapter.FoodShopCarSubButtonClick() {
            @Override
            public void FoodShopCarSubButtonClick(Food food, int position) {
                mOrderActivity.carSubFood(food, position);
                referCarAllMoney();
                // Closing when the last item is removed avoids leaving an empty cart on screen.
                if (foodShopCar.getAllNum() == 0) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Recomputes the cart's total money and count, shows the money formatted by StringUtils.TWO
     * and the count as plain text, then gives the list back to the adapter and reattaches it so
     * every row is redrawn.
     */
    public void referCarAllMoney() {
        foodShopCar.setAllMonyAllCount();
        tvShopCarOrderAllMoney.setText("" + StringUtils.TWO(foodShopCar.getAllMoney()));
        tvShopCarOrderAllNum.setText("" + foodShopCar.getAllNum());
        foodListCarAdapter.setFoodListCar(foodList);
        lvShopCar.setAdapter(foodListCarAdapter);
    }


    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels. It
     * returns 0 when the resource is not found, because getIdentifier then gives 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = mOrderActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mOrderActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Shared handler for the back, clear-all and remark views; the order button goes to the
     * no-argument overload below.
     */
    @OnClick({R.id.back, R.id.tv_cart_clear_all, R.id.rl_add_remark_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.tv_cart_clear_all:
                // The activity empties the cart before the dialog closes.
                mOrderActivity.clearCarData();
                dismiss();
                break;
            case R.id.rl_add_remark_order:
                // Opening the remark screen leaves this dialog showing; setRemark is what puts the
                // remark text on it.
                Intent intent = new Intent();
                intent.setClass(mOrderActivity, OrderRemarkActivity.class);
                mOrderActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 立即下单
     */
    @OnClick(R.id.btn_order_ok)
    public void onViewClicked() {
        // The pack money is stored on the cart as a string before the order is built from it.
        foodShopCar.setPackMoney("" + allLboxFeeMoney);
        OrderRootBean orderRootBean = setOrder();

        Intent intent = new Intent();
        intent.setClass(mOrderActivity, CashierActivity.class);
        intent.putExtra("orderRootBean", orderRootBean);
        // The money extra is the cart total as a string, the same value setOrder puts into the
        // order's money and real money.
        intent.putExtra("money", ""+foodShopCar.getAllMoney());

        mOrderActivity.startActivity(intent);
    }

    /**
     * Shows the static remark after the label when it is non-empty, otherwise the bare label.
     */
    public void setRemark() {
        if (StringUtils.isObjectNotEmpty(FoodShopCar.orderRemark)) {
            tvOrderAllRemark.setText("订单备注：" + FoodShopCar.orderRemark);
        } else {
            tvOrderAllRemark.setText("订单备注");
        }
    }

    /**
     * 结账-初始化数据
     */
    private OrderRootBean setOrder() {
        /**
         * 构造请求结算的菜品
         */
        OrderRootBean orderRootBean = new OrderRootBean();
        orderRootBean.setFoodDetails(foodShopCar.getFoodList());

        /**
         * 构造请求结算的订单
         */
        Order order = new Order();
        // Business time is the current moment formatted by DateUtil.
        order.setBusinessTime(DateUtil.getDateFormat(new Date()));
        order.setMoney("" + foodShopCar.getAllMoney());
        // Store code and name come from shared preferences and fall back to empty strings; the
        // order number is derived from the store code.
        String storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");
        String storeName = SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, "");
        order.setOrderNo(OrderHelper.getorderNo(storeCode));
        // Real money is set to the same cart total as money.
        order.setRealMoney("" + foodShopCar.getAllMoney());
        order.setStoreCode(storeCode);
        order.setStoreName(storeName);

        orderRootBean.setOrder(order);
        OrderExtra orderExtra = new OrderExtra();
        // The remark is read from the static FoodShopCar.orderRemark; the receiver number and name
        // are the waiter values held in Constants.
        orderExtra.setAllRemark(FoodShopCar.orderRemark);
        orderExtra.setReceiverNo(Constants.WAITER_NO);
        orderExtra.setReceiverName(Constants.WAITER_NAME);

        orderRootBean.setOrderExtra(orderExtra);
        return orderRootBean;
    }


}
