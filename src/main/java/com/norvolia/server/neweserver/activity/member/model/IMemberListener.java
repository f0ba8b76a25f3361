/*
 * Callback that receives a member card request's parsed response or its failure text.
 */
package com.norvolia.server.neweserver.activity.member.model;

import com.norvolia.base.BaseApiResponse;

public interface IMemberListener {

    void memberSuccess(BaseApiResponse response);

    void memberFaile(String error);
}
