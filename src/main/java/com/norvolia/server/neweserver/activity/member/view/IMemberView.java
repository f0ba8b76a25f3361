/*
 * Screen callbacks: a dialog shown and dismissed around requests, one success method per request
 * type, and one shared failure method.
 */
package com.norvolia.server.neweserver.activity.member.view;

import com.norvolia.base.BaseApiResponse;

public interface IMemberView {

    void showDialog();

    void dismissDialog();

    void memberFaile(String errorStr);

    void findMemberCardSuccess(BaseApiResponse response);

    void memberCardConsumeSuccess(BaseApiResponse apiResponse);

    void rechargeCardSuccess(BaseApiResponse apiResponse);
}
