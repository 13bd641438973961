/*
 * Stand-in for com.ixdevex.ppthird, the maker's third-party library (no registry serves it): the
 * channels of sharing and of signing in that the app's files name.
 */
package com.ixdevex.ppthird;

public enum PP_SHARE_CHANNEL {
    FACEBOOK, TWITTER, GOOGLE_PLUS, KAKAO, LINE, INS, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, WHATSAPP,
    MESSENGER, SMS, EMAIL, COPY_LINK, OTHER, OTHER1
}
