/*
 * Looks up the views of a member query screen inside a root view and stores them in fields of the
 * given activity. It also sends clicks on the back view and three buttons to the activity's single
 * onViewClicked method. The two-argument constructor does every lookup and listener hookup in one
 * pass, and unbind reverses it. Binding must happen after the activity's layout is set, and unbind
 * may run only once per binding.
 */
package com.norvolia.server.neweserver.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

public class MemeberQureyActivity_ViewBinding  implements Unbinder {

    /**
     * Activity whose fields are filled. Unbind sets it to null, and that null is how a repeat
     * unbind call is detected.
     */
    private MemeberQureyActivity target;

    /**
     * Each of these view fields keeps one clickable view only so unbind can detach its listener.
     * The query, sub and add buttons get no field on the activity.
     */
    private View view2131230768;
    private View view2131230841;
    private View view2131230840;

    @UiThread
    public MemeberQureyActivity_ViewBinding(MemeberQureyActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity. Otherwise the required lookups find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemeberQureyActivity_ViewBinding(final MemeberQureyActivity target, View source)
    {
        this.target = target;
        // One lookup serves both the back field and its click handler. The description text is
        // what ButterKnife puts in the exception if the id is missing.
        View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        this.view2131230768 = view;
        // Debouncing listeners drop clicks that arrive before the main thread has handled the
        // previous one. That gate is shared across them, so rapid taps on two of these views
        // produce one call.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                // All four listeners call the same method, so the activity must tell the views
                // apart by the id of clickedView.
                target.onViewClicked(clickedView);
            }
        });
        // Each lookup finds the view and casts it in one step. A missing id or a view of another
        // type makes construction fail with the quoted field name.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titletext, "field 'titleText'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.memberQueryName = Utils.findRequiredViewAsType(source, R.id.member_query_name, "field 'memberQueryName'", TextView.class);
        target.memberQueryPhone = Utils.findRequiredViewAsType(source, R.id.member_query_phone, "field 'memberQueryPhone'", TextView.class);
        target.memberQueryCardNo = Utils.findRequiredViewAsType(source, R.id.member_query_card_no, "field 'memberQueryCardNo'", TextView.class);
        target.memberQueryCardType = Utils.findRequiredViewAsType(source, R.id.member_query_card_type, "field 'memberQueryCardType'", TextView.class);
        target.memberQueryCardSurplusMoney = Utils.findRequiredViewAsType(source, R.id.member_query_card_surplus_money, "field 'memberQueryCardSurplusMoney'", TextView.class);
        target.memberQueryCardSurplusCredists = Utils.findRequiredViewAsType(source, R.id.member_query_card_surplus_credists, "field 'memberQueryCardSurplusCredists'", TextView.class);
        target.llMemeberQueryMessage = Utils.findRequiredViewAsType(source, R.id.ll_memeber_query_message, "field 'llMemeberQueryMessage'", LinearLayout.class);
        target.etQueryPhone = Utils.findRequiredViewAsType(source, R.id.et_query_phone, "field 'etQueryPhone'", EditText.class);
        target.memberQueryCardValidTime = Utils.findRequiredViewAsType(source, R.id.member_query_card_validTime, "field 'memberQueryCardValidTime'", TextView.class);
        target.memberQueryCardGiveMoney = Utils.findRequiredViewAsType(source, R.id.member_query_card_giveMoney, "field 'memberQueryCardGiveMoney'", TextView.class);
        target.etMemberMoneySub = Utils.findRequiredViewAsType(source, R.id.et_member_money_sub, "field 'etMemberMoneySub'", EditText.class);
        target.etMemberMoneyAdd = Utils.findRequiredViewAsType(source, R.id.et_member_money_add, "field 'etMemberMoneyAdd'", EditText.class);
        // The local view is reused for the remaining buttons. Only a listener is bound, and the
        // reference is kept here because the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.btn_member_query, "method 'onViewClicked'");
        this.view2131230840 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_member_sub, "method 'onViewClicked'");
        this.view2131230841 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_member_add, "method 'onViewClicked'");
        this.view2131230839 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Holds the add button for unbind like the view fields above. It is assigned in the
     * constructor even though it is declared after it.
     */
    private View view2131230839;

    @Override
    @CallSuper
    public void unbind()
    {
        MemeberQureyActivity target = this.target;
        // A second unbind call fails here instead of clearing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.back = null;
        target.titleText = null;
        target.toolbar = null;
        target.memberQueryName = null;
        target.memberQueryPhone = null;
        target.memberQueryCardNo = null;
        target.memberQueryCardType = null;
        target.memberQueryCardSurplusMoney = null;
        target.memberQueryCardSurplusCredists = null;
        target.llMemeberQueryMessage = null;
        target.etQueryPhone = null;
        target.memberQueryCardValidTime = null;
        target.memberQueryCardGiveMoney = null;
        target.etMemberMoneySub = null;
        target.etMemberMoneyAdd = null;
        // Removing the listeners drops the anonymous classes that capture the activity. Nulling
        // the fields releases the views held by this binding.
        this.view2131230768.setOnClickListener(null);
        this.view2131230768 = null;
        this.view2131230840.setOnClickListener(null);
        this.view2131230840 = null;
        this.view2131230841.setOnClickListener(null);
        this.view2131230841 = null;
        this.view2131230839.setOnClickListener(null);
        this.view2131230839 = null;
    }
}
