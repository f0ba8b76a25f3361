/*
 * Binds a list of FoodFlow beans to a row layout through BaseQuickAdapter: each row copies seven
 * text fields into its views and, by list position, shows a distinct image on the first three rows
 * and hides it on the rest.
 */
package com.fennotro.reportform.activity.foodflow;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennotro.reportform.R;
import com.fennotro.reportform.bean.FoodFlow;

import java.util.List;

/**
 * 菜品流水adapter
 */

public class FoodFlowAdapter extends BaseQuickAdapter<FoodFlow, BaseViewHolder> {

    Context context;

    public FoodFlowAdapter(@LayoutRes int layoutResId, @Nullable List<FoodFlow> data,Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    /**
     * Runs for every row the base adapter binds; values are set exactly as given, with no number
     * formatting.
     */
    @Override
    protected void convert(BaseViewHolder helper, FoodFlow foodFlow) {

        helper.setText(R.id.tv_food_flow_no,foodFlow.getFoodNumber());

        helper.setText(R.id.tv_food_flow_name,foodFlow.getFoodName());

        helper.setText(R.id.tv_food_flow_count,foodFlow.getCount());

        helper.setText(R.id.tv_food_flow_food_money,foodFlow.getFoodMoney());

        helper.setText(R.id.tv_food_flow_paidin,foodFlow.getPaidin());

        helper.setText(R.id.tv_food_flow_preferential_money,foodFlow.getPreferentialMoney());

        helper.setText(R.id.tv_food_flow_rebate_money,foodFlow.getRebateMoney());

        // Shown first because row views are recycled: a holder whose image was hidden for row 5
        // can be reused for row 1, so visibility must be reset before the image is chosen.
        helper.setVisible(R.id.imgFoodFlow,true);
        if (helper.getPosition() == 0) {
            helper.setImageResource(R.id.imgFoodFlow,R.mipmap.champion);
        } else if(helper.getPosition() == 1){
            helper.setImageResource(R.id.imgFoodFlow,R.mipmap.runnerup);
        } else if (helper.getPosition() == 2){
            helper.setImageResource(R.id.imgFoodFlow,R.mipmap.thirdplace);
        } else {
            helper.setVisible(R.id.imgFoodFlow,false);
        }

    }
}
