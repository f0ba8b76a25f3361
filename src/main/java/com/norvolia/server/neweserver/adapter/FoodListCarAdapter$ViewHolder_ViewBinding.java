/*
 * Looks up the seven row views of a cart list item inside a given root view and stores them in the
 * fields of a FoodListCarAdapter.ViewHolder. unbind clears those fields again. The constructor
 * does every lookup at once. unbind works only once: it drops its own reference to the holder
 * first, and any later call throws.
 */
package com.norvolia.server.neweserver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d.lib.slidelayout.SlideLayout;
import com.mcxtzhang.lib.AnimShopButton;
import com.norvolia.server.neweserver.R;

public class FoodListCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FoodListCarAdapter.ViewHolder target;

  @UiThread
  public FoodListCarAdapter$ViewHolder_ViewBinding(FoodListCarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type. The quoted field text is used only to build that error message.
    target.tvShopCarFoodName = Utils.findRequiredViewAsType(source, R.id.tv_shop_car_food_name, "field 'tvShopCarFoodName'", TextView.class);
    target.tvShopCarFoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_car_food_price, "field 'tvShopCarFoodPrice'", TextView.class);
    target.itemShopcarSubAndAdd = Utils.findRequiredViewAsType(source, R.id.item_shopcar_sub_and_add, "field 'itemShopcarSubAndAdd'", AnimShopButton.class);
    target.tvContentFoodPacage = Utils.findRequiredViewAsType(source, R.id.tv_content_food_pacage, "field 'tvContentFoodPacage'", TextView.class);
    target.imgUpdateCarItem = Utils.findRequiredViewAsType(source, R.id.img_update_car_item, "field 'imgUpdateCarItem'", ImageView.class);
    target.slideLayout = Utils.findRequiredViewAsType(source, R.id.slideLayout, "field 'slideLayout'", SlideLayout.class);
    target.btnCarDeleteFood = Utils.findRequiredViewAsType(source, R.id.btn_car_delete_food, "field 'btnCarDeleteFood'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodListCarAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder outlive its row without keeping the row's views
    // reachable.
    target.tvShopCarFoodName = null;
    target.tvShopCarFoodPrice = null;
    target.itemShopcarSubAndAdd = null;
    target.tvContentFoodPacage = null;
    target.imgUpdateCarItem = null;
    target.slideLayout = null;
    target.btnCarDeleteFood = null;
  }
}
