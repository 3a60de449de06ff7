package com.umeng.socialize.bean;

/** Stand-in for Umeng share's SHARE_MEDIA: the platforms, of which the app names only WeChat. */
public enum SHARE_MEDIA {
    WEIXIN
}
