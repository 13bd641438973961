package com.ixdevex.uplive.common

import android.app.Application
import android.content.Context
import android.os.Environment
import java.io.File
import java.util.Locale
import unnamed.AppContextProvider

/** The app's process-wide facts and settings of the moment: its application object, its language and where it keeps files. */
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

    /** The language the app shows, as a language tag ("en-US"). */
    @JvmField
    var language: String = Locale.getDefault().toLanguageTag()

    /** The app's own storage folder. */
    @JvmField
    var STORAGE_ROOT: String = root()

    /** Pictures taken or downloaded for the app (ends with a separator). */
    @JvmField
    var IMAGE_CACHE_DIR: String = "$STORAGE_ROOT/image/"

    /** Voice messages written or downloaded. */
    @JvmField
    var AUDIO_DIR: String = "$STORAGE_ROOT/audio"

    private fun root(): String {
        val context: Context? = AppContextProvider.getContext()
        val dir: File? = context?.getExternalFilesDir(null) ?: context?.filesDir
        return dir?.path ?: System.getProperty("java.io.tmpdir")
    }

    /** Whether the third-party SDKs (sign-in, share, pay) are in: their screens' results go to ThirdPartyManager. */
    @JvmField
    var thirdPartyEnabled: Boolean = true

    /** The same switch as thirdPartyEnabled, under the name the membership screens read. */
    @JvmField
    var enableThirdParty: Boolean = thirdPartyEnabled

    /** The feature (build variant) code sent with share links and uploads. */
    const val FEATURE = "0"

    /** The language sent to the backend and put into links, like "en-US". */
    val HTTP_ACCEPT_LANGUAGE: String
        get() = language

    /** The same switch as thirdPartyEnabled, as the idle-time initialization reads it. */
    val isThirdPartyEnabled: Boolean
        get() = thirdPartyEnabled

    private var currentActivityRef: java.lang.ref.WeakReference<android.app.Activity>? = null

    /** The activity in front (resumed last), null when none is; UPApplication keeps it. */
    var currentActivity: android.app.Activity?
        get() = currentActivityRef?.get()
        set(value) {
            currentActivityRef = if (value == null) null else java.lang.ref.WeakReference(value)
        }
    /** The family feature this build shows: a family's brand shows only where its "feature" matches (empty: "0"). */
    @JvmField
    var familyFeature: String = ""

    /** The notification channel the app's pushes go to. */
    @JvmField
    var pushChannelId: String = "uplive"

    /** The live room screen open now; LiveWatchActivity clears it when it goes. */
    @JvmField
    var currentLiveWatchActivity: android.app.Activity? = null

    /** The app's activities from the first created to the last, kept by UPApplication. */
    @JvmField
    val activityStack: MutableList<android.app.Activity> = java.util.concurrent.CopyOnWriteArrayList()
    /** Whether this is a debug build (the room's debug figures show). */
    @JvmField
    val DEBUG: Boolean = unnamed.DebugUtils.isDebug()
    /** The app's language (the device's at start). */
    @JvmField
    var appLanguage: String = Locale.getDefault().language
    /** The app's cache folder (the cover frames and pictures made for posts). */
    @JvmField
    var cacheDir: String = (AppContextProvider.getContext()?.cacheDir?.path ?: System.getProperty("java.io.tmpdir"))

    /** Photos the camera takes for the app (ends with a separator). */
    @JvmField
    var PHOTO_DIR: String = "$STORAGE_ROOT/photo/"

    /** The app's external storage folder (ends with a separator). */
    @JvmField
    var EXTERNAL_DIR: String = "$STORAGE_ROOT/"
}
