package com.obneria.talentapp.common.utils;

import android.os.SystemClock;

/**
 * Press back twice to leave.
 */
public class DoubleClickExit {
    private static final long WINDOW_MS = 2000;
    // When the press that showed the hint came; -WINDOW_MS when there is none.
    private static long lastPress = -WINDOW_MS;

    /**
     * True on a first press (the caller shows the hint), false on a second press within the window
     * (the caller leaves).
     */
    public static boolean check() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastPress < WINDOW_MS) {
            lastPress = -WINDOW_MS;
            return false;
        }
        lastPress = now;
        return true;
    }
}
