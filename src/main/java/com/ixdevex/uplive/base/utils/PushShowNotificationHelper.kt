/*
 * Holds one replaceable callback that decides how an incoming push is presented. By default, a
 * dialog push and a utility push both become the same plain OK dialog. A notification push is
 * handed to the push provider's listener on AppConfig.pushChannelId. Assigning
 * pushShowNotificationCallback replaces all three behaviours at once.
 */
package com.ixdevex.uplive.base.utils

import android.app.Activity
import android.app.AlertDialog
import com.ixdevex.uplive.push.PushDialogEvent
import com.ixdevex.uplive.push.UtilityPushEvent
import com.ixdevex.uplive.push.UtilsPushProvider
import com.ixdevex.uplive.common.AppConfig
import unnamed.PushParams

/**
 * Shows push messages: as a dialog when the screen is in front, else as nothing (the system
 * notification already stands for it).
 */
object PushShowNotificationHelper {

    interface PushShowNotificationCallback {
        fun showPushDialog(activity: Activity, foreground: Boolean, event: PushDialogEvent)
        fun showUtilityPushDialog(activity: Activity, foreground: Boolean, smallIcon: Int, event: UtilityPushEvent)

        /** Shows the push as a system notification (the live screen keeps its dialogs off). */
        fun showPushNotification(activity: Activity, foreground: Boolean, smallIcon: Int, event: UtilityPushEvent)
    }

    /**
     * This is a var so that the presentation can be swapped. Until it is assigned, this default
     * object handles every push.
     */
    var pushShowNotificationCallback: PushShowNotificationCallback = object : PushShowNotificationCallback {
        override fun showPushDialog(activity: Activity, foreground: Boolean, event: PushDialogEvent) {
            // A dialog needs a live activity window. In the background, or while the activity
            // finishes, nothing is shown and the push ends here.
            if (foreground && !activity.isFinishing) {
                AlertDialog.Builder(activity).setTitle(event.title).setMessage(event.content)
                        .setPositiveButton(android.R.string.ok, null).show()
            }
        }

        override fun showUtilityPushDialog(activity: Activity, foreground: Boolean, smallIcon: Int, event: UtilityPushEvent) {
            // The small icon is ignored. Passing the event straight on compiles because
            // UtilityPushEvent is a PushDialogEvent, so utility pushes get the same OK dialog.
            showPushDialog(activity, foreground, event)
        }

        override fun showPushNotification(activity: Activity, foreground: Boolean, smallIcon: Int, event: UtilityPushEvent) {
            // The activity, foreground and smallIcon arguments play no part. The notification
            // carries only the event's title and content, with auto dismiss set.
            val params = PushParams()
            params.title = event.title
            params.content = event.content
            params.isAutoDismiss = true
            UtilsPushProvider.getConfigBuilder().upLivePushListener.sendPushNotification(AppConfig.pushChannelId, params)
        }
    }
}
