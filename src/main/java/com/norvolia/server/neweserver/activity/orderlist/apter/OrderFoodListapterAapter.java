/*
 * Feeds a list of FoodDetails into a list widget, one row per dish showing its name, count, money
 * and an optional remark. getView inflates a row only when none is passed in. It keeps the row's
 * ViewHolder in the view tag and reads it back when the row is reused, so every bind must set each
 * field again.
 */
package com.norvolia.server.neweserver.activity.orderlist.apter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.utils.StringUtils;

import java.util.List;

public class OrderFoodListapterAapter extends BaseAdapter {
    /**
     * Held by reference as passed in, not copied. getCount reads its size on each call, so it must
     * not be null.
     */
    private List<FoodDetails> orderBeanList;
    private LayoutInflater inflater;

    public OrderFoodListapterAapter(Context mContext, List<FoodDetails> orderBeanList) {
        this.orderBeanList = orderBeanList;
        inflater = (LayoutInflater) mContext.getSystemService
                (mContext.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orderBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_retreat_food_details, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvOrderDetailsFoodName.setText(orderBeanList.get(i).getFoodName());
        // Count and money are prefixed by string concatenation, e.g. a count of 2 shows "*2" and a
        // money of 18.5 shows "￥18.5".
        holder.tvOrderDetailsFoodNum.setText("*" + orderBeanList.get(i).getCount());
        holder.tvOrderDetailsFoodMoney.setText("￥" + orderBeanList.get(i).getFoodMoney());
        // Both branches set the visibility because a reused row may still show the previous dish's
        // remark. An empty remark hides the view instead of showing a blank line.
        if (StringUtils.isObjectNotEmpty(orderBeanList.get(i).getRemark())) {
            holder.tvOrderDetailsRemarks.setText(orderBeanList.get(i).getRemark());
            holder.tvOrderDetailsRemarks.setVisibility(View.VISIBLE);
        }else {
            holder.tvOrderDetailsRemarks.setVisibility(View.GONE);
        }

        return view;
    }


    class ViewHolder {
        @BindView(R.id.tv_order_details_food_name)
        TextView tvOrderDetailsFoodName;
        @BindView(R.id.tv_order_details_food_num)
        TextView tvOrderDetailsFoodNum;
        @BindView(R.id.tv_order_details_food_money)
        TextView tvOrderDetailsFoodMoney;
        @BindView(R.id.tv_order_details_remarks)
        TextView tvOrderDetailsRemarks;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
