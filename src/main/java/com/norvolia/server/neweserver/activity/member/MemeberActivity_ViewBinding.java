/*
 * Connects MemeberActivity's annotated fields to views found under a root view and routes clicks
 * on the back and pay views to onViewClicked. unbind undoes all of it. The constructor must run
 * after the activity's content view is set, because every lookup is required. unbind may be called
 * only once.
 */
package com.norvolia.server.neweserver.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

public class MemeberActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null so that a second unbind can be detected.
   */
  private MemeberActivity target;

  /**
   * Back view and pay button, kept only so that unbind can remove their click listeners.
   */
  private View view2131230768;

  private View view2131230844;

  @UiThread
  public MemeberActivity_ViewBinding(MemeberActivity target) {
    // Uses the window's decor view as the search root, so the search covers the whole layout set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemeberActivity_ViewBinding(final MemeberActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field or method when the id is missing from
    // the layout; the text passed here goes into that message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131230768 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also casts the found view and fails if its type does not match the
    // field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titletext, "field 'titleText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_card_money, "field 'tvCardMoney'", TextView.class);
    target.tvCardIntegral = Utils.findRequiredViewAsType(source, R.id.tv_card_integral, "field 'tvCardIntegral'", TextView.class);
    target.tvMemberCardType = Utils.findRequiredViewAsType(source, R.id.tv_member_card_type, "field 'tvMemberCardType'", TextView.class);
    target.tvMemberCardNo = Utils.findRequiredViewAsType(source, R.id.tv_member_card_no, "field 'tvMemberCardNo'", TextView.class);
    target.tvMemberCardName = Utils.findRequiredViewAsType(source, R.id.tv_member_card_name, "field 'tvMemberCardName'", TextView.class);
    target.tvMemberCardEndDate = Utils.findRequiredViewAsType(source, R.id.tv_member_card_end_date, "field 'tvMemberCardEndDate'", TextView.class);
    target.tvMemberCardBirthday = Utils.findRequiredViewAsType(source, R.id.tv_member_card_birthday, "field 'tvMemberCardBirthday'", TextView.class);
    target.tvMemberCardSex = Utils.findRequiredViewAsType(source, R.id.tv_member_card_sex, "field 'tvMemberCardSex'", TextView.class);
    target.tvMemberCardPhone = Utils.findRequiredViewAsType(source, R.id.tv_member_card_phone, "field 'tvMemberCardPhone'", TextView.class);
    target.tvMemberCardRemark = Utils.findRequiredViewAsType(source, R.id.tv_member_card_remark, "field 'tvMemberCardRemark'", TextView.class);
    target.tvMemberCardAddress = Utils.findRequiredViewAsType(source, R.id.tv_member_card_address, "field 'tvMemberCardAddress'", TextView.class);
    target.tvMemberCardPerson = Utils.findRequiredViewAsType(source, R.id.tv_member_card_person, "field 'tvMemberCardPerson'", TextView.class);
    target.tvMemberCardIsMember = Utils.findRequiredViewAsType(source, R.id.tv_member_card_is_member, "field 'tvMemberCardIsMember'", TextView.class);
    target.tvMemberCardIsRecharge = Utils.findRequiredViewAsType(source, R.id.tv_member_card_is_recharge, "field 'tvMemberCardIsRecharge'", TextView.class);
    target.tvMemberCollectMoney = Utils.findRequiredViewAsType(source, R.id.tv_member_collect_money, "field 'tvMemberCollectMoney'", TextView.class);
    // The pay button has no field; only its listener is bound. Both listeners call the same
    // onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.btn_pay_ok, "method 'onViewClicked'");
    view2131230844 = view;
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
    MemeberActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.back = null;
    target.titleText = null;
    target.toolbar = null;
    target.tvCardMoney = null;
    target.tvCardIntegral = null;
    target.tvMemberCardType = null;
    target.tvMemberCardNo = null;
    target.tvMemberCardName = null;
    target.tvMemberCardEndDate = null;
    target.tvMemberCardBirthday = null;
    target.tvMemberCardSex = null;
    target.tvMemberCardPhone = null;
    target.tvMemberCardRemark = null;
    target.tvMemberCardAddress = null;
    target.tvMemberCardPerson = null;
    target.tvMemberCardIsMember = null;
    target.tvMemberCardIsRecharge = null;
    target.tvMemberCollectMoney = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
  }
}
