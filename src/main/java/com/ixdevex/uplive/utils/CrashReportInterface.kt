package com.ixdevex.uplive.utils

/** Crash reporting: set up with the service's app id, report a caught throwable, tag the user. */
interface CrashReportInterface {
    fun init(config: String)
    fun report(throwable: Throwable)
    fun setUserId()
}
