package com.norvolia.server.neweserver;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric uses this in place of MyApplication (same package, "Test" prefix). It does the host's part
 * that Robolectric lacks: on a device ARouter finds its generated route classes by scanning the APK's dex
 * files; here they are listed from the class path and handed to ARouter's cache before MyApplication runs.
 * ButterKnife's click gate, ARouter and the cashier API client start again, as a new process has them.
 */
public class TestMyApplication extends MyApplication {

    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    @Override
    public void onCreate() {
        try {
            Set<String> routes = new HashSet<>();
            URL dir = getClass().getClassLoader().getResource(ROUTES.replace('.', '/'));
            for (String name : new File(dir.toURI()).list()) {
                if (name.endsWith(".class")) {
                    routes.add(ROUTES + "." + name.substring(0, name.length() - ".class".length()));
                }
            }
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", routes)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException("ARouter routes not found on the class path", e);
        }
        // A device starts the program in a new process; Robolectric keeps classes loaded from test to test.
        // ButterKnife's click listeners refuse clicks until a runnable they post has run: a test that ended
        // before the looper ran it would leave every click of the later tests refused.
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // ARouter would keep the last test's application and take no second init
            for (String router : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(router).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            LogisticsCenter.suspend();
            // the cashier API client would keep the store token that a store switch set
            Field client = MSLRetrofitManager.class.getDeclaredField("instance");
            client.setAccessible(true);
            client.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
