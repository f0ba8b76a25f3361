package com.norvolia.server.neweserver.db.dbutils;

import android.content.Context;

import com.norvolia.server.neweserver.db.DaoMaster;
import com.norvolia.server.neweserver.db.DaoSession;

/**
 * Hands out the one DaoSession of the app. The database is opened on the first getSession call and
 * kept open; later calls return the same session, whatever Context they pass.
 */
public class GreenDaoUtils {
    private static final String DB_NAME = "neweserver.db";

    private static GreenDaoUtils sInstance;

    private Context mAppContext;
    private DaoSession mDaoSession;

    private GreenDaoUtils() {
    }

    public static synchronized GreenDaoUtils getInstance() {
        if (sInstance == null) {
            sInstance = new GreenDaoUtils();
        }
        return sInstance;
    }

    /**
     * The session is bound to the application context, not to the calling Activity. A new
     * application (as each Robolectric test starts) opens its own database.
     */
    public synchronized DaoSession getSession(Context context) {
        Context appContext = context.getApplicationContext();
        if (mDaoSession == null || appContext != mAppContext) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(appContext, DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
            mAppContext = appContext;
        }
        return mDaoSession;
    }
}
