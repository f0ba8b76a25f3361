/*
 * Wires the views of one inflated dish row into the fields of a FoodRightAdapter.ChildViewHolder,
 * and later clears them. The constructor looks each view up by its resource id inside the given
 * root and stores it on the holder. unbind reverses this once, and drops its own holder reference
 * first so that a second call fails fast.
 */
package com.norvolia.server.neweserver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

public class FoodRightAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private FoodRightAdapter.ChildViewHolder target;

  @UiThread
  public FoodRightAdapter$ChildViewHolder_ViewBinding(FoodRightAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or holds a view
    // of another class. A layout change therefore shows up when the row is first bound, not later
    // as a null.
    target.lvFoodItemImage = Utils.findRequiredViewAsType(source, R.id.lv_food_item_image, "field 'lvFoodItemImage'", ImageView.class);
    target.tvItemFoodName = Utils.findRequiredViewAsType(source, R.id.tv_item_food_name, "field 'tvItemFoodName'", TextView.class);
    target.tvItemFoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_food_price, "field 'tvItemFoodPrice'", TextView.class);
    target.btnSelectFoodSpec = Utils.findRequiredViewAsType(source, R.id.btn_select_food_spec, "field 'btnSelectFoodSpec'", Button.class);
    target.btnSelectFoodSize = Utils.findRequiredViewAsType(source, R.id.btn_select_food_size, "field 'btnSelectFoodSize'", Button.class);
    target.btnSubFoodItem = Utils.findRequiredViewAsType(source, R.id.btn_sub_food_item, "field 'btnSubFoodItem'", Button.class);
    // The count is bound as a TextView, which matches the declared type of the holder field
    // despite its button-like name.
    target.btnCountFoodItem = Utils.findRequiredViewAsType(source, R.id.btn_count_food_item, "field 'btnCountFoodItem'", TextView.class);
    target.btnAddFoodItem = Utils.findRequiredViewAsType(source, R.id.btn_add_food_item, "field 'btnAddFoodItem'", Button.class);
    target.llAddAndSub = Utils.findRequiredViewAsType(source, R.id.ll_add_and_sub, "field 'llAddAndSub'", LinearLayout.class);
    target.llRightFoodItem = Utils.findRequiredViewAsType(source, R.id.ll_right_food_item, "field 'llRightFoodItem'", LinearLayout.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodRightAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder outlive its row without keeping the row's views
    // reachable.
    target.lvFoodItemImage = null;
    target.tvItemFoodName = null;
    target.tvItemFoodPrice = null;
    target.btnSelectFoodSpec = null;
    target.btnSelectFoodSize = null;
    target.btnSubFoodItem = null;
    target.btnCountFoodItem = null;
    target.btnAddFoodItem = null;
    target.llAddAndSub = null;
    target.llRightFoodItem = null;
    target.imgLine = null;
  }
}
