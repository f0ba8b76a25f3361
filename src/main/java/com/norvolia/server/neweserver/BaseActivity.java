package com.norvolia.server.neweserver;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norvolia.server.neweserver.view.WaitDialog;

/**
 * Base of the order-taking screens. It sets no layout: each screen requests its window features
 * and calls setContentView itself after super.onCreate. A default wait dialog is ready in
 * mWaitDialog; screens may replace it with their own text.
 */
public class BaseActivity extends AppCompatActivity {

    protected WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWaitDialog = new WaitDialog(this, "正在加载...");
    }

    public Context getContext() {
        return this;
    }
}
