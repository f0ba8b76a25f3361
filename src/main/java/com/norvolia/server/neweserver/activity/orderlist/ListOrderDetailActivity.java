/*
 * Shows the food items of one order with a footer holding the totals, order number, time and
 * payment method name. It takes the Order passed from the list screen and gets its food lines from
 * OrderHelper. It then inflates the footer and fills it from the order. The payment method name is
 * found by comparing the order's pay mode with every PayMode row stored through GreenDao. All
 * setup happens in onCreate.
 */
package com.norvolia.server.neweserver.activity.orderlist;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.orderlist.apter.OrderFoodListapterAapter;
import com.norvolia.server.neweserver.bean.PayMode;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ListOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_order_detail_food_list)
    ListView lvOrderDetailFoodList;
    LinearLayout footView;
    LayoutInflater inflater;
    /**
     * Stays an empty list when no order arrives, so the adapter always has a list to show.
     */
    List<FoodDetails> foodDetails = new ArrayList<>();
    private TextView tvChangMoney;
    private TextView tvOrderCollectMoney;
    private TextView tvOrderDetailsNo;
    private TextView tvOrderDetailsTime;
    private TextView tvOrderDetailsPayMethod;
    private TextView tvPreferentialMoney;
    Order order;
    private List<PayMode> otherPays;
    OrderFoodListapterAapter orderFoodListapterAapter;
    /**
     * Stays empty unless a stored PayMode id matches the order's pay mode. On a match, the footer
     * shows that mode's name.
     */
    private String payMethodName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        titleText.setText(R.string.order_detail);
        setSupportActionBar(toolbar);
        order = (Order) getIntent().getSerializableExtra("order");
        // Food lines are looked up only when the received order is not empty.
        if (StringUtils.isObjectNotEmpty(order)) {
            foodDetails = OrderHelper.getFoodLsit(order);
        }
        inflater = LayoutInflater.from(this);
        // Inflated with no parent, because it is attached below as a ListView footer rather than
        // as part of the activity layout.
        footView = (LinearLayout) inflater.inflate(R.layout.food_detail_food_view, null);
        tvChangMoney = (TextView) footView.findViewById(R.id.tv_chang_money);
        tvOrderCollectMoney = (TextView) footView.findViewById(R.id.tv_order_collect_money);
        tvOrderDetailsNo = (TextView) footView.findViewById(R.id.tv_order_details_no);
        tvOrderDetailsTime = (TextView) footView.findViewById(R.id.tv_order_details_time);
        tvOrderDetailsPayMethod = (TextView) footView.findViewById(R.id.tv_order_details_pay_method);
        tvPreferentialMoney = (TextView) footView.findViewById(R.id.tv_preferential_money);
        // Loads every PayMode row. The loop does not stop at the first match, so it keeps the name
        // of the last row whose id equals the order's pay mode.
        otherPays = GreenDaoUtils.getInstance().getSession(this).getPayModeDao().queryBuilder().list();
        for (int i = 0; i < otherPays.size(); i++) {
            if (OrderHelper.getPayDetails(order).getPayMode() == otherPays.get(i).getPayModeId()) {
                payMethodName = otherPays.get(i).getPayModeName();
            }
        }

        // The footer is added before setAdapter, which older ListView versions require for headers
        // and footers.
        lvOrderDetailFoodList.addFooterView(footView);
        orderFoodListapterAapter = new OrderFoodListapterAapter(this, foodDetails);
        lvOrderDetailFoodList.setAdapter(orderFoodListapterAapter);
        // Discount amounts get a ￥ prefix. The collected amount, order number and time are shown
        // as Order returns them.
        tvChangMoney.setText("￥" + order.getPreferentialMoney());
        tvOrderCollectMoney.setText(order.getRealMoney());
        tvOrderDetailsNo.setText(order.getOrderNo());
        tvOrderDetailsTime.setText(order.getBusinessTime());
        tvOrderDetailsPayMethod.setText(payMethodName);
        tvPreferentialMoney.setText("已优惠 ￥"+order.getPreferentialMoney());


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }
}
