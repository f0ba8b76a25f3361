/*
 * Binds the single header text view of a FoodRightAdapter.HeaderViewHolder from its inflated
 * layout, and clears it again on unbind, which may run only once.
 */
package com.norvolia.server.neweserver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

public class FoodRightAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FoodRightAdapter.HeaderViewHolder target;

  @UiThread
  public FoodRightAdapter$HeaderViewHolder_ViewBinding(FoodRightAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // At bind time this throws, naming the field, if the header layout has no such id or the view
    // found is not a TextView.
    target.lvCustomizeItemHeaderText = Utils.findRequiredViewAsType(source, R.id.lv_customize_item_header_text, "field 'lvCustomizeItemHeaderText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodRightAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCustomizeItemHeaderText = null;
  }
}
