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
}
