/*
 * Shows one row per OrderFlow in a list view, filling in a labelled order number, received amount,
 * guest count, discount and amount due. getView inflates a row only when no recycled view is
 * offered, binds a ViewHolder to it and stores the holder in the view's tag. Later calls for
 * recycled rows fetch that holder back and just overwrite the text.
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
import com.norvolia.server.neweserver.activity.reportform.bean.OrderFlow;

import java.util.List;

public class QueryOrderListsAdapter extends BaseAdapter {
    Context mContext;
    private List<OrderFlow> orderFlowList;
    private LayoutInflater inflater;

    /**
     * The list is kept as given, not copied, so getCount and getView always read its current
     * contents; the caller must call notifyDataSetChanged after changing it.
     */
    public QueryOrderListsAdapter(Context context,List<OrderFlow> orderFlowList) {
        this.orderFlowList =  orderFlowList;
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orderFlowList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the layout params come from the parent
            // while the list view itself adds the row.
            convertView = inflater.inflate(R.layout.item_list_order_query, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position must be below the list size; when a getter returns null, the label is followed
        // by the text null.
        holder.retreatChildTime.setText("订单号:"+orderFlowList.get(position).getOrderNo());
        //实收
        holder.retreatChildMoney.setText("实收:"+orderFlowList.get(position).getRealMoney());
        //人数
        holder.orderGuestNum.setText("客人数:"+orderFlowList.get(position).getPeopleNumber());
        //优惠
        holder.orderDiscountMoney.setText("优惠金额:"+orderFlowList.get(position).getPreferentialMoney());
        //应收
        holder.orderTotalMoney.setText("应收:"+orderFlowList.get(position).getMoney());
        holder.retreatChildType.setTextColor(mContext.getResources().getColor(R.color.grey) );

        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.retreat_child_time)
        TextView retreatChildTime;
        @BindView(R.id.retreat_child_type)
        TextView retreatChildType;
        @BindView(R.id.retreat_child_money)
        TextView retreatChildMoney;
        @BindView(R.id.tv_order_guest_num)
        TextView orderGuestNum;
        @BindView(R.id.tv_order_total_money)
        TextView orderTotalMoney;
        @BindView(R.id.tv_order_discount_money)
        TextView orderDiscountMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
