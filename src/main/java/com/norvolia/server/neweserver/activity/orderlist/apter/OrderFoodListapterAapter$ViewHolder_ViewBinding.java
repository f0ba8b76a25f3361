/*
 * Looks up the four text views of one dish row inside a row view and stores them on an
 * OrderFoodListapterAapter.ViewHolder, then clears them on unbind. The constructor fills the
 * fields. Unbind works only once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.norvolia.server.neweserver.activity.orderlist.apter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

public class OrderFoodListapterAapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderFoodListapterAapter.ViewHolder target;

  @UiThread
  public OrderFoodListapterAapter$ViewHolder_ViewBinding(OrderFoodListapterAapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with the id or the view is not a
    // TextView, so the row layout must contain all four ids. The quoted field name goes into that
    // error message.
    target.tvOrderDetailsFoodName = Utils.findRequiredViewAsType(source, R.id.tv_order_details_food_name, "field 'tvOrderDetailsFoodName'", TextView.class);
    target.tvOrderDetailsFoodNum = Utils.findRequiredViewAsType(source, R.id.tv_order_details_food_num, "field 'tvOrderDetailsFoodNum'", TextView.class);
    target.tvOrderDetailsFoodMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_details_food_money, "field 'tvOrderDetailsFoodMoney'", TextView.class);
    target.tvOrderDetailsRemarks = Utils.findRequiredViewAsType(source, R.id.tv_order_details_remarks, "field 'tvOrderDetailsRemarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFoodListapterAapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderDetailsFoodName = null;
    target.tvOrderDetailsFoodNum = null;
    target.tvOrderDetailsFoodMoney = null;
    target.tvOrderDetailsRemarks = null;
  }
}
