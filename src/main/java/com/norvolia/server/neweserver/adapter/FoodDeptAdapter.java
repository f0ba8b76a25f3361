/*
 * Supplies the rows of a category list. Each row shows a DishType name, a badge with that type's
 * count, and selected or plain styling taken from flagArray at the same index. getView inflates a
 * row once and keeps its views and badge in a ViewHolder stored as the view's tag. On every reuse
 * it sets the text, colors and badge again.
 */
package com.norvolia.server.neweserver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.bean.DishType;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class FoodDeptAdapter extends BaseAdapter {

    private List<DishType> leftStr;
    private Context context;

    /**
     * Parallel to leftStr: entry i says whether row i is selected, so it needs at least as many
     * entries as leftStr has.
     */
    private List<Boolean> flagArray;

    private LayoutInflater inflater;

    public FoodDeptAdapter(Context mContext, List<DishType> leftStr,  List<Boolean> flag) {
        this.leftStr = leftStr;
        this.flagArray = flag;
        this.context = mContext;
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return leftStr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the DishType at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null)
        {
            convertView=inflater.inflate(R.layout.lv_item_left,parent,false);
            holder = new ViewHolder(convertView);
            // The badge is created and attached to the row's text view only when the row is first
            // inflated; reused rows reach it through the holder.
            holder.badge = new QBadgeView(context).bindTarget(convertView.findViewById(R.id.lv_left_item_text));
            holder.badge.setBadgeTextSize(12, true)
                    .setBadgeTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_size_7), false)
                    .setBadgeGravity(8388661)
                    .setBadgeBackgroundColor(0xffff4343)
                    .setGravityOffset(0, context.getResources().getDimensionPixelSize(R.dimen.widget_size_2), true);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every styled property is set in both branches below because a recycled row may still
        // carry the look of another position.
        holder.lvLeftItemText.setText(leftStr.get(position).getTypeName());

        //选中项高亮显示，未选中项恢复默认样式
        if (flagArray.get(position)) {
            holder.rlItemFoodDept.setBackgroundColor(Color.rgb(255, 255, 255));
            holder.imgSelect.setVisibility(View.VISIBLE);
            holder.lvLeftItemText.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        } else {
            holder.rlItemFoodDept.setBackgroundColor(Color.TRANSPARENT);
            holder.imgSelect.setVisibility(View.INVISIBLE);
            holder.lvLeftItemText.setTextColor(context.getResources().getColor(R.color.text_main));
        }
        // The DishType's count is set as the badge number on every bind.
        holder.badge.setBadgeNumber(leftStr.get(position).getCount());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_select)
        ImageView imgSelect;

        @BindView(R.id.lv_left_item_text)
        TextView lvLeftItemText;
        @BindView(R.id.rl_item_food_dept)
        LinearLayout rlItemFoodDept;

        Badge badge;
        /**
         * Fills the annotated fields from the inflated row; badge stays null until getView creates
         * it.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
