/*
 * Shows a dialog with a transparent window background and two controls that each dismiss it. The
 * one with id button first records a statistics event, but only when the dialog was built with a
 * SplashActivity as its context.
 */
package com.ixdevex.uplive.main.nearby

import android.app.Dialog
import android.content.Context
import android.view.View
import com.ixdevex.uplive.R
import com.ixdevex.uplive.init.splash.SplashActivity
import com.ixdevex.uplive.statistics.ClientStatisticsReporter
import unnamed.Logger3

class LocationPermissionDialog(context: Context) : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_location_permission)
        //创建一个透明背景的window
        val window = this.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        findViewById<View>(R.id.button).setOnClickListener {
            // A failure while recording the event is logged and swallowed, so the dialog is still
            // dismissed.
            try {
                if (context is SplashActivity) {
                    ClientStatisticsReporter.saveEvent("action_dialog_location")
                }
            } catch (e: Exception) {
                Logger3.logError(e)
            }

            dismiss()
        }
        findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }
    }
}
