package com.norvolia.server.neweserver;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric uses this in place of MyApplication (same package, "Test" prefix). It does the host's part
 * that Robolectric lacks: on a device ARouter finds its generated route classes by scanning the APK's dex
 * files; here they are listed from the class path and handed to ARouter's cache before MyApplication runs.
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
        super.onCreate();
    }
}
