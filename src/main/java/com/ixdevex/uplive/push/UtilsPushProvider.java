/*
 * Holds one process-wide push configuration whose listener posts local notifications. Callers
 * fetch it through getConfigBuilder and may swap in another poster. The default poster turns a
 * PushParams into a system notification on the given channel, and on Android 8 and later it first
 * creates that channel if it does not exist yet.
 */
package com.ixdevex.uplive.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixdevex.uplive.R;

import unnamed.AppContextProvider;
import unnamed.PushParams;

/**
 * The app's push setup: who posts the local notifications (the room the user left in the
 * background, for one).
 */
public final class UtilsPushProvider {

    /** Posts a local notification from its params on a channel. */
    public interface UpLivePushListener {
        void sendPushNotification(String channelId, PushParams params);
    }

    /** The push configuration: the notification poster in use. */
    public static final class ConfigBuilder {
        /**
         * Starts with the system-notification poster, and the setter ignores null, so
         * getUpLivePushListener never returns null.
         */
        private UpLivePushListener upLivePushListener = new NotificationPushListener();

        public UpLivePushListener getUpLivePushListener() {
            return upLivePushListener;
        }

        public ConfigBuilder setUpLivePushListener(UpLivePushListener listener) {
            // A null listener is ignored and the current one is kept; the builder is returned for
            // chaining.
            if (listener != null) {
                upLivePushListener = listener;
            }
            return this;
        }
    }

    /**
     * Shared by every caller for the life of the process, so a listener set once applies to all
     * later pushes.
     */
    private static final ConfigBuilder CONFIG_BUILDER = new ConfigBuilder();

    private UtilsPushProvider() {
    }

    public static ConfigBuilder getConfigBuilder() {
        return CONFIG_BUILDER;
    }

    /** Posts the params through the system's NotificationManager, one notification id a title. */
    static final class NotificationPushListener implements UpLivePushListener {
        @Override
        public void sendPushNotification(String channelId, PushParams params) {
            // A missing piece (params, context or notification service) ends the call silently,
            // and nothing is posted.
            if (params == null) {
                return;
            }
            Context context = AppContextProvider.getContext();
            if (context == null) {
                return;
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) {
                return;
            }
            // A null or empty channel id falls back to "uplive", which also serves as the
            // channel's visible name.
            String channel = TextUtils.isEmpty(channelId) ? "uplive" : channelId;
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created only once, with its id as its name and default
                // importance; later calls reuse it.
                if (nm.getNotificationChannel(channel) == null) {
                    nm.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
                }
                builder = new Notification.Builder(context, channel);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(params.title)
                    .setContentText(params.content)
                    .setAutoCancel(params.isAutoDismiss)
                    .setOngoing(!params.isClearable);
            if (params.pendingIntent != null) {
                builder.setContentIntent(params.pendingIntent);
            }
            // The id is the hash of the title, so a second push with the same title replaces the
            // first; a null title hashes the text "null".
            nm.notify(String.valueOf(params.title).hashCode(), builder.build());
        }
    }
}
