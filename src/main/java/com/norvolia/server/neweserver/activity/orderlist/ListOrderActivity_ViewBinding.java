/*
 * Connects the view fields of ListOrderActivity to the views in its layout and later clears them.
 * The constructor finds each view by id under a root view and stores it in the matching field.
 * unbind drops the activity reference and sets those same fields back to null, and it can run only
 * once.
 */
package com.norvolia.server.neweserver.activity.orderlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private ListOrderActivity target;

  @UiThread
  public ListOrderActivity_ViewBinding(ListOrderActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListOrderActivity_ViewBinding(ListOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has another
    // type. The quoted field name appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.imageRightText = Utils.findRequiredViewAsType(source, R.id.image_right_text, "field 'imageRightText'", TextView.class);
    target.lvRetreatFood = Utils.findRequiredViewAsType(source, R.id.lv_retreat_food, "field 'lvRetreatFood'", ListView.class);
    target.refreshRetreatFood = Utils.findRequiredViewAsType(source, R.id.refresh_retreat_food, "field 'refreshRetreatFood'", SmartRefreshLayout.class);
    target.imgNoOrder = Utils.findRequiredViewAsType(source, R.id.img_no_order, "field 'imgNoOrder'", ImageView.class);
    target.rbToDay = Utils.findRequiredViewAsType(source, R.id.rb_to_day, "field 'rbToDay'", RadioButton.class);
    target.rbThreeDay = Utils.findRequiredViewAsType(source, R.id.rb_three_day, "field 'rbThreeDay'", RadioButton.class);
    target.rbSevenDay = Utils.findRequiredViewAsType(source, R.id.rb_seven_day, "field 'rbSevenDay'", RadioButton.class);
    target.rbMounthDay = Utils.findRequiredViewAsType(source, R.id.rb_mounth_day, "field 'rbMounthDay'", RadioButton.class);
    target.rgQueryMethod = Utils.findRequiredViewAsType(source, R.id.rg_query_method, "field 'rgQueryMethod'", RadioGroup.class);
    target.llTitleRightText = Utils.findRequiredViewAsType(source, R.id.ll_title_right_text, "field 'llTitleRightText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListOrderActivity target = this.target;
    // A second call finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity. Any later use of these fields gets
    // null.
    target.toolbar = null;
    target.back = null;
    target.titleText = null;
    target.imageRightText = null;
    target.lvRetreatFood = null;
    target.refreshRetreatFood = null;
    target.imgNoOrder = null;
    target.rbToDay = null;
    target.rbThreeDay = null;
    target.rbSevenDay = null;
    target.rbMounthDay = null;
    target.rgQueryMethod = null;
    target.llTitleRightText = null;
  }
}
