/*
 * Wires six TextView fields of the order list row holder to views in an inflated row, and clears
 * them again. The constructor looks up each view by id under the source view and casts it to
 * TextView. unbind nulls every field and drops the holder reference, so the binding can be
 * released only once.
 */
package com.norvolia.server.neweserver.activity.orderlist.apter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

public class QueryOrderListsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueryOrderListsAdapter.ViewHolder target;

  @UiThread
  public QueryOrderListsAdapter$ViewHolder_ViewBinding(QueryOrderListsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is what ButterKnife puts in its error when the id is missing or the
    // view is not a TextView, so the row layout must contain all six ids.
    target.retreatChildTime = Utils.findRequiredViewAsType(source, R.id.retreat_child_time, "field 'retreatChildTime'", TextView.class);
    target.retreatChildType = Utils.findRequiredViewAsType(source, R.id.retreat_child_type, "field 'retreatChildType'", TextView.class);
    target.retreatChildMoney = Utils.findRequiredViewAsType(source, R.id.retreat_child_money, "field 'retreatChildMoney'", TextView.class);
    target.orderGuestNum = Utils.findRequiredViewAsType(source, R.id.tv_order_guest_num, "field 'orderGuestNum'", TextView.class);
    target.orderTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'orderTotalMoney'", TextView.class);
    target.orderDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_discount_money, "field 'orderDiscountMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryOrderListsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retreatChildTime = null;
    target.retreatChildType = null;
    target.retreatChildMoney = null;
    target.orderGuestNum = null;
    target.orderTotalMoney = null;
    target.orderDiscountMoney = null;
  }
}
