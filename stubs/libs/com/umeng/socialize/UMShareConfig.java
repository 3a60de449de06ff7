package com.umeng.socialize;

/** Stand-in for Umeng share's UMShareConfig: the share options, which nothing here reads. */
public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
