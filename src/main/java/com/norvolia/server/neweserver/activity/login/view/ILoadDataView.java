/*
 * Callback pair for loading basic data: failure with a message, or success.
 */
package com.norvolia.server.neweserver.activity.login.view;

/**
 * @Description: 基础数据加载view
 */
public interface ILoadDataView {

    void loadDataErro(String msg);

    void loadDataSuccess();
}
