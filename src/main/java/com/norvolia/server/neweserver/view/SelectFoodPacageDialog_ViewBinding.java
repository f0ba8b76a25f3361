/*
 * Connects SelectFoodPacageDialog's view fields to the views in its layout and routes both button
 * clicks to onViewClicked. The constructor looks up each id under a root view and assigns the
 * typed result to the dialog's field. The two button views are also kept here so unbind can remove
 * their listeners. unbind clears every field it set plus those listeners, and a second call
 * throws.
 */
package com.norvolia.server.neweserver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.lib.AnimShopButton;
import com.norvolia.server.neweserver.R;

public class SelectFoodPacageDialog_ViewBinding implements Unbinder {
  private SelectFoodPacageDialog target;

  private View btnSelectFoodCancelView;
  private View btnSelectFoodOkView;

  @UiThread
  public SelectFoodPacageDialog_ViewBinding(SelectFoodPacageDialog target) {
    // With no root given, the dialog window's decor view is searched, so the layout must already
    // be set, as onCreate does with setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFoodPacageDialog_ViewBinding(final SelectFoodPacageDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type; the description strings are used only for that message.
    target.elFoodGroup = Utils.findRequiredViewAsType(source, R.id.el_food_group, "field 'elFoodGroup'", CustomExpandableListView.class);
    target.rlSelectePacage = Utils.findRequiredViewAsType(source, R.id.rl_selecte_pacage, "field 'rlSelectePacage'", RelativeLayout.class);
    target.tvSelectFoodPacageName = Utils.findRequiredViewAsType(source, R.id.tv_select_food_pacage_name, "field 'tvSelectFoodPacageName'", TextView.class);
    target.tvSelectFoodPacagePrice = Utils.findRequiredViewAsType(source, R.id.tv_select_food_pacage_price, "field 'tvSelectFoodPacagePrice'", TextView.class);
    // Button ids are found as plain views first and then cast, because the same view object also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_select_food_cancel, "field 'btnSelectFoodCancel' and method 'onViewClicked'");
    target.btnSelectFoodCancel = Utils.castView(view, R.id.btn_select_food_cancel, "field 'btnSelectFoodCancel'", Button.class);
    btnSelectFoodCancelView = view;
    // The debouncing listener drops a click that follows another before the next frame, so a fast
    // double tap calls onViewClicked once.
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
    target.elFoodGridview = Utils.findRequiredViewAsType(source, R.id.el_food_gridview, "field 'elFoodGridview'", MyGridView.class);
    target.tvFoodTeatTitle = Utils.findRequiredViewAsType(source, R.id.tv_food_teat_title, "field 'tvFoodTeatTitle'", TextView.class);
    target.tvSelectPacageAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_select_pacage_all_money, "field 'tvSelectPacageAllMoney'", TextView.class);
    target.mAnimComboFoodNum = Utils.findRequiredViewAsType(source, R.id.anim_combo_food_num, "field 'mAnimComboFoodNum'", AnimShopButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFoodPacageDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elFoodGroup = null;
    target.rlSelectePacage = null;
    target.tvSelectFoodPacageName = null;
    target.tvSelectFoodPacagePrice = null;
    target.btnSelectFoodCancel = null;
    target.btnSelectFoodOk = null;
    target.elFoodGridview = null;
    target.tvFoodTeatTitle = null;
    target.tvSelectPacageAllMoney = null;
    target.mAnimComboFoodNum = null;

    // Removing the listeners stops the buttons from holding references back to the dialog.
    btnSelectFoodCancelView.setOnClickListener(null);
    btnSelectFoodCancelView = null;
    btnSelectFoodOkView.setOnClickListener(null);
    btnSelectFoodOkView = null;
  }
}
