/*
 * Lists the payments of one order in a ListView. Each row is inflated once from
 * item_order_pay_mode and then reused. Its two TextViews are cached in a ViewHolder stored as the
 * view tag. Names come from OrderHelper.getPayMethodName, and the amount is the stored text after
 * a currency sign.
 */
package com.norvolia.server.neweserver.activity.orderlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;

import java.util.List;

/**
 * Adapter for the payments of one order: one row per PayDetails with its pay-mode name and money.
 * It keeps the caller's list itself, so rows added to it show after notifyDataSetChanged.
 */
public class OrderPayModeListapterAapter extends BaseAdapter {
    /**
     * Must not be null, since getCount calls size on it.
     */
    private List<PayDetails> payDetailsList;
    private LayoutInflater inflater;

    public OrderPayModeListapterAapter(Context mContext, List<PayDetails> payDetailsList) {
        this.payDetailsList = payDetailsList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return payDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        return payDetailsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only once
        // per inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.item_order_pay_mode, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvPayModeName.setText(OrderHelper.getPayMethodName(payDetailsList.get(i)));
        // The amount is not formatted. For example, payMoney "12.5" shows as ￥12.5, and a null
        // payMoney shows as ￥null.
        holder.tvPayModeMoney.setText("￥" + payDetailsList.get(i).getPayMoney());
        return view;
    }

    class ViewHolder {
        TextView tvPayModeName;
        TextView tvPayModeMoney;

        ViewHolder(View view) {
            tvPayModeName = (TextView) view.findViewById(R.id.tv_order_pay_mode_name);
            tvPayModeMoney = (TextView) view.findViewById(R.id.tv_order_pay_mode_money);
        }
    }
}
