/*
 * Looks up the three views of a food-department row inside a given root view and stores them in a
 * FoodDeptAdapter.ViewHolder, then clears those fields again when unbind is called.
 */
package com.norvolia.server.neweserver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

public class FoodDeptAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which marks the binding as released.
   */
  private FoodDeptAdapter.ViewHolder target;

  @UiThread
  public FoodDeptAdapter$ViewHolder_ViewBinding(FoodDeptAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.lvLeftItemText = Utils.findRequiredViewAsType(source, R.id.lv_left_item_text, "field 'lvLeftItemText'", TextView.class);
    target.rlItemFoodDept = Utils.findRequiredViewAsType(source, R.id.rl_item_food_dept, "field 'rlItemFoodDept'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodDeptAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of doing nothing, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSelect = null;
    target.lvLeftItemText = null;
    target.rlItemFoodDept = null;
  }
}
