/*
 * Detects slow main-thread message handling by installing a Printer as the main Looper's message
 * logger. The Printer records when each dispatch begins, and on the matching finish line it logs
 * the elapsed time and the main-thread stack if more than 3000 ms passed. A TimerTask reads the
 * same volatile start time from another thread to catch a dispatch still running after 2000 ms.
 */
package com.ixdevex.uplive.utils

import android.os.Looper
import android.os.SystemClock
import android.util.Printer
import java.util.Timer
import java.util.TimerTask
import unnamed.DebugUtils
import unnamed.Logger3
import unnamed.StackTraceUtils

object AnrTimeUtils {
    private val timer = Timer()
    // 卡顿监听始终关闭
    private val isDev = DebugUtils.isDebug() && false

    private val timerTask = object : TimerTask() {
        override fun run() {
            // The start time is copied once, so the check and the elapsed time use the same value
            // even if the main thread resets it meanwhile, and 0 means no dispatch is in progress.
            val localStartTime: Long = uiStartTime
            val run = SystemClock.uptimeMillis() - localStartTime
            if (localStartTime > 0 && run > 2000) {
                Logger3.d(
                    "AnrTimeUtils",
                    "used time=$run，startTime=$uiStartLogStr"
                )
                printTrack()
            }
        }
    }

    @Volatile
    private var uiStartTime: Long = 0

    @Volatile
    private var uiStartLogStr: String = ""


    private fun printTrack() {
        Logger3.printLog(
            "AnrTimeUtils",
            StackTraceUtils.formatStackTrace(this, Looper.getMainLooper().thread.stackTrace)?.toString()
        )
    }

    private val mLogging = Printer {
        it?.let {
            // These markers match the lines Looper prints before and after each message.
            if (it.contains(">>>>> Dispatching to")) {
                uiStartTime = SystemClock.uptimeMillis()
                uiStartLogStr = it
            }
            if (it.contains("<<<<< Finished to")) {
                // 超过3s
                if (SystemClock.uptimeMillis() - uiStartTime > 3000) {
                    Logger3.d(
                        "AnrTimeUtils",
                        "used time=${(SystemClock.uptimeMillis() - uiStartTime)}， startLog=$uiStartLogStr, endLog=$it。"
                    )
                    printTrack()
                }
                // Reset to 0 so the timer task sees no active dispatch between messages.
                uiStartTime = 0

            }
        }
    }


    fun setLogListenerToSystem() {
        if (isDev) Looper.getMainLooper().setMessageLogging(mLogging)
    }
}
