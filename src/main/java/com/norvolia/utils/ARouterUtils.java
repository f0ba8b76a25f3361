package com.norvolia.utils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens screens by route path (see com.norvolia.constants.ARouterConfig). ARouter must have been
 * initialised by the application first.
 */
public class ARouterUtils {

    public static void getActivity(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
