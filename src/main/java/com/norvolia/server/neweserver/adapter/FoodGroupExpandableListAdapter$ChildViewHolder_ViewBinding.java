/*
 * Finds the name text, the price text and the add/remove counter of a package child row under a
 * root view, and assigns them to a ChildViewHolder. On unbind it drops the holder and sets those
 * fields to null.
 */
package com.norvolia.server.neweserver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.lib.AnimShopButton;
import com.norvolia.server.neweserver.R;

public class FoodGroupExpandableListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a repeated unbind is detected.
   */
  private FoodGroupExpandableListAdapter.ChildViewHolder target;

  @UiThread
  public FoodGroupExpandableListAdapter$ChildViewHolder_ViewBinding(FoodGroupExpandableListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.childFoodName = Utils.findRequiredViewAsType(source, R.id.child_food_name, "field 'childFoodName'", TextView.class);
    target.childFoodPrice = Utils.findRequiredViewAsType(source, R.id.child_food_price, "field 'childFoodPrice'", TextView.class);
    target.itemChildSubAndAdd = Utils.findRequiredViewAsType(source, R.id.item_child_sub_and_add, "field 'itemChildSubAndAdd'", AnimShopButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodGroupExpandableListAdapter.ChildViewHolder target = this.target;
    // Unbinding a second time throws rather than returning, since the holder reference is already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childFoodName = null;
    target.childFoodPrice = null;
    target.itemChildSubAndAdd = null;
  }
}
