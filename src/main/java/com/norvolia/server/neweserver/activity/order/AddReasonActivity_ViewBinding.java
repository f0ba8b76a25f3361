/*
 * Wires the add-reason screen to AddReasonActivity. It fills the toolbar views and the
 * LinesEditView for the reason text. It also stores the confirm button and routes its click to
 * onViewClicked(). unbind nulls all five fields and detaches the listener; it may run only once.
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

/**
 * Binds AddReasonActivity's views to its fields and sends the confirm button's click to
 * onViewClicked.
 */
public class AddReasonActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a repeated unbind throw.
   */
  private AddReasonActivity target;

  /**
   * These view references are kept only so that unbind can detach their listeners.
   */
  private View view2131427520;

  @UiThread
  public AddReasonActivity_ViewBinding(AddReasonActivity target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a view of another class throws during
   * construction.
   */
  @UiThread
  public AddReasonActivity_ViewBinding(final AddReasonActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'etInputReason'", LinesEditView.class);
    // The confirm button is needed both as a field and as a click source, so it is found once as a
    // View and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_add_reason_ok, "field 'btnAddReasonOk' and method 'onViewClicked'");
    target.btnAddReasonOk = Utils.castView(view, R.id.btn_add_reason_ok, "field 'btnAddReasonOk'", Button.class);
    view2131427520 = view;
    // onViewClicked takes no argument, which is enough because only this one button is routed to
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleText = null;
    target.toolbar = null;
    target.etInputReason = null;
    target.btnAddReasonOk = null;

    // Detaching the listener drops the captured activity reference before the field is cleared.
    view2131427520.setOnClickListener(null);
    view2131427520 = null;
  }
}
