package com.obneria.talentapp.base;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps the application context for the helpers that take none, such as
 * SharedPreferenceUtils, ToastUtils, CacheUtils and GreenDaoManager.
 */
public class BaseApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
