/*
 * Looks up the dialog's views under its root, writes them into the dialog's fields, and gives each
 * of six clickable views a debouncing listener that calls the one onViewClicked, which therefore
 * has to tell the clicks apart by the view it receives. The scan-ali row is clickable but has no
 * field, and rlSelectePacage has a field but no listener. unbind reverses the binding once: it
 * clears the fields, removes the listeners and drops its own references.
 */
package com.norvolia.server.neweserver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

/**
 * Binds PayMethodDialog's views to its fields and sends the clicks on the pay-method rows and the
 * close text to onViewClicked.
 */
public class PayMethodDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null afterwards marks the binding as spent.
   */
  private PayMethodDialog target;

  /**
   * These view references are kept only so that unbind can detach their listeners.
   */
  private View view2131428098;
  private View view2131428100;
  private View view2131428099;
  private View view2131428102;
  private View view2131428097;
  private View view2131428101;

  @UiThread
  public PayMethodDialog_ViewBinding(PayMethodDialog target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMethodDialog_ViewBinding(final PayMethodDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the id is
    // absent from the layout, and castView fails the same way if the view is not a LinearLayout,
    // so a layout change shows up at bind time rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay_method, "field 'llWechatPayMethod' and method 'onViewClicked'");
    target.llWechatPayMethod = Utils.castView(view, R.id.ll_wechat_pay_method, "field 'llWechatPayMethod'", LinearLayout.class);
    view2131428098 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // run its queued re-enable, so a double tap on a pay row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_pay_method, "field 'llScanPayMethod' and method 'onViewClicked'");
    target.llScanPayMethod = Utils.castView(view, R.id.ll_scan_pay_method, "field 'llScanPayMethod'", LinearLayout.class);
    view2131428100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay_method, "field 'llAliPayMethod' and method 'onViewClicked'");
    target.llAliPayMethod = Utils.castView(view, R.id.ll_ali_pay_method, "field 'llAliPayMethod'", LinearLayout.class);
    view2131428099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money_pay_method, "field 'llMoneyPayMethod' and method 'onViewClicked'");
    target.llMoneyPayMethod = Utils.castView(view, R.id.ll_money_pay_method, "field 'llMoneyPayMethod'", LinearLayout.class);
    view2131428102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_pay_method_dialog, "field 'tvClosePayMethodDialog' and method 'onViewClicked'");
    target.tvClosePayMethodDialog = Utils.castView(view, R.id.tv_close_pay_method_dialog, "field 'tvClosePayMethodDialog'", TextView.class);
    view2131428097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSelectePacage = Utils.findRequiredViewAsType(source, R.id.rl_selecte_pacage, "field 'rlSelectePacage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_scan_ali_pay_method, "method 'onViewClicked'");
    view2131428101 = view;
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
    PayMethodDialog target = this.target;
    // A second unbind throws instead of quietly passing, so double teardown is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from holding the views after teardown.
    target.llWechatPayMethod = null;
    target.llScanPayMethod = null;
    target.llAliPayMethod = null;
    target.llMoneyPayMethod = null;
    target.tvClosePayMethodDialog = null;
    target.rlSelectePacage = null;

    // Each anonymous listener captures target, so removing them keeps a view that outlives the
    // dialog from keeping the dialog reachable.
    view2131428098.setOnClickListener(null);
    view2131428098 = null;
    view2131428100.setOnClickListener(null);
    view2131428100 = null;
    view2131428099.setOnClickListener(null);
    view2131428099 = null;
    view2131428102.setOnClickListener(null);
    view2131428102 = null;
    view2131428097.setOnClickListener(null);
    view2131428097 = null;
    view2131428101.setOnClickListener(null);
    view2131428101 = null;
  }
}
