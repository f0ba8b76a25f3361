/*
 * Lists search results, with each row showing a picture, a name, a sales line, a price, a spec
 * button and an add/remove counter. getView reuses rows through ViewHolder and loads the picture
 * with Glide. On each counter change it writes the new count into the Food, then calls the add or
 * sub listener with the food and its position. The spec button passes the food to the select-spec
 * listener. All three listeners must be set before a row is touched, because the handlers call
 * them directly.
 */
package com.norvolia.server.neweserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mcxtzhang.lib.AnimShopButton;
import com.mcxtzhang.lib.IOnAddDelListener;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.bean.Food;

import java.util.List;

public class FoodListSearchAdapter extends BaseAdapter {
    /**
     * This is the caller's list, not a copy, so the count writes below change the caller's Food
     * objects.
     */
    private List<Food> foodListCar;
    private LayoutInflater inflater;
    FoodListSearchAddButtonClick foodShopCarAddButtonClick;
    FoodListSearchSubButtonClick foodShopCarSubButtonClick;
    /**
     * Used for both the inflater and Glide.with, so it must stay valid while rows are bound.
     */
    Context mContext;
    SelectFoodSpecButtonClick selectFoodSpecButtonClick;

    public FoodListSearchAdapter(Context mContext, List<Food> foodList) {
        this.mContext=mContext;
        this.foodListCar=foodList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return foodListCar.size();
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
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is kept in the tag.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.lv_item_search_food, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvItemFoodName.setText(foodListCar.get(position).getDishName());
        // The price is joined to the "¥ " prefix by string concatenation.
        holder.tvItemFoodPrice.setText("¥ "+foodListCar.get(position).getDishPrice());
        holder.itemShopcarSubAndAdd.setCount(foodListCar.get(position).getFoodNum());
        // Glide loads the picture asynchronously. Rebinding a recycled row starts a new load into
        // the same ImageView.
        Glide.with(mContext).load(foodListCar.get(position).getDishPicture()).into(holder.lvFoodItemImage);
        // The sales line is the fixed label followed by getDishCode().
        holder.tvItemFoodSales.setText("月销量"+foodListCar.get(position).getDishCode());
        // The click listener is replaced on every bind, so a recycled row passes the food it
        // currently shows.
        holder.btnSelectFoodSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFoodSpecButtonClick.SelectFoodButtonClick(foodListCar.get(position));
            }
        });
        holder.itemShopcarSubAndAdd.setOnAddDelListener(new IOnAddDelListener() {
            @Override
            public void onAddSuccess(int countTemp) {
                // The count is stored before the callback, so the listener sees the updated Food.
                foodListCar.get(position).setFoodNum(countTemp);
                foodShopCarAddButtonClick.FoodListSearchAddButtonClick(foodListCar.get(position),position);
            }

            @Override
            public void onAddFailed(int count, FailType failType) {
            }

            @Override
            public void onDelSuccess(int countTemp) {
                // Same order as for add: the Food holds the reduced count before the sub listener
                // runs.
                foodListCar.get(position).setFoodNum(countTemp);
                foodShopCarSubButtonClick.FoodListSearchSubButtonClick(foodListCar.get(position),position);
            }
            @Override
            public void onDelFaild(int count, FailType failType) {
            }
        });

        return convertView;
    }

    public void setOnAddButtonClickListener(FoodListSearchAddButtonClick foodShopCarAddButtonClick){
        this.foodShopCarAddButtonClick=foodShopCarAddButtonClick;
    }

    public void setOnSubButtonClickListener(FoodListSearchSubButtonClick foodShopCarSubButtonClick){
        this.foodShopCarSubButtonClick=foodShopCarSubButtonClick;
    }

    /**
     * Unlike the cart adapter's holder, this holder is an inner, non-static class, so each holder
     * keeps a reference to this adapter.
     */
    class ViewHolder{
        @BindView(R.id.lv_food_item_image)
        ImageView lvFoodItemImage;
        @BindView(R.id.tv_item_food_name)
        TextView tvItemFoodName;
        @BindView(R.id.tv_item_food_sales)
        TextView tvItemFoodSales;
        @BindView(R.id.tv_item_food_price)
        TextView tvItemFoodPrice;
        @BindView(R.id.btn_select_food_spec)
        Button btnSelectFoodSpec;
        @BindView(R.id.item_shopcar_sub_and_add)
        AnimShopButton itemShopcarSubAndAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged for the list to
     * refresh.
     */
    public void setFoodListCar(List<Food> orderFoodList) {
        this.foodListCar = orderFoodList;
    }

    public void setOnSelectFoodSpecButtonClick(SelectFoodSpecButtonClick selectFoodSpecButtonClick){
        this.selectFoodSpecButtonClick=selectFoodSpecButtonClick;
    }

    public interface FoodListSearchAddButtonClick {
        void FoodListSearchAddButtonClick(Food food,int postion);
    }

    public interface FoodListSearchSubButtonClick {
        void FoodListSearchSubButtonClick(Food food,int postion);
    }

    /**
     * Receives only the food, not its position.
     */
    public interface SelectFoodSpecButtonClick {
        void SelectFoodButtonClick(Food food);
    }
}
