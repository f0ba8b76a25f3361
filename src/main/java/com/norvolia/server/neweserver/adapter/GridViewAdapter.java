/*
 * Lists the size choices of a dish in a grid and keeps at most one of them checked. Each cell
 * shows the size name and price and is styled by the item's check flag. A tap clears every other
 * item, toggles the tapped one, redraws the grid and then passes the tapped position to the
 * optional listener. The check flags live on the DishSize objects themselves, so getFoodFlavors
 * returns the same list carrying the current choice.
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
import com.norvolia.server.neweserver.bean.DishSize;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the caller and the adapter share
     * one list.
     */
    private List<DishSize> mDishSize = new ArrayList<>();

    private LayoutInflater inflater;
    IDishSizeOnClick mIDishSizeOnClick = null;

    Context context;

    public GridViewAdapter(List<DishSize> foodFlavors, Context context) {
        this.context = context;
        this.mDishSize = foodFlavors;
        inflater = LayoutInflater.from(context);
    }

    public void setIDishSizeOnClick(IDishSizeOnClick IDishSizeOnClick) {
        this.mIDishSizeOnClick = IDishSizeOnClick;
    }

    @Override
    public int getCount() {
        return mDishSize.size();
    }

    @Override
    public Object getItem(int position) {
        return mDishSize.get(position);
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
            convertView = inflater.inflate(R.layout.item_food_spec, null);
            viewHolder = new ViewHolder();
            viewHolder.foodSpec = (TextView) convertView.findViewById(R.id.tv_item_food_spec);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Checked cells use the selected shape with white text, and others use the plain shape
        // with grey text. Both branches run, so recycled cells never keep a stale style.
        if (mDishSize.get(position).isCheck()) {
            viewHolder.foodSpec.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.kx_shape_select));
            viewHolder.foodSpec.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.foodSpec.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.kx_shape));
            viewHolder.foodSpec.setTextColor(context.getResources().getColor(R.color.grey));
        }

        // Shows the size name followed by its price in parentheses after a currency sign.
        viewHolder.foodSpec.setText(mDishSize.get(position).getSizeName() + "(\uffe5" + mDishSize.get(position).getPrice() + ")");

        viewHolder.foodSpec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 保留当前点击
                for (int i = 0; i < mDishSize.size(); i++) {
                    // Worked example: with B checked, tapping C unchecks A and B and checks C.
                    // Tapping C again leaves all three unchecked, so a listener may see no
                    // selection.
                    if (i != position) {
                        mDishSize.get(i).setCheck(false);
                    }
                }
                mDishSize.get(position).setCheck(!mDishSize.get(position).isCheck());

                // notifyDataSetChanged redraws all cells, so the cleared ones lose their selected
                // style.
                refer();
                if (mIDishSizeOnClick != null) {
                   // Called after the flags change, with the tapped position whether it was just
                   // checked or just unchecked.
                   mIDishSizeOnClick.onDishSizeOnClick(position);
                }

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

    public List<DishSize> getFoodFlavors() {
        return mDishSize;
    }

    public interface IDishSizeOnClick {
        void onDishSizeOnClick(int pos);
    }

}
