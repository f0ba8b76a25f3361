/*
 * Connects OrderActivity's bound fields to views found under a root view and routes four views'
 * clicks to onViewClicked, then undoes both in unbind. Each required lookup fails at binding time
 * if an id is missing or the view has another type. The four clickable views are also kept in
 * fields of this object so their listeners can be removed later. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.norvolia.server.neweserver.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.view.HaveHeaderListView;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private OrderActivity target;

  /**
   * Kept only so unbind can clear their click listeners.
   */
  private View llShopCarView;
  private View llTitleRightView;
  private View btnOrderSuccessView;
  private View imageRightSwitchView;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", LinearLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.mTitleText, "field 'mTitleText'", TextView.class);
    target.lvLeftDept = Utils.findRequiredViewAsType(source, R.id.lv_left_dept, "field 'lvLeftDept'", ListView.class);
    target.lvRightFood = Utils.findRequiredViewAsType(source, R.id.lv_right_food, "field 'lvRightFood'", HaveHeaderListView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.tvOrderAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_all_money, "field 'tvOrderAllMoney'", TextView.class);
    target.carImage = Utils.findRequiredViewAsType(source, R.id.car_image, "field 'carImage'", ImageView.class);
    // Clickable views are first found as plain views and then cast, so the uncast view can be
    // stored for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_shop_car, "field 'llShopCar' and method 'onViewClicked'");
    target.llShopCar = Utils.castView(view, R.id.ll_shop_car, "field 'llShopCar'", RelativeLayout.class);
    llShopCarView = view;
    // The debouncing listener ignores a second click that arrives while one is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageRightImage = Utils.findRequiredViewAsType(source, R.id.image_right_image, "field 'imageRightImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_title_right, "field 'llTitleRight' and method 'onViewClicked'");
    target.llTitleRight = Utils.castView(view, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    llTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityOrder = Utils.findRequiredViewAsType(source, R.id.activity_order, "field 'activityOrder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_order_success, "field 'btnOrderSuccess' and method 'onViewClicked'");
    target.btnOrderSuccess = Utils.castView(view, R.id.btn_order_success, "field 'btnOrderSuccess'", Button.class);
    btnOrderSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_right_switch, "field 'imageRightSwitch' and method 'onViewClicked'");
    target.imageRightSwitch = Utils.castView(view, R.id.image_right_switch, "field 'imageRightSwitch'", ImageView.class);
    imageRightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference on the activity, so any later use of these fields sees null.
    target.mBack = null;
    target.mTitleText = null;
    target.lvLeftDept = null;
    target.lvRightFood = null;
    target.container = null;
    target.tvOrderAllMoney = null;
    target.carImage = null;
    target.llShopCar = null;
    target.toolbar = null;
    target.imageRightImage = null;
    target.llTitleRight = null;
    target.activityOrder = null;
    target.btnOrderSuccess = null;
    target.mainLayout = null;
    target.imageRightSwitch = null;

    // Removes the listeners so the views no longer call into the activity after unbinding.
    llShopCarView.setOnClickListener(null);
    llShopCarView = null;
    llTitleRightView.setOnClickListener(null);
    llTitleRightView = null;
    btnOrderSuccessView.setOnClickListener(null);
    btnOrderSuccessView = null;
    imageRightSwitchView.setOnClickListener(null);
    imageRightSwitchView = null;
  }
}
