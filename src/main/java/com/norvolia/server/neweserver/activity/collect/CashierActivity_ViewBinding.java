/*
 * Connects CashierActivity's fields to the views of its layout and wires four click listeners,
 * each passing the clicked view to onViewClicked. The constructor must run after the activity's
 * content view is set. unbind may run only once, and it clears the fields and listeners so the
 * views can be released.
 */
package com.norvolia.server.neweserver.activity.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

/**
 * Binds CashierActivity's views to its fields and sends the clicks on the wipe-zero text and the
 * member, scan and cash pay rows to onViewClicked.
 */
public class CashierActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind is detected.
   */
  private CashierActivity target;

  /**
   * These view references are kept only so that unbind can detach their listeners.
   */
  private View view2131427578;
  private View view2131427580;
  private View view2131427581;
  private View view2131427582;

  @UiThread
  public CashierActivity_ViewBinding(CashierActivity target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierActivity_ViewBinding(final CashierActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description when the id is missing from the layout or the
    // view is not of the given class, so a layout mismatch shows up at bind time.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvOrderCollectMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_collect_money, "field 'tvOrderCollectMoney'", TextView.class);
    target.etChangeMoney = Utils.findRequiredViewAsType(source, R.id.et_change_money, "field 'etChangeMoney'", EditText.class);
    target.lvOrderDiscount = Utils.findRequiredViewAsType(source, R.id.lv_order_discount, "field 'lvOrderDiscount'", ListView.class);
    target.rlRefoundChange = Utils.findRequiredViewAsType(source, R.id.rl_refound_change, "field 'rlRefoundChange'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_order_collect_money_maling, "field 'tvOrderCollectMoneyMaling' and method 'onViewClicked'");
    target.tvOrderCollectMoneyMaling = Utils.castView(view, R.id.tv_order_collect_money_maling, "field 'tvOrderCollectMoneyMaling'", TextView.class);
    view2131427578 = view;
    // The debouncing listener drops a click that arrives while an earlier click on such a listener
    // is still being handled, so a double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay rows have no field; the binding keeps them only to attach and later detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.llMemeberPay, "method 'onViewClicked'");
    view2131427580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNetPay, "method 'onViewClicked'");
    view2131427581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCommon, "method 'onViewClicked'");
    view2131427582 = view;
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
    CashierActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object itself lives on.
    target.back = null;
    target.titleText = null;
    target.toolbar = null;
    target.tvOrderCollectMoney = null;
    target.etChangeMoney = null;
    target.lvOrderDiscount = null;
    target.rlRefoundChange = null;
    target.tvOrderCollectMoneyMaling = null;

    // Removing the listeners drops their hold on target, which each anonymous listener keeps for
    // its onViewClicked call.
    view2131427578.setOnClickListener(null);
    view2131427578 = null;
    view2131427580.setOnClickListener(null);
    view2131427580 = null;
    view2131427581.setOnClickListener(null);
    view2131427581 = null;
    view2131427582.setOnClickListener(null);
    view2131427582 = null;
  }
}
