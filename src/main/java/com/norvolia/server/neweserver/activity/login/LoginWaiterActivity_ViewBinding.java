/*
 * Wires the waiter log-in screen to LoginWaiterActivity. It fills five view fields, including a
 * NiceSpinner and a CheckBox. It routes clicks on the log-in button and on the
 * back-to-store-log-in button to the same onViewClicked(View). unbind nulls the fields and
 * detaches both listeners, and it may run once.
 */
package com.norvolia.server.neweserver.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;
import org.angmarch.views.NiceSpinner;

/**
 * Binds LoginWaiterActivity's views to its fields and sends the log-in and back-to-store-log-in
 * clicks to onViewClicked.
 */
public class LoginWaiterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a second unbind throw.
   */
  private LoginWaiterActivity target;

  /**
   * These view references are kept only so that unbind can detach their listeners.
   */
  private View view2131427623;
  /**
   * Holds the back-to-store-log-in button, which has no field in the activity.
   */
  private View view2131427634;

  @UiThread
  public LoginWaiterActivity_ViewBinding(LoginWaiterActivity target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing or mistyped id throws and leaves the activity partly
   * bound.
   */
  @UiThread
  public LoginWaiterActivity_ViewBinding(final LoginWaiterActivity target, View source) {
    this.target = target;

    View view;
    target.mEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtLoginPassword'", EditText.class);
    // btn_login is both stored in mBtnLogin and given a listener, so it is found once as a View
    // and then cast. That gives a plain reference for the listener and a typed one for the field.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view2131427623 = view;
    // Both buttons pass the clicked view to onViewClicked, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShowPassword = Utils.findRequiredViewAsType(source, R.id.iv_showPassword, "field 'ivShowPassword'", ImageView.class);
    target.ckPassword = Utils.findRequiredViewAsType(source, R.id.ck_password, "field 'ckPassword'", CheckBox.class);
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", NiceSpinner.class);
    // Only a listener is needed for this button, so it is fetched without a cast.
    view = Utils.findRequiredView(source, R.id.btn_return_store_login, "method 'onViewClicked'");
    view2131427634 = view;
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
    LoginWaiterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtLoginPassword = null;
    target.mBtnLogin = null;
    target.ivShowPassword = null;
    target.ckPassword = null;
    target.niceSpinner = null;

    // Clearing both listeners drops the activity references captured by the anonymous classes.
    view2131427623.setOnClickListener(null);
    view2131427623 = null;
    view2131427634.setOnClickListener(null);
    view2131427634 = null;
  }
}
