/*
 * Stand-in for the sign-in of com.ixdevex.ppthird, the maker's third-party library (no registry
 * serves it), which wraps the SDKs of Facebook, Google, Twitter, Kakao, LINE, Instagram, WeChat,
 * QQ and Weibo. Its sign-in screen (ThirdLoginActivity) answers as a user who cancelled.
 */
package com.ixdevex.ppthird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import unnamed.LoginInfo;

public final class PPThirdLogin {
    public static final String EXTRA_CHANNEL = "pp_channel";
    private static boolean initialized;

    private PPThirdLogin() {
    }

    public static void init(Context context) {
        initialized = context != null;
    }

    /** The channel's name as a sign-in button shows it; null for a channel that signs no one in. */
    public static String getName(PP_SHARE_CHANNEL channel) {
        switch (channel) {
            case FACEBOOK: return "Facebook";
            case GOOGLE_PLUS: return "Google";
            case TWITTER: return "Twitter";
            case KAKAO: return "Kakao";
            case LINE: return "LINE";
            case INS: return "Instagram";
            case WEIXIN: return "WeChat";
            case QQ: return "QQ";
            case SINA: return "Weibo";
            default: return null;
        }
    }

    /** Opens the channel's sign-in screen; its answer comes to the activity's onActivityResult. */
    public static void login(Activity activity, PP_SHARE_CHANNEL channel, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ThirdLoginActivity.class)
                .putExtra(EXTRA_CHANNEL, channel.name()), requestCode);
    }

    /** The user that a sign-in screen answered with; null when the sign-in did not finish. */
    public static LoginInfo parseResult(int requestCode, int resultCode, Intent data) {
        return null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
