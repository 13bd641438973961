package com.ixdevex.uplive.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands the results of third-party sign-in and share screens back to the channel that opened
 * them, and forgets a screen's channels when it goes.
 */
public final class PPThirdUtils {
    /**
     * Receives the activity result of a third-party screen.
     */
    public interface ResultHandler {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private static final Map<Activity, ResultHandler> HANDLERS = new WeakHashMap<>();

    private PPThirdUtils() {
    }

    public static void setResultHandler(Activity activity, ResultHandler handler) {
        HANDLERS.put(activity, handler);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ResultHandler handler = HANDLERS.get(activity);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void release(Activity activity) {
        HANDLERS.remove(activity);
    }

    /** Whether the app that the channel needs is on the device (always, for a channel needing none). */
    public static boolean isChannelInstalled(Activity activity, com.ixdevex.ppthird.PP_SHARE_CHANNEL channel) {
        if (channel.packageName == null) {
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(channel.packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether a share can go through the channel here. */
    public static boolean isChannelAvailable(Activity activity, com.ixdevex.ppthird.PP_SHARE_CHANNEL channel) {
        return isChannelInstalled(activity, channel);
    }

    // The third-party channels' keys, handed to the ppthird library when the app initializes it.

    private static final Map<com.ixdevex.ppthird.PP_SHARE_CHANNEL, String> CHANNEL_KEYS =
            new java.util.concurrent.ConcurrentHashMap<>();
    private static volatile boolean debugMode;
    private static volatile String googleServerClientId;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void initWeibo(android.content.Context context, String appId) {
        CHANNEL_KEYS.put(com.ixdevex.ppthird.PP_SHARE_CHANNEL.SINA, appId);
    }

    public static void initLine(android.content.Context context, String channelId) {
        CHANNEL_KEYS.put(com.ixdevex.ppthird.PP_SHARE_CHANNEL.LINE, channelId);
    }

    public static void initWeixin(String appId, String appKey) {
        CHANNEL_KEYS.put(com.ixdevex.ppthird.PP_SHARE_CHANNEL.WEIXIN, appId + ":" + appKey);
    }

    /** Facebook goes through the ppthird library's sign-in, set up with the application. */
    public static void initFacebook(android.content.Context context) {
        com.ixdevex.ppthird.PPThirdLogin.init(context);
        CHANNEL_KEYS.put(com.ixdevex.ppthird.PP_SHARE_CHANNEL.FACEBOOK, context.getPackageName());
    }

    /** Google sign-in needs an activity in front; without one it waits for the next initialization. */
    public static void initGoogle(Activity activity) {
        if (activity == null) {
            throw new IllegalStateException("no activity in front for Google sign-in");
        }
        CHANNEL_KEYS.put(com.ixdevex.ppthird.PP_SHARE_CHANNEL.GOOGLE_PLUS, activity.getPackageName());
    }

    public static void initGoogleServerClientId(String clientId) {
        googleServerClientId = clientId;
    }

    public static void initTwitter(Activity activity, String appId, String appKey) {
        if (activity == null) {
            throw new IllegalStateException("no activity in front for Twitter");
        }
        CHANNEL_KEYS.put(com.ixdevex.ppthird.PP_SHARE_CHANNEL.TWITTER, appId + ":" + appKey);
    }

    /** The key a channel was initialized with, null before. */
    public static String getChannelKey(com.ixdevex.ppthird.PP_SHARE_CHANNEL channel) {
        return CHANNEL_KEYS.get(channel);
    }
}
