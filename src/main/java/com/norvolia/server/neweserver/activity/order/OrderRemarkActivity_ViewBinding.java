/*
 * Wires the views of OrderRemarkActivity. The constructor finds each required view by id under the
 * given root, stores it in the activity's field and gives the confirm button a debounced listener
 * that calls onViewClicked. unbind reverses this by nulling every field and detaching that
 * listener, and it may run only once. If a view is missing or has the wrong type, the lookup fails
 * and uses the quoted description in its error.
 */
package com.norvolia.server.neweserver.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.view.LinesEditView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OrderRemarkActivity_ViewBinding implements Unbinder {
  private OrderRemarkActivity target;

  /**
   * Holds the confirm button so that unbind can remove its click listener.
   */
  private View view2131230825;

  @UiThread
  public OrderRemarkActivity_ViewBinding(OrderRemarkActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRemarkActivity_ViewBinding(final OrderRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etInputOrderRemark = Utils.findRequiredViewAsType(source, R.id.et_input_order_remark, "field 'etInputOrderRemark'", LinesEditView.class);
    // The button is first fetched as a plain View because it serves both a field and a click
    // method; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_add_arder_remark_ok, "field 'btnAddArderRemarkOk' and method 'onViewClicked'");
    target.btnAddArderRemarkOk = Utils.castView(view, R.id.btn_add_arder_remark_ok, "field 'btnAddArderRemarkOk'", Button.class);
    view2131230825 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has already handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRemarkActivity target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind throws instead of
    // detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleText = null;
    target.toolbar = null;
    target.etInputOrderRemark = null;
    target.btnAddArderRemarkOk = null;
    target.idFlowlayout = null;

    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
