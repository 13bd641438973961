package com.ixdevex.uplive.common

import android.app.Application
import android.content.Context
import android.os.Environment
import unnamed.AppContextProvider

/** The app's process-wide facts: its application object and where it keeps files people may see. */
object AppConfig {
    @JvmStatic
    val application: Application
        get() = AppContextProvider.getContext().applicationContext as Application

    @JvmStatic
    val appContext: Context
        get() = AppContextProvider.getContext()

    /** Shown when something fails that the user can do nothing about. */
    @JvmField
    var errorMessage: String = "Something went wrong. Please try again."

    /** The folder of the pictures the app takes for the user (they stay after the app goes). */
    @JvmStatic
    val visibleDir: String
        get() = (appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: appContext.filesDir).absolutePath

    /** The store channel the build was made for. */
    @JvmStatic
    val channel: String
        get() = unnamed.ChannelHelper.getChannel()

    /** Advertising ids (Adjust, OAID/VAID/AAID of the device makers' id services); null where not given. */
    @JvmField
    var adjustId: String? = null

    @JvmField
    var oaid: String? = null

    @JvmField
    var vaid: String? = null

    @JvmField
    var aaid: String? = null
}
