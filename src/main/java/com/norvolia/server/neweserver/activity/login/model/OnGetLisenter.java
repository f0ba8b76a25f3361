package com.norvolia.server.neweserver.activity.login.model;

/**
 * Result of one LoadModel fetch: getFoodSuccess with the server message once a response arrives,
 * getFoodErro with a fixed text when the request itself fails.
 */
public interface OnGetLisenter {

    void getFoodSuccess(String msg);

    void getFoodErro(String msg);
}
