/*
 * Fills each row of a BaseQuickAdapter list with the seven summary figures of one
 * BusinessSummaryData, writing each string into its own TextView by id.
 */
package com.norvolia.server.neweserver.activity.reportform.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.reportform.bean.BusinessSummaryData;

import java.util.List;

public class BusinessSummaryDataAdapter extends BaseQuickAdapter<BusinessSummaryData, BaseViewHolder> {
    Context context;

    public BusinessSummaryDataAdapter(@LayoutRes int layoutResId, @Nullable List<BusinessSummaryData> data, Context mContext) {
        super(layoutResId, data);
        this.context = mContext;


    }


    /**
     * BaseQuickAdapter calls this for every row it binds, and each setText call needs its id in
     * the row layout. Since the bean's fields default to "0", a summary that was never filled
     * still shows zeros rather than blank views, unless a setter stored null.
     */
    @Override
    protected void convert(BaseViewHolder helper, BusinessSummaryData item) {
        helper.setText(R.id.tv_item_business_summary_data_freemoney,item.getFreeMoney());
        helper.setText(R.id.tv_item_business_summary_data_money,item.getMoney());
        helper.setText(R.id.tv_item_business_summary_data_orders,item.getOrders());
        helper.setText(R.id.tv_item_business_summary_data_people_number,item.getPeopleNumber());
        helper.setText(R.id.tv_item_business_summary_data_preferential_money,item.getPreferentialMoney());
        helper.setText(R.id.tv_item_business_summary_data_real_money,item.getRealMoney());
        helper.setText(R.id.tv_item_business_summary_data_rebate_money,item.getRebateMoney());


    }
}
