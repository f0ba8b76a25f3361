/*
 * Connects the four BindView fields of ListOrderDetailActivity to its layout and clears them
 * again. The footer views are not handled here, because the activity looks them up itself. The
 * constructor assigns the fields by id, and unbind nulls them and can run only once.
 */
package com.norvolia.server.neweserver.activity.orderlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

public class ListOrderDetailActivity_ViewBinding implements Unbinder {
  private ListOrderDetailActivity target;

  @UiThread
  public ListOrderDetailActivity_ViewBinding(ListOrderDetailActivity target) {
    // Searches the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListOrderDetailActivity_ViewBinding(ListOrderDetailActivity target, View source) {
    this.target = target;

    // Throws if a required id is missing or the view has a different type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvOrderDetailFoodList = Utils.findRequiredViewAsType(source, R.id.lv_order_detail_food_list, "field 'lvOrderDetailFoodList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListOrderDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleText = null;
    target.toolbar = null;
    target.lvOrderDetailFoodList = null;
  }
}
