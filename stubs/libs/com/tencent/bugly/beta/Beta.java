package com.tencent.bugly.beta;

/** Stand-in for Bugly's upgrade module: there is no update service here, so no newer version is found. */
public class Beta {

    public static void checkUpgrade() {
    }
}
