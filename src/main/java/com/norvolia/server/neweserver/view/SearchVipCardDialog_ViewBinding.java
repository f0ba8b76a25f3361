/*
 * The constructor finds the code field and both buttons in source, keeps the buttons in the two
 * view fields and sets their listeners. unbind later uses those fields to remove the listeners and
 * null each reference, and may run only once per binding.
 */
package com.norvolia.server.neweserver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

/**
 * Binds SearchVipCardDialog's code field and sends the OK and cancel clicks to onViewClicked.
 */
public class SearchVipCardDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is caught.
   */
  private SearchVipCardDialog target;

  private View view2131428115;
  private View view2131428114;

  @UiThread
  public SearchVipCardDialog_ViewBinding(SearchVipCardDialog target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchVipCardDialog_ViewBinding(final SearchVipCardDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout lacks the id.
    target.etCollectCode = Utils.findRequiredViewAsType(source, R.id.et_collect_code, "field 'etCollectCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_serach_vip_card_ok, "method 'onViewClicked'");
    view2131428115 = view;
    // The debouncing listener drops a further click that comes before the main thread runs its
    // next posted task, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler, so the dialog tells them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_serach_vip_card_cancal, "method 'onViewClicked'");
    view2131428114 = view;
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
    SearchVipCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCollectCode = null;

    view2131428115.setOnClickListener(null);
    view2131428115 = null;
    view2131428114.setOnClickListener(null);
    view2131428114 = null;
  }
}
