/*
 * Wires AboutOurActivity to its layout with ButterKnife. The constructor looks up five views under
 * a root view, stores them in the activity's fields, and gives the back view a click listener that
 * passes the clicked view on to onViewClicked. unbind undoes this and may be called only once: it
 * nulls the activity's view fields and detaches the back listener, so the activity must not use
 * those fields after it.
 */
package com.norvolia.server.neweserver.activity.settting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

/**
 * Binds AboutOurActivity's views to its fields and sends the back button's click to onViewClicked.
 */
public class AboutOurActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there is what makes a second unbind throw.
   */
  private AboutOurActivity target;

  /**
   * These view references are kept only so that unbind can detach their listeners.
   */
  private View view2131427495;

  @UiThread
  public AboutOurActivity_ViewBinding(AboutOurActivity target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutOurActivity_ViewBinding(final AboutOurActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, if R.id.back is
    // missing, so the layout must contain every id looked up here.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131427495 = view;
    // The debouncing listener ignores repeat taps that come in quick succession, so onViewClicked
    // is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.rcvServicePhone = Utils.findRequiredViewAsType(source, R.id.rcvServicePhone, "field 'rcvServicePhone'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutOurActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleText = null;
    target.toolbar = null;
    target.tvAppVersion = null;
    target.rcvServicePhone = null;

    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
