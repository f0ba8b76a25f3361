/*
 * Looks up seven login-screen views under the source view and stores them in LoginActivity's
 * fields; unbind nulls the same seven fields. No listeners are attached here, so this binding
 * keeps no view references of its own and unbind has none to clear.
 */
package com.norvolia.server.neweserver.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

/**
 * Binds LoginActivity's views to its fields. The activity sets its click listeners itself.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes any later unbind throw.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType fails with an exception naming the field if the id is missing or
   * the view is not of the given class. A layout change therefore shows up at bind time, not at
   * first use.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.tvRegist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    target.mEtLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'mEtLoginName'", EditText.class);
    target.mEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtLoginPassword'", EditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.ivShowPassword = Utils.findRequiredViewAsType(source, R.id.iv_showPassword, "field 'ivShowPassword'", ImageView.class);
    target.ivCancelUser = Utils.findRequiredViewAsType(source, R.id.iv_cancel_user, "field 'ivCancelUser'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so the guard below trips on
    // every later call.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppVersion = null;
    target.tvRegist = null;
    target.mEtLoginName = null;
    target.mEtLoginPassword = null;
    target.mBtnLogin = null;
    target.ivShowPassword = null;
    target.ivCancelUser = null;
  }
}
