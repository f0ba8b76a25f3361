package com.norvolia.server.neweserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.bean.PayMode;

import java.util.List;

/**
 * Pay-mode rows of the checkout screen: the mode's name, checked when its isCheck() is set.
 * It keeps the caller's list, so the caller changes the checks and calls notifyDataSetChanged.
 */
public class PayAdapter extends BaseAdapter {
    private List<PayMode> payModeList;
    private LayoutInflater inflater;

    public PayAdapter(Context mContext, List<PayMode> payModeList) {
        this.payModeList = payModeList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return payModeList.size();
    }

    @Override
    public Object getItem(int i) {
        return payModeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_pay_adapter, viewGroup, false);
        }
        CheckedTextView ctvName = (CheckedTextView) view.findViewById(R.id.ctv_pay_adapter_name);
        ctvName.setText(payModeList.get(i).getPayModeName());
        ctvName.setChecked(payModeList.get(i).isCheck());
        return view;
    }
}
