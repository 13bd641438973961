package com.ixdevex.uplive.common

import unnamed.AppContextProvider

/** Facts about the installed app that the user sees (its version). */
object UserCenter {
    /** The version name of the installed package; empty if the package manager can't tell. */
    fun getVersionName(): String = try {
        val context = AppContextProvider.getContext()
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
