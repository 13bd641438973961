/*
 * Stand-in for com.ixdevex.ppthird, the maker's third-party library (no registry serves it): the
 * channels of sharing and of signing in that the app's files name.
 */
package com.ixdevex.ppthird;

/**
 * The places a user can share to, with the package of the app each one needs on the device
 * (null where none is needed).
 */
public enum PP_SHARE_CHANNEL {
    FACEBOOK("com.facebook.katana"),
    MESSENGER("com.facebook.orca"),
    TWITTER("com.twitter.android"),
    INS("com.instagram.android"),
    WHATSAPP("com.whatsapp"),
    LINE("jp.naver.line.android"),
    KAKAO("com.kakao.talk"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    GOOGLE_PLUS(null),
    EMAIL(null),
    SMS(null),
    COPY_LINK(null),
    OTHER(null),
    OTHER1(null);

    public final String packageName;

    PP_SHARE_CHANNEL(String packageName) {
        this.packageName = packageName;
    }
}
