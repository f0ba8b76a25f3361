/*
 * Shows the orders that fall inside a chosen time window and opens the details of an order when it
 * is tapped. Every reload goes through getCollectMoneyList, which parses the beginTime and endTime
 * strings into dates, asks OrderHelper for the matching orders, hands the result to the adapter
 * and shows or hides the empty-state image. Before calling it, the radio group, pull-to-refresh
 * and load-more listeners set or reuse beginTime, endTime and index. The tap handler reads
 * orderList, so these fields are the state shared between the listeners.
 */
package com.norvolia.server.neweserver.activity.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.orderlist.apter.OrderListsAdapter;
import com.norvolia.server.neweserver.util.DateUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rb_to_day)
    RadioButton rbToDay;
    @BindView(R.id.rb_three_day)
    RadioButton rbThreeDay;
    @BindView(R.id.rb_seven_day)
    RadioButton rbSevenDay;
    @BindView(R.id.rb_mounth_day)
    RadioButton rbMounthDay;
    @BindView(R.id.rg_query_method)
    RadioGroup rgQueryMethod;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.image_right_text)
    TextView imageRightText;
    @BindView(R.id.lv_retreat_food)
    ListView lvRetreatFood;
    @BindView(R.id.refresh_retreat_food)
    SmartRefreshLayout refreshRetreatFood;
    OrderListsAdapter orderListsAdapter;
    /**
     * Page counter that starts at 0, is reset to 0 on refresh and rises by one on each load-more.
     * It is passed to getCollectMoneyList together with the time window.
     */
    int index = 0;
    @BindView(R.id.img_no_order)
    ImageView imgNoOrder;
    @BindView(R.id.ll_title_right_text)
    LinearLayout llTitleRightText;
    /**
     * Both bounds must have the yyyy-MM-dd HH:mm:ss shape, because getCollectMoneyList parses them
     * with that pattern.
     */
    String beginTime;
    String endTime;
    /**
     * Backs both the adapter and the item-click lookup. getCollectMoneyList replaces this
     * reference, so read the list through this field rather than keeping an earlier copy.
     */
    private List<Order> orderList = new ArrayList<>();

    /**
     * Each choice builds a new window that ends now and starts at getDateFormat00 of a start date.
     * It then reloads with the current index.
     */
    private RadioGroup.OnCheckedChangeListener listen = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int id = group.getCheckedRadioButtonId();
            // The cases differ only in the start date: today, three days back, the beginning of
            // the week or the beginning of the month.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.rb_to_day:
                    beginTime = DateUtil.getDateFormat00(new Date());
                    endTime = DateUtil.getDateTimeFormat(new Date());
                    getCollectMoneyList(index, beginTime, endTime);
                    break;
                case R.id.rb_three_day:
                    beginTime = DateUtil.getDateFormat00(DateUtil.getDayBeforeThree(new Date()));
                    endTime = DateUtil.getDateTimeFormat(new Date());
                    getCollectMoneyList(index, beginTime, endTime);
                    break;
                case R.id.rb_seven_day:
                    beginTime = DateUtil.getDateFormat00(DateUtil.getBeginDayOfWeek());
                    endTime = DateUtil.getDateTimeFormat(new Date());
                    getCollectMoneyList(index, beginTime, endTime);
                    break;
                case R.id.rb_mounth_day:
                    beginTime = DateUtil.getDateFormat00(DateUtil.getBeginDayOfMonth());
                    endTime = DateUtil.getDateTimeFormat(new Date());
                    getCollectMoneyList(index, beginTime, endTime);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retreat_food);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Must run after ButterKnife.bind, because the binding fills every view field used here.
     */
    public void initView() {
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        titleText.setText(R.string.order_list);
        setSupportActionBar(toolbar);
        orderListsAdapter = new OrderListsAdapter(this, orderList);
        lvRetreatFood.setAdapter(orderListsAdapter);
        // Default window before any radio button is picked. It matches the today case of the
        // listener.
        beginTime = DateUtil.getDateFormat00(new Date());
        endTime = DateUtil.getDateTimeFormat(new Date());
        refreshRetreatFood.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Goes back to the first page and drops the current rows, then reloads.
                // finishRefresh(3000) closes the indicator after a delay, although
                // getCollectMoneyList also calls finishRefresh.
                index = 0;
                orderList.clear();
                getCollectMoneyList(index, beginTime, endTime);
                refreshlayout.finishRefresh(3000);
            }
        });
        // The first load runs only after the adapter is attached, so the result has a list view to
        // fill.
        getCollectMoneyList(index, beginTime, endTime);
        refreshRetreatFood.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // getCollectMoneyList clears and reassigns orderList, so a load-more shows the new
                // result in place of the current rows instead of adding to them.
                index = index + 1;
                getCollectMoneyList(index, beginTime, endTime);
                refreshlayout.finishLoadmore(3000);
            }
        });
        lvRetreatFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into orderList because the ListView has no header
                // views and the adapter holds the same list.
                Order order = orderList.get(position);
                Intent intent = new Intent();
                // The Order is sent as a Serializable extra under the key "order", which
                // ListOrderDetailActivity reads back with getSerializableExtra.
                intent.putExtra("order", order);
                intent.setClass(ListOrderActivity.this, ListOrderDetailActivity.class);
                startActivity(intent);

            }
        });
        // Only checks made after this point reach listen. The first load above already used the
        // today window.
        rgQueryMethod.setOnCheckedChangeListener(listen);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    /**
     * Replaces the shown orders with the ones OrderHelper returns between the two times. If either
     * string fails to parse, the exception is printed and orderList stays the cleared list, so the
     * adapter shows nothing and the empty-state image appears. Both the refresh and the load-more
     * indicators are finished at the end.
     */
    public void getCollectMoneyList(int index, String beginTime, String endTime) {
        orderList.clear();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            orderList = OrderHelper.getOrderListToTime(sdf.parse(beginTime), sdf.parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The adapter receives the new list reference, and notifyDataSetChanged makes the ListView
        // redraw from it.
        orderListsAdapter.setCollectMoneyBeanList(orderList);
        orderListsAdapter.notifyDataSetChanged();
        // Zero orders, including after a parse failure, shows imgNoOrder. One or more orders hides
        // it.
        if (orderListsAdapter.getCollectMoneyBeanList().size() > 0) {
            imgNoOrder.setVisibility(View.GONE);
        } else {
            imgNoOrder.setVisibility(View.VISIBLE);
        }
        refreshRetreatFood.finishRefresh();
        refreshRetreatFood.finishLoadmore();
    }
}
