package com.norvolia.server.neweserver;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.printer.MSLPosPrintHelper;
import com.norvolia.server.neweserver.printer.Utils.AidlUtil;
import com.norvolia.server.neweserver.util.SystemUtil;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.ToastUtil;

/**
 * The Application: the one-time start-up work that the screens and helpers rely on.
 */
public class MyApplication extends Application {

    private static MyApplication application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        SharedPreferencesUtil.init(this);
        ToastUtil.init(this);
        OrderHelper.initOrder(this);
        ARouter.init(this);
        AidlUtil.getInstance().connectPrinterService(this);
        // the MPOS printer is built into the Z91 terminal only; the print paths check the same model
        if ("Z91".equals(SystemUtil.getSystemModel())) {
            MSLPosPrintHelper.getInstance(this).initSDK();
        }
    }
}
