/*
 * Looks up the six views of a search-result row inside a given root view and stores them in the
 * fields of a FoodListSearchAdapter.ViewHolder. unbind clears them again. The constructor does
 * every lookup at once. unbind may run only once: it nulls its holder reference first and throws
 * if it finds that reference already null.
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

import com.mcxtzhang.lib.AnimShopButton;
import com.norvolia.server.neweserver.R;

public class FoodListSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FoodListSearchAdapter.ViewHolder target;

  @UiThread
  public FoodListSearchAdapter$ViewHolder_ViewBinding(FoodListSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted name
    // appears only in that error.
    target.lvFoodItemImage = Utils.findRequiredViewAsType(source, R.id.lv_food_item_image, "field 'lvFoodItemImage'", ImageView.class);
    target.tvItemFoodName = Utils.findRequiredViewAsType(source, R.id.tv_item_food_name, "field 'tvItemFoodName'", TextView.class);
    target.tvItemFoodSales = Utils.findRequiredViewAsType(source, R.id.tv_item_food_sales, "field 'tvItemFoodSales'", TextView.class);
    target.tvItemFoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_food_price, "field 'tvItemFoodPrice'", TextView.class);
    target.btnSelectFoodSpec = Utils.findRequiredViewAsType(source, R.id.btn_select_food_spec, "field 'btnSelectFoodSpec'", Button.class);
    target.itemShopcarSubAndAdd = Utils.findRequiredViewAsType(source, R.id.item_shopcar_sub_and_add, "field 'itemShopcarSubAndAdd'", AnimShopButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodListSearchAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here, so each binding must be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the holder from holding the row's views after unbinding.
    target.lvFoodItemImage = null;
    target.tvItemFoodName = null;
    target.tvItemFoodSales = null;
    target.tvItemFoodPrice = null;
    target.btnSelectFoodSpec = null;
    target.itemShopcarSubAndAdd = null;
  }
}
