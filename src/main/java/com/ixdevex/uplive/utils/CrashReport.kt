package com.ixdevex.uplive.utils

import unnamed.Logger3

/**
 * Reports exceptions the app caught but should not have met. No crash-report service is set up in
 * this build, so each report goes to the log with its stack trace.
 */
object CrashReport {
    @JvmStatic
    fun report(throwable: Throwable) {
        Logger3.logException("CrashReport", throwable)
    }
}
