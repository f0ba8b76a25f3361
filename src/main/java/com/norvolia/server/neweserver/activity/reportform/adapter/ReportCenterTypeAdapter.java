/*
 * Lists report type names as selectable tabs. The checked entry gets the dark primary background
 * with white text, and every other entry gets the qwhite background with grey text.
 */
package com.norvolia.server.neweserver.activity.reportform.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.reportform.bean.ReportCentertype;

import java.util.List;

public class ReportCenterTypeAdapter extends BaseQuickAdapter<ReportCentertype, BaseViewHolder> {
    Context context;

    public ReportCenterTypeAdapter(@LayoutRes int layoutResId,
                                   @Nullable List<ReportCentertype> data, Context mContext) {
        super(layoutResId, data);
        this.context = mContext;


    }


    @Override
    protected void convert(BaseViewHolder helper, ReportCentertype item) {
        helper.setText(R.id.tv_item_table_class_name, item.getReportCentertypeName());
        // Both branches set background and text colour because holders are reused; setting them
        // only for the checked case would leave a recycled row coloured as selected after its item
        // is unchecked. Toggling the flag changes nothing on screen until the adapter rebinds the
        // row.
        if (item.isCheck()) {
            helper.setBackgroundColor(R.id.tv_item_table_class_name,context.getResources().getColor(R.color.colorPrimaryDark));
            helper.setTextColor(R.id.tv_item_table_class_name, context.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundColor(R.id.tv_item_table_class_name, context.getResources().getColor(R.color.qwhite));
            helper.setTextColor(R.id.tv_item_table_class_name, context.getResources().getColor(R.color.grey));
        }

    }

}
