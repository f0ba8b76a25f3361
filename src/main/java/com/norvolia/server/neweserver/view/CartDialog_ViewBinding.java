/*
 * Wires the CartDialog's annotated fields and click handlers to the views in its layout, and
 * undoes that wiring on unbind. Each required view is looked up by id in the source view, cast to
 * the field's type and stored on the target. Four clickable views also get a debounced listener
 * that calls the matching onViewClicked overload, and they are kept here so unbind can detach them
 * later. unbind may run only once: it clears the target, every bound field and each listener.
 */
package com.norvolia.server.neweserver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

public class CartDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private CartDialog target;

  /**
   * Kept so unbind can remove this view's click listener; the same holds for the three view fields
   * below.
   */
  private View view2131230768;

  private View view2131231399;

  private View view2131230842;

  private View view2131231647;

  @UiThread
  public CartDialog_ViewBinding(CartDialog target) {
    // Uses the dialog window's decor view as the root, so ids are searched across the whole dialog
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartDialog_ViewBinding(final CartDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, and names the
    // field in the message.
    target.lvShopCar = Utils.findRequiredViewAsType(source, R.id.lv_shop_car, "field 'lvShopCar'", ListView.class);
    target.cartAllRl = Utils.findRequiredViewAsType(source, R.id.cart_all_rl, "field 'cartAllRl'", RelativeLayout.class);
    target.llOrderBottom = Utils.findRequiredViewAsType(source, R.id.ll_order_bottom, "field 'llOrderBottom'", LinearLayout.class);
    target.tvShopCarOrderAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_shop_car_order_all_money, "field 'tvShopCarOrderAllMoney'", TextView.class);
    target.tvShopCarOrderAllNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_car_order_all_num, "field 'tvShopCarOrderAllNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131230768 = view;
    // The debounced listener suppresses repeat clicks that arrive in quick succession before
    // calling the dialog's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_remark_order, "field 'rlAddRemarkOrder' and method 'onViewClicked'");
    target.rlAddRemarkOrder = Utils.castView(view, R.id.rl_add_remark_order, "field 'rlAddRemarkOrder'", RelativeLayout.class);
    view2131231399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_ok, "field 'btnOrderOk' and method 'onViewClicked'");
    target.btnOrderOk = Utils.castView(view, R.id.btn_order_ok, "field 'btnOrderOk'", Button.class);
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The order button calls the no-argument onViewClicked, unlike the other three clickable
        // views.
        target.onViewClicked();
      }
    });
    target.tvOrderAllRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_all_remark, "field 'tvOrderAllRemark'", TextView.class);
    // The clear-all view has a click handler but no field on the dialog, so only its listener
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.tv_cart_clear_all, "method 'onViewClicked'");
    view2131231647 = view;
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
    CartDialog target = this.target;
    // A second call to unbind is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvShopCar = null;
    target.cartAllRl = null;
    target.llOrderBottom = null;
    target.tvShopCarOrderAllMoney = null;
    target.tvShopCarOrderAllNum = null;
    target.back = null;
    target.rlAddRemarkOrder = null;
    target.btnOrderOk = null;
    target.tvOrderAllRemark = null;

    // Removing the listeners stops the views from holding references back to the dialog.
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131231399.setOnClickListener(null);
    view2131231399 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131231647.setOnClickListener(null);
    view2131231647 = null;
  }
}
