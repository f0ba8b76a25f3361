/*
 * Wires ProblemFeedbackActivity to its layout with ButterKnife. The constructor finds five views
 * under a root view and stores them in the activity's fields, and a missing id or a wrong view
 * type throws at bind time. Only the submit button gets a listener, which calls onViewClicked with
 * no argument; the back view is bound without one. unbind clears all five fields and the submit
 * listener, and it throws if called a second time.
 */
package com.norvolia.server.neweserver.activity.settting;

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
 * Binds ProblemFeedbackActivity's views to its fields and sends the submit button's click to
 * onViewClicked.
 */
public class ProblemFeedbackActivity_ViewBinding implements Unbinder {
  private ProblemFeedbackActivity target;

  /**
   * These view references are kept only so that unbind can detach their listeners.
   */
  private View view2131427697;

  @UiThread
  public ProblemFeedbackActivity_ViewBinding(ProblemFeedbackActivity target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemFeedbackActivity_ViewBinding(final ProblemFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredViewAsType throws if the view with this id is not a LinesEditView.
    target.leHelpContent = Utils.findRequiredViewAsType(source, R.id.le_help_content, "field 'leHelpContent'", LinesEditView.class);
    view = Utils.findRequiredView(source, R.id.btn_help_submit_ok, "field 'btnHelpSubmitOk' and method 'onViewClicked'");
    target.btnHelpSubmitOk = Utils.castView(view, R.id.btn_help_submit_ok, "field 'btnHelpSubmitOk'", Button.class);
    view2131427697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, so onViewClicked cannot tell which view fired it;
        // here only the submit button can.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleText = null;
    target.toolbar = null;
    target.leHelpContent = null;
    target.btnHelpSubmitOk = null;

    // This runs after the activity's fields have been nulled, which is why the separate view
    // reference is used here rather than target.btnHelpSubmitOk.
    view2131427697.setOnClickListener(null);
    view2131427697 = null;
  }
}
