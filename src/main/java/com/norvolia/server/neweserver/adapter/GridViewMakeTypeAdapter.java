/*
 * Works like the size grid, but for make types. Each cell shows a make-type name styled by its
 * check flag. A tap unchecks all other items, toggles the tapped one and redraws the grid. No
 * listener is called; the owner reads the choice through getDishMakeTypes, which returns the same
 * list whose flags were changed.
 */
package com.norvolia.server.neweserver.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.bean.DishMakeType;

import java.util.ArrayList;
import java.util.List;

public class GridViewMakeTypeAdapter extends BaseAdapter {

    private List<DishMakeType> mDishMakeType = new ArrayList<>();

    private LayoutInflater inflater;

    Context context;

    public GridViewMakeTypeAdapter(List<DishMakeType> foodFlavors, Context context) {
        this.context = context;
        this.mDishMakeType = foodFlavors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDishMakeType.size();
    }

    @Override
    public Object getItem(int position) {
        return mDishMakeType.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters of the layout's root are not
            // applied from the grid.
            convertView = inflater.inflate(R.layout.item_food_spec, null);
            viewHolder = new ViewHolder();
            viewHolder.foodSpec = (TextView) convertView.findViewById(R.id.tv_item_food_spec);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background and the text color, since a recycled cell may carry the
        // other state.
        if (mDishMakeType.get(position).isCheck()) {
            viewHolder.foodSpec.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.kx_shape_select));
            viewHolder.foodSpec.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.foodSpec.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.kx_shape));
            viewHolder.foodSpec.setTextColor(context.getResources().getColor(R.color.grey));
        }

        viewHolder.foodSpec.setText(mDishMakeType.get(position).getMaketypeName());

        viewHolder.foodSpec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 保留当前点击
                for (int i = 0; i < mDishMakeType.size(); i++) {
                    // Toggling after clearing the others keeps at most one item checked. Tapping
                    // the checked item unchecks it and leaves none; e.g. three types with the
                    // second checked all become unchecked after tapping the second.
                    if (i != position) {
                        mDishMakeType.get(i).setCheck(false);
                    }
                }
                mDishMakeType.get(position).setCheck(!mDishMakeType.get(position).isCheck());

                // Redraws every cell, so cleared items drop their selected look.
                refer();
            }
        });
        return convertView;
    }

    private void refer() {
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView foodSpec;
    }

    /**
     * Returns the live list, so its check flags reflect the latest taps.
     */
    public List<DishMakeType> getDishMakeTypes() {
        return mDishMakeType;
    }

}
