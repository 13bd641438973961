package com.ixdevex.uplive.live.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.ixdevex.uplive.R
import com.ixdevex.uplive.live.model.ScreenShotEvent
import unnamed.EventBusHelper

/**
 * Runs in the foreground while the room's screenshot is taken: from Android Q a screen capture
 * needs such a service. It hands the capture permission's result on as a [ScreenShotEvent]; the
 * screenshot holder stops it when the picture is taken.
 */
class CaptureScreenService : Service() {

    companion object {
        /** The request code under which the room asks for the screen-capture permission. */
        const val SCREENSHOT_REQUEST_CODE = 0x1360
        private const val EXTRA_RESULT = "capture_result"
        private const val CHANNEL = "screen_capture"

        /** Takes the screenshot from the permission's result: through this service from Android Q. */
        @JvmStatic
        fun capture(context: Context, result: Intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.startForegroundService(Intent(context, CaptureScreenService::class.java).putExtra(EXTRA_RESULT, result))
            } else {
                EventBusHelper.post(ScreenShotEvent(result))
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW))
        }
        val notification = Notification.Builder(this, CHANNEL)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .build()
        startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        val result: Intent? = intent?.getParcelableExtra(EXTRA_RESULT)
        if (result != null) {
            EventBusHelper.post(ScreenShotEvent(result))
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
