package com.ixdevex.uplive.live.utils

import com.ixdevex.uplive.R
import com.ixdevex.uplive.utils.AppNameUtils
import unnamed.AppContextProvider

/**
 * The app's name as texts show it: the name configured for the user's language (AppNameUtils'
 * "<language>_appname"), else the app's own R.string.app_name.
 */
object AppNameHelper {

    val appName: String
        @JvmName("appNameText") get() = getAppName()

    @JvmStatic
    fun getAppName(): String {
        val configured = AppNameUtils.getConfigAppName(language())
        if (!configured.isNullOrEmpty()) {
            return configured
        }
        return AppContextProvider.getContext().getString(R.string.app_name)
    }

    /** The short form of the name, for narrow places such as buttons. */
    @JvmStatic
    fun getShortName(): String {
        val configured = AppNameUtils.getConfigString(language() + "_shortname")
        if (!configured.isNullOrEmpty()) {
            return configured
        }
        return AppContextProvider.getContext().getString(R.string.app_name_short)
    }

    private fun language(): String = java.util.Locale.getDefault().language
}
