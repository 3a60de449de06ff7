package com.obneria.talentapp.common.utils;

import android.widget.Toast;

import com.obneria.talentapp.base.BaseApplication;

public class ToastUtils {

    /**
     * A short toast through the application context; call it on the main thread.
     */
    public static void showShort(String msg) {
        Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
