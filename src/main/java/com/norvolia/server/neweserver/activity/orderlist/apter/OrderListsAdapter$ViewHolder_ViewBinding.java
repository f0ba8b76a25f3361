/*
 * Binds the nineteen views of one order row to an OrderListsAdapter.ViewHolder and releases them
 * again. The constructor looks up each view in source by id and stores it on the matching holder
 * field. unbind detaches the holder and nulls those same nineteen fields. The target field is the
 * only state. It is non-null from construction until the first unbind, and a second unbind throws.
 */
package com.norvolia.server.neweserver.activity.orderlist.apter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.view.ExpandListView;

public class OrderListsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null is the marker that the bindings have been cleared; unbind checks it before doing
   * anything.
   */
  private OrderListsAdapter.ViewHolder target;

  @UiThread
  public OrderListsAdapter$ViewHolder_ViewBinding(OrderListsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails at once if source lacks the id or the view is not of
    // the given class. The quoted field name is used in that error message, so a layout that drops
    // any of these ids breaks binding for the whole row.
    target.retreatChildTime = Utils.findRequiredViewAsType(source, R.id.retreat_child_time, "field 'retreatChildTime'", TextView.class);
    target.retreatChildType = Utils.findRequiredViewAsType(source, R.id.retreat_child_type, "field 'retreatChildType'", ImageView.class);
    target.retreatChildMoney = Utils.findRequiredViewAsType(source, R.id.retreat_child_money, "field 'retreatChildMoney'", TextView.class);
    target.orderGuestNum = Utils.findRequiredViewAsType(source, R.id.tv_order_guest_num, "field 'orderGuestNum'", TextView.class);
    target.orderTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'orderTotalMoney'", TextView.class);
    target.orderDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_discount_money, "field 'orderDiscountMoney'", TextView.class);
    target.OrderNo = Utils.findRequiredViewAsType(source, R.id.retreat_order_no, "field 'OrderNo'", TextView.class);
    // The dish and payment lists are looked up as ExpandListView rather than a plain ListView, so
    // the layout must declare that class at both ids.
    target.lvOrderDetailFoodList = Utils.findRequiredViewAsType(source, R.id.lv_order_detail_food_list, "field 'lvOrderDetailFoodList'", ExpandListView.class);
    target.tvOrderFoodNum = Utils.findRequiredViewAsType(source, R.id.tv_order_food_num, "field 'tvOrderFoodNum'", TextView.class);
    target.tvOrderFoodListIsShow = Utils.findRequiredViewAsType(source, R.id.tv_order_food_list_is_show, "field 'tvOrderFoodListIsShow'", TextView.class);
    target.tvOrderPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_method, "field 'tvOrderPayMethod'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvOrderSuccess = Utils.findRequiredViewAsType(source, R.id.tvOrderSuccess, "field 'tvOrderSuccess'", TextView.class);
    target.tvRetreatOrder = Utils.findRequiredViewAsType(source, R.id.tvRetreatOrder, "field 'tvRetreatOrder'", TextView.class);
    target.tvOrderCall = Utils.findRequiredViewAsType(source, R.id.tvOrderCall, "field 'tvOrderCall'", TextView.class);
    target.tvOrderPrint = Utils.findRequiredViewAsType(source, R.id.tvOrderPrint, "field 'tvOrderPrint'", TextView.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    target.lvOrderDetailPayList = Utils.findRequiredViewAsType(source, R.id.lv_order_detail_pay_list, "field 'lvOrderDetailPayList'", ExpandListView.class);
    target.consumer = Utils.findRequiredViewAsType(source, R.id.consumer, "field 'consumer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListsAdapter.ViewHolder target = this.target;
    // A repeated unbind stops here with an exception instead of nulling already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is detached before its fields are cleared, so the null check above catches any later
    // call.
    this.target = null;

    // Every view reference on the holder is dropped. The holder's fields must not be used after
    // this.
    target.retreatChildTime = null;
    target.retreatChildType = null;
    target.retreatChildMoney = null;
    target.orderGuestNum = null;
    target.orderTotalMoney = null;
    target.orderDiscountMoney = null;
    target.OrderNo = null;
    target.lvOrderDetailFoodList = null;
    target.tvOrderFoodNum = null;
    target.tvOrderFoodListIsShow = null;
    target.tvOrderPayMethod = null;
    target.tvOrderState = null;
    target.tvOrderSuccess = null;
    target.tvRetreatOrder = null;
    target.tvOrderCall = null;
    target.tvOrderPrint = null;
    target.tvOrderRemark = null;
    target.lvOrderDetailPayList = null;
    target.consumer = null;
  }
}
