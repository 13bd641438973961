/*
 * Implements CrashReportInterface on top of Bugly's CrashReport. Every call is wrapped in a try
 * that logs any exception instead of throwing it.
 */
package com.ixdevex.uplive.utils

import com.ixdevex.uplive.common.AppConfig
import com.ixdevex.uplive.common.AppSettings
import com.tencent.bugly.crashreport.CrashReport

import unnamed.ChannelHelper
import unnamed.Logger3

class CrashReportImpl : CrashReportInterface {
    override fun init(config: String) {
        try {
            val context = AppConfig.application
                // The strategy carries a fixed channel and version string plus the app's package
                // name. Debug mode follows ChannelHelper.isDebug().
                val userStrategy = CrashReport.UserStrategy(context).apply {
                    setAppChannel("huawei")
                    setAppVersion("1.2.7(39951)")
                    setAppPackageName(context.packageName)
                }
                // config is passed as the app id argument to initCrashReport.
                CrashReport.initCrashReport(context, config, ChannelHelper.isDebug(), userStrategy)
        } catch (e: Exception) {
            Logger3.logError(e)
        }
    }

    override fun report(throwable: Throwable) {
        try {
            CrashReport.postCatchedException(throwable)
        } catch (e: Exception) {
            Logger3.logError(e)
        }
    }

    override fun setUserId() {
        try {
            // Uses the user id stored in AppSettings at call time, so it must be called again
            // whenever that id changes.
            CrashReport.setUserId(AppSettings.getUserId())
        } catch (e: Exception) {
            Logger3.logError(e)
        }
    }
}
