/*
 * Shows the cart's foods in a ListView and feeds row gestures back to the caller. getView reuses
 * rows through ViewHolder and fills each row with the name, the price, the count and a summary of
 * package contents and garnishes. It also wires the counter, the slide-open state and the delete
 * button. On each count change the new count is written into the Food, and then the add or sub
 * listener is called with that food and its position. Delete sets the count to 0 and reports
 * through the sub listener. Both listeners must be set before any row is touched, because the
 * handlers call them directly.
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

import com.d.lib.slidelayout.SlideLayout;
import com.d.lib.slidelayout.SlideManager;
import com.mcxtzhang.lib.AnimShopButton;
import com.mcxtzhang.lib.IOnAddDelListener;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.OrderActivity;
import com.norvolia.server.neweserver.bean.DishGarnish;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.bean.FoodPacageContent;
import com.norvolia.server.neweserver.bean.FoodPacageGroup;
import com.norvolia.server.neweserver.view.CartDialog;
import com.norvolia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FoodListCarAdapter extends BaseAdapter {
    CartDialog cartDialog;
    /**
     * The constructor and setFoodListCar store the caller's list itself. The count and open-state
     * writes below are therefore visible to the list's owner.
     */
    private List<Food> foodListCar = new ArrayList<>();
    private LayoutInflater inflater;
    OrderActivity activity;
    /**
     * One SlideManager serves every row, so every row's slide events pass through the same object.
     */
    private SlideManager manager;
    FoodShopCarAddButtonClick foodShopCarAddButtonClick;
    FoodShopCarSubButtonClick foodShopCarSubButtonClick;
    CheckonClick checkonClick;





    public FoodListCarAdapter(OrderActivity mContext, List<Food> foodList, CartDialog cartDialog) {
        this.foodListCar=foodList;
        this.activity=mContext;
        this.cartDialog=cartDialog;
        manager = new SlideManager();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return foodListCar.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Food. To get a row's food, use
        // getFoodListCar().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // stored in the tag. A recycled row reuses the holder from its tag.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.lv_item_food_cart, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvShopCarFoodName.setText(foodListCar.get(position).getDishName());
        holder.tvShopCarFoodPrice.setText("¥ "+String.valueOf(foodListCar.get(position).getDishPrice()));
        holder.itemShopcarSubAndAdd.setCount(foodListCar.get(position).getFoodNum());
        // Builds the summary from each package content with a count above 0, followed by each
        // garnish with a count above 0, each written as "name*count ". For example, a content
        // "Rice" with count 2 and a garnish "Egg" with count 1 give "Rice*2 Egg*1 ", with a
        // trailing space. Both lists are sized directly, so Food must return non-null lists.
        String foodPacge ="";
        List<FoodPacageGroup> pacageGroupList=foodListCar.get(position).getFoodPacageGroups();
        List<DishGarnish> dishGarnishList=foodListCar.get(position).getDishGarnishList();
        if (pacageGroupList.size()>0){
            for (int i=0; i<pacageGroupList.size(); i++){
                List<FoodPacageContent> foodPacageContentList=pacageGroupList.get(i).getFoodPacageContents();
                for (int j=0; j<foodPacageContentList.size(); j++){
                    FoodPacageContent foodPacageContent=foodPacageContentList.get(j);
                    int count=foodPacageContent.getDishCount();
                    if (count>0) {
                        foodPacge=foodPacge+foodPacageContent.getDishName()+"*"+foodPacageContent.getDishCount()+" ";
                    }
                }
            }
        }
        if (dishGarnishList.size()>0){
            for (int i=0;i<dishGarnishList.size();i++){
                if (dishGarnishList.get(i).getCount()>0){
                    foodPacge=foodPacge+dishGarnishList.get(i).getGarnishName()+"*"+dishGarnishList
                            .get(i).getCount()+" ";
                }
            }
        }
        holder.tvContentFoodPacage.setText(foodPacge);
        // An empty summary hides the view with GONE, so the row keeps no blank line. Both branches
        // set visibility because a recycled row may arrive in either state.
        if (StringUtils.isObjectNotEmpty(foodPacge)){
            holder.tvContentFoodPacage.setVisibility(View.VISIBLE);
        }else {
            holder.tvContentFoodPacage.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row reports for the position it
        // now shows rather than its previous one.
        holder.itemShopcarSubAndAdd.setOnAddDelListener(new IOnAddDelListener() {
            @Override
            public void onAddSuccess(int countTemp) {
                // The count is stored before the callback, so the listener already sees the new
                // value in the Food it receives.
                foodListCar.get(position).setFoodNum(countTemp);
                foodShopCarAddButtonClick.FoodShopCarAddButtonClick(foodListCar.get(position),position);
            }

            @Override
            public void onAddFailed(int count, FailType failType) {
            }

            @Override
            public void onDelSuccess(int countTemp) {
                foodListCar.get(position).setFoodNum(countTemp);
                foodShopCarSubButtonClick.FoodShopCarSubButtonClick(foodListCar.get(position),position);
            }
            @Override
            public void onDelFaild(int count, FailType failType) {
            }
        });
        // Restores the slide state saved in the Food, so a recycled row does not keep the state of
        // the row it showed before.
        holder.slideLayout.setOpen(foodListCar.get(position).isOpen(), false);
        holder.slideLayout.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {
            @Override
            public boolean closeAll(SlideLayout slideLayout) {
                return manager.closeAll(slideLayout);
            }
            @Override
            public void onChange(SlideLayout slideLayout, boolean open) {
                // Saves the state into the Food that the setOpen call above reads on the next
                // bind.
                foodListCar.get(position).setOpen(open);
                manager.onChange(slideLayout, open);
            }
        });
        holder.btnCarDeleteFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting does not remove the food from the list. It closes the slide, zeroes the
                // count and leaves removal to the sub listener.
                holder.slideLayout.close();
                foodListCar.get(position).setFoodNum(0);
                foodShopCarSubButtonClick.FoodShopCarSubButtonClick(foodListCar.get(position),position);
            }
        });
        return convertView;
    }

    public void setOnAddButtonClickListener(FoodShopCarAddButtonClick foodShopCarAddButtonClick){
        this.foodShopCarAddButtonClick=foodShopCarAddButtonClick;
    }

    public void setOnSubButtonClickListener(FoodShopCarSubButtonClick foodShopCarSubButtonClick){
        this.foodShopCarSubButtonClick=foodShopCarSubButtonClick;
    }

    public void setCheckonClick(CheckonClick checkonClick){
        this.checkonClick=checkonClick;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor from the matching ids in
     * lv_item_food_cart.
     */
    static class ViewHolder{
        @BindView(R.id.tv_shop_car_food_name)
        TextView tvShopCarFoodName;
        @BindView(R.id.tv_shop_car_food_price)
        TextView tvShopCarFoodPrice;
        @BindView(R.id.item_shopcar_sub_and_add)
        AnimShopButton itemShopcarSubAndAdd;
        @BindView(R.id.tv_content_food_pacage)
        TextView tvContentFoodPacage;
        @BindView(R.id.img_update_car_item)
        ImageView imgUpdateCarItem;
        @BindView(R.id.slideLayout)
        SlideLayout slideLayout;
        @BindView(R.id.btn_car_delete_food)
        Button btnCarDeleteFood;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setFoodListCar(List<Food> orderFoodList) {
        this.foodListCar = orderFoodList;
    }


    public List<Food> getFoodListCar() {
        return foodListCar;
    }

    public CartDialog getCartDialog() {
        return cartDialog;
    }

    /**
     * Called after the food's count has already been increased, with the row position.
     */
    public interface FoodShopCarAddButtonClick {
        void FoodShopCarAddButtonClick(Food food,int postion);
    }

    /**
     * Called after a decrease and also after a delete, in which case the food's count is 0.
     */
    public interface FoodShopCarSubButtonClick {
        void FoodShopCarSubButtonClick(Food food,int postion);
    }

    public interface CheckonClick{
        void CheckonClick(boolean isChecked);
    }
}
