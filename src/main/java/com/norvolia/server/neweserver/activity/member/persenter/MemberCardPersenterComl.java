/*
 * Sits between the member screen and MemberModel. Each operation shows the view's dialog, forwards
 * the request data to the model with its own listener, and routes the result to the matching view
 * method. On success the view gets the response before the dialog is dismissed. On failure every
 * operation uses the view's single memberFaile method and then dismisses. The presenter keeps no
 * per-request state, so overlapping calls each run their own callbacks.
 */
package com.norvolia.server.neweserver.activity.member.persenter;

import android.content.Context;

import com.norvolia.base.BaseApiResponse;
import com.norvolia.server.neweserver.activity.member.bean.FindModel;
import com.norvolia.server.neweserver.activity.member.bean.MemberCardConsume;
import com.norvolia.server.neweserver.activity.member.model.IMemberListener;
import com.norvolia.server.neweserver.activity.member.model.MemberModel;
import com.norvolia.server.neweserver.activity.member.view.IMemberView;

public class MemberCardPersenterComl implements IMemberPersenterListener {


    /**
     * Created in the constructor from the given context, and used only by this presenter.
     */
    MemberModel memberModel;
    IMemberView iMemberView;

    public MemberCardPersenterComl(Context context, IMemberView iMemberView) {
        memberModel = new MemberModel(context);
        this.iMemberView = iMemberView;
    }

    @Override
    public void findMemberCard(FindModel findModel) {
        // The dialog is shown before the request starts and is dismissed only in the two
        // callbacks, so it stays up until the model reports back.
        iMemberView.showDialog();
        memberModel.findMemberCard(findModel, new IMemberListener() {
            @Override
            public void memberSuccess(BaseApiResponse response) {
                iMemberView.findMemberCardSuccess(response);
                iMemberView.dismissDialog();
            }

            @Override
            public void memberFaile(String error) {
                iMemberView.memberFaile(error);
                iMemberView.dismissDialog();
            }
        });
    }

    @Override
    public void memberCardConsume(MemberCardConsume memberCardConsume) {
        iMemberView.showDialog();
        memberModel.memberCardConsume(memberCardConsume, new IMemberListener() {
            @Override
            public void memberSuccess(BaseApiResponse response) {
                iMemberView.memberCardConsumeSuccess(response);
                iMemberView.dismissDialog();
            }

            @Override
            public void memberFaile(String error) {
                iMemberView.memberFaile(error);
                iMemberView.dismissDialog();
            }
        });
    }

    @Override
    public void rechargeCard(MemberCardConsume memberCardConsume) {
        iMemberView.showDialog();
        memberModel.rechargeCard(memberCardConsume, new IMemberListener() {
            @Override
            public void memberSuccess(BaseApiResponse response) {
                iMemberView.rechargeCardSuccess(response);
                iMemberView.dismissDialog();
            }

            @Override
            public void memberFaile(String error) {
                iMemberView.memberFaile(error);
                iMemberView.dismissDialog();
            }
        });

    }

}
