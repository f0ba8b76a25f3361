/*
 * Supplies a sectioned dish list for the order screen. Sections come from the DishType list, and
 * the dishes in section i come from entry i of the FoodMenu list. The two lists must therefore
 * line up by index, and the menu list needs at least as many entries. Each dish row shows a name,
 * a price, an optional picture and one of three controls chosen from the dish's options. Taps
 * change the dish's count in place and are reported to listener objects set through the setters.
 * Those listeners must be set before the matching buttons are tapped.
 */
package com.norvolia.server.neweserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.OrderActivity;
import com.norvolia.server.neweserver.activity.order.bean.FoodMenu;
import com.norvolia.server.neweserver.bean.DishType;
import com.norvolia.server.neweserver.bean.Food;

import java.util.List;

public class FoodRightAdapter extends CustomizeLVBaseAdapter {

    private OrderActivity mContext;

    /**
     * Section titles; the size of this list is the section count.
     */
    private List<DishType> leftStr;
    /**
     * Dishes per section, indexed by the same section number as leftStr; setRightStr replaces the
     * whole list.
     */
    private List<FoodMenu> rightStr;
    AddButtonClick buttonClick;
    SubButtonClick subButtonClick;
    AddButtonViewClick buttonViewClick;
    /**
     * When true, each row loads the dish picture; when false, the picture is hidden and a divider
     * line is shown instead.
     */
    boolean isShowPicture = true;
    SelectFoodSpecButtonClick selectFoodSpecButtonClick;
    SelectFoodSizeButtonClick mSelectFoodSizeButtonClick;

    private LayoutInflater inflater;

    public FoodRightAdapter(OrderActivity mContext, List<DishType> leftStr, List<FoodMenu> rightStr) {
        this.mContext = mContext;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public Object getItem(int section, int position) {
        // Returns the category name of the section for any position in that section, not the dish
        // itself.
        return rightStr.get(section).getCategoryName();
    }

    @Override
    public long getItemId(int section, int position) {
        // Ids are positions within a section, so different sections reuse the same ids.
        return position;
    }

    @Override
    public int getSectionCount() {
        return leftStr.size();
    }

    @Override
    public int getCountForSection(int section) {
        return rightStr.get(section).getDishes().size();
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        //因为ListView的优化机制，当要展示的View不够的时候，才会重新创建一个View进行展示，否则只是改变原有窗口的内容
        ChildViewHolder holder;
        int res = R.layout.lv_item_right_food;
        // A holder is built only for a new row; a recycled row already carries its holder as its
        // tag, so the view lookups happen once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(res, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        Food food = rightStr.get(section).getDishes().get(position);
        holder.tvItemFoodName.setText(food.getDishName());
        holder.tvItemFoodPrice.setText("¥" + food.getDishPrice());

        // With a count above zero, the minus button and the count appear. At zero only plus shows,
        // which also keeps the count from being lowered below zero through this row.
        if (food.getFoodNum() > 0) {
            holder.btnSubFoodItem.setVisibility(View.VISIBLE);
            holder.btnAddFoodItem.setVisibility(View.VISIBLE);
            holder.btnCountFoodItem.setVisibility(View.VISIBLE);
            holder.btnCountFoodItem.setText("" + food.getFoodNum());
        } else {
            holder.btnAddFoodItem.setVisibility(View.VISIBLE);
            holder.btnSubFoodItem.setVisibility(View.GONE);
            holder.btnCountFoodItem.setVisibility(View.GONE);
        }
        //有套餐选项
        if (food.getFoodPacageGroups().size() > 0) {
            // Package dishes get only the spec button, which hides both the size button and the
            // plus/minus row; this check takes precedence over any size, make-type or garnish
            // options.
            holder.btnSelectFoodSpec.setVisibility(View.VISIBLE);
            holder.btnSelectFoodSize.setVisibility(View.GONE);
            holder.llAddAndSub.setVisibility(View.GONE);
        } else {
            holder.btnSelectFoodSpec.setVisibility(View.GONE);
            //有规格选项
            if (food.getDishSizeList().size() > 0 ||
                    food.getDishMakeTypeList().size() > 0 ||
                    food.getDishGarnishList().size() > 0) {
                // Any size, make-type or garnish option routes ordering through the size button;
                // only plain dishes keep the plus/minus row.
                holder.btnSelectFoodSize.setVisibility(View.VISIBLE);
                holder.llAddAndSub.setVisibility(View.GONE);
            } else {
                holder.btnSelectFoodSize.setVisibility(View.GONE);
                holder.llAddAndSub.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are reattached on every bind, because a recycled row would otherwise still act
        // on the section and position it showed before.
        holder.btnAddFoodItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Food foodTemp = rightStr.get(section).getDishes().get(position);
                // The stored count is raised before notifying, so listeners see the new value;
                // e.g. a count of 2 becomes 3, and the row shows "3" the next time it is bound.
                rightStr.get(section).getDishes().get(position).setFoodNum(foodTemp.getFoodNum() + 1);

                buttonClick.AddButtonClick(rightStr
                        .get(section)
                        .getDishes()
                        .get(position));
                // This also reports the tapped view and the position within its section, not a
                // flat list index.
                buttonViewClick.AddButtonClick(v, position);
            }
        });
        holder.btnSubFoodItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Food foodTemp = rightStr.get(section).getDishes().get(position);
                // The count is lowered and the dish is reported through the same add listener,
                // which receives the dish with its reduced count.
                rightStr.get(section).getDishes().get(position).setFoodNum(foodTemp.getFoodNum() - 1);

                buttonClick.AddButtonClick(rightStr
                        .get(section)
                        .getDishes()
                        .get(position));
            }
        });
        holder.btnSelectFoodSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFoodSpecButtonClick.SelectFoodButtonClick(rightStr.get(section)
                        .getDishes()
                        .get(position));
            }
        });
        holder.btnSelectFoodSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectFoodSizeButtonClick.SelectFoodButtonClick(rightStr.get(section)
                        .getDishes()
                        .get(position));
            }
        });

        if (isShowPicture) {
            holder.lvFoodItemImage.setVisibility(View.VISIBLE);
            holder.imgLine.setVisibility(View.GONE);
            // Glide shows the placeholder drawable while loading, and the same drawable if the
            // load fails.
            Glide.with(mContext).load(rightStr.get(section)
                    .getDishes()
                    .get(position)
            .getDishPicture())
                    .error(R.drawable.zwtp)
                    .placeholder(R.drawable.zwtp)
                    .into(holder.lvFoodItemImage);
        } else {
            holder.lvFoodItemImage.setVisibility(View.GONE);
            holder.imgLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
//因为ListView的优化机制，当要展示的View不够的时候，才会重新创建一个View进行展示，否则只是改变原有窗口的内容
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_customize_item_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            //将ViewHolder与其存储的视图进行相互绑定
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        convertView.setClickable(false);

        // The header text is the type name followed by the dish count of the matching menu section
        // in parentheses; e.g. a section of 4 dishes ends in "(4)".
        holder.lvCustomizeItemHeaderText.setText(leftStr.get(section).getTypeName() + "(" + rightStr.get(section).getDishes().size() + ")");
        return convertView;
    }

    /**
     * Holds the views of one dish row; ButterKnife fills the annotated fields from the row in the
     * constructor.
     */
    static class ChildViewHolder {
        @BindView(R.id.lv_food_item_image)
        android.widget.ImageView lvFoodItemImage;
        @BindView(R.id.tv_item_food_name)
        TextView tvItemFoodName;
        @BindView(R.id.tv_item_food_price)
        TextView tvItemFoodPrice;
        @BindView(R.id.btn_select_food_spec)
        Button btnSelectFoodSpec;
        @BindView(R.id.btn_select_food_size)
        Button btnSelectFoodSize;
        @BindView(R.id.btn_sub_food_item)
        Button btnSubFoodItem;
        @BindView(R.id.btn_count_food_item)
        TextView btnCountFoodItem;
        @BindView(R.id.btn_add_food_item)
        Button btnAddFoodItem;
        @BindView(R.id.ll_add_and_sub)
        LinearLayout llAddAndSub;
        @BindView(R.id.ll_right_food_item)
        LinearLayout llRightFoodItem;
        @BindView(R.id.img_line)
        ImageView imgLine;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder {
        @BindView(R.id.lv_customize_item_header_text)
        TextView lvCustomizeItemHeaderText;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives a dish after the plus or minus button has raised or lowered its count.
     */
    public interface AddButtonClick {
        void AddButtonClick(Food food);
    }

    public void setOnAddButtonClickListener(AddButtonClick addButtonClick) {
        this.buttonClick = addButtonClick;
    }

    public interface SubButtonClick {
        void SubButtonClick(Food food);
    }

    public interface SelectFoodSpecButtonClick {
        void SelectFoodButtonClick(Food food);
    }

    public interface AddButtonViewClick {
        void AddButtonClick(View view, int position);
    }

    public interface SelectFoodSizeButtonClick {
        void SelectFoodButtonClick(Food food);
    }

    public void setOnSubButtonClickListener(SubButtonClick addButtonClick) {
        this.subButtonClick = addButtonClick;
    }

    public void setOnSelectFoodSpecButtonClick(SelectFoodSpecButtonClick addButtonClick) {
        this.selectFoodSpecButtonClick = addButtonClick;
    }

    public void setButtonViewClick(AddButtonViewClick addButtonClick) {
        this.buttonViewClick = addButtonClick;
    }

    public void setSelectFoodSizeButtonClick(SelectFoodSizeButtonClick addButtonClick) {
        this.mSelectFoodSizeButtonClick = addButtonClick;
    }

    /**
     * Swaps the dish data. Nothing is refreshed here, so the new list is used from the next
     * binding on.
     */
    public void setRightStr(List<FoodMenu> list) {
        this.rightStr = list;
    }

    /**
     * Takes effect for rows bound after the call.
     */
    public void setShowPicture(boolean showPicture) {
        isShowPicture = showPicture;
    }
}
