/*
 * Binds PayBean rows to a layout through BaseQuickAdapter, showing a payment label, count and
 * money; the label comes from the bean's name or, when that is empty, from its pay-mode code.
 */
package com.fennotro.reportform.activity.paymethod;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennotro.reportform.R;
import com.fennotro.reportform.bean.PayBean;
import com.norvolia.utils.StringUtils;

import java.util.List;

/**
 * 支付方式adapter
 */

public class PayMethodAdapter extends BaseQuickAdapter<PayBean, BaseViewHolder> {

    Context context;

    public PayMethodAdapter(@LayoutRes int layoutResId, @Nullable List<PayBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, PayBean payMethod) {

        if (StringUtils.isObjectNotEmpty(payMethod.getPayName())) {

            helper.setText(R.id.tv_pay_method_flow_name,payMethod.getPayName());
        } else {

            // payMode is compared as text and must be non-null here: "2", "3" and "4" give 支付宝, 微信
            // and 会员卡, and any other code, e.g. "1" or "9", shows 现金.
            if (payMethod.getPayMode().equals("2")) {
                helper.setText(R.id.tv_pay_method_flow_name, "支付宝");
            } else if (payMethod.getPayMode().equals("3")) {
                helper.setText(R.id.tv_pay_method_flow_name, "微信");
            } else if (payMethod.getPayMode().equals("4")) {
                helper.setText(R.id.tv_pay_method_flow_name, "会员卡");
            } else {
                helper.setText(R.id.tv_pay_method_flow_name, "现金");
            }
        }

        // Count and money are set in every case, whichever way the label was chosen.
        helper.setText(R.id.tv_pay_method_flow_count,payMethod.getPayCount());

        helper.setText(R.id.tv_pay_method_flow_money,payMethod.getPayMoney());

    }
}
