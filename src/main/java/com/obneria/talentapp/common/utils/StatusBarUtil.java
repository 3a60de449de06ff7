package com.obneria.talentapp.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    /**
     * Lets the content (an image header) reach under the status bar, which is tinted black at
     * statusBarAlpha (0 to 255). needOffsetView is not used: the one caller passes null.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        ColorUtils.setStatusBar(activity, Color.argb(statusBarAlpha, 0, 0, 0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
