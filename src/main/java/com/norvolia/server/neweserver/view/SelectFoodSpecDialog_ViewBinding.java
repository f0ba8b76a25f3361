/*
 * Looks up the views of SelectFoodSpecDialog's layout, casts them into the dialog's fields, and
 * sends clicks on the cancel and OK buttons to the dialog's onViewClicked. The binding must be
 * built after the dialog's content view is set, because every lookup is required and throws when
 * an id is absent. unbind can succeed only once: it clears the target first, then nulls every
 * bound field and detaches both click listeners held in this object.
 */
package com.norvolia.server.neweserver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.lib.AnimShopButton;
import com.norvolia.server.neweserver.R;

public class SelectFoodSpecDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private SelectFoodSpecDialog target;

  /**
   * The two button views are kept here as well as in the dialog, so unbind can still remove their
   * listeners after the dialog's fields are nulled.
   */
  private View btnSelectFoodCancelView;
  private View btnSelectFoodOkView;

  @UiThread
  public SelectFoodSpecDialog_ViewBinding(SelectFoodSpecDialog target) {
    // Uses the window's decor view as the search root, so lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFoodSpecDialog_ViewBinding(final SelectFoodSpecDialog target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type.
    target.tvSelectFoodPacageName = Utils.findRequiredViewAsType(source, R.id.tv_select_food_pacage_name, "field 'tvSelectFoodPacageName'", TextView.class);
    target.tvSelectFoodPacagePrice = Utils.findRequiredViewAsType(source, R.id.tv_select_food_pacage_price, "field 'tvSelectFoodPacagePrice'", TextView.class);
    target.elFoodGridview = Utils.findRequiredViewAsType(source, R.id.el_food_gridview, "field 'elFoodGridview'", MyGridView.class);
    target.foodMakeTypeList = Utils.findRequiredViewAsType(source, R.id.gv_food_make_type, "field 'foodMakeTypeList'", MyGridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_select_food_cancel, "field 'btnSelectFoodCancel' and method 'onViewClicked'");
    target.btnSelectFoodCancel = Utils.castView(view, R.id.btn_select_food_cancel, "field 'btnSelectFoodCancel'", Button.class);
    btnSelectFoodCancelView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on a button
    // reaches onViewClicked once; both buttons share that one handler and pass it the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_food_ok, "field 'btnSelectFoodOk' and method 'onViewClicked'");
    target.btnSelectFoodOk = Utils.castView(view, R.id.btn_select_food_ok, "field 'btnSelectFoodOk'", Button.class);
    btnSelectFoodOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFoodMakeType = Utils.findRequiredViewAsType(source, R.id.tv_food_make_type, "field 'tvFoodMakeType'", TextView.class);
    target.tvFoodSize = Utils.findRequiredViewAsType(source, R.id.tv_food_size, "field 'tvFoodSize'", TextView.class);
    target.tvFoodGarnish = Utils.findRequiredViewAsType(source, R.id.tv_food_garnish, "field 'tvFoodGarnish'", TextView.class);
    target.rvFoodGarnish = Utils.findRequiredViewAsType(source, R.id.rv_food_garnish, "field 'rvFoodGarnish'", RecyclerView.class);
    target.rlSelectePacage = Utils.findRequiredViewAsType(source, R.id.rl_selecte_pacage, "field 'rlSelectePacage'", RelativeLayout.class);
    target.mAnimComboFoodNum = Utils.findRequiredViewAsType(source, R.id.anim_combo_spec_food_num, "field 'mAnimComboFoodNum'", AnimShopButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFoodSpecDialog target = this.target;
    // A second unbind call fails here instead of dereferencing the already cleared button views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectFoodPacageName = null;
    target.tvSelectFoodPacagePrice = null;
    target.elFoodGridview = null;
    target.foodMakeTypeList = null;
    target.btnSelectFoodCancel = null;
    target.btnSelectFoodOk = null;
    target.tvFoodMakeType = null;
    target.tvFoodSize = null;
    target.tvFoodGarnish = null;
    target.rvFoodGarnish = null;
    target.rlSelectePacage = null;
    target.mAnimComboFoodNum = null;

    btnSelectFoodCancelView.setOnClickListener(null);
    btnSelectFoodCancelView = null;
    btnSelectFoodOkView.setOnClickListener(null);
    btnSelectFoodOkView = null;
  }
}
