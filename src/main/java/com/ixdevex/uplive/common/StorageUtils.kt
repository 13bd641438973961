package com.ixdevex.uplive.common

import android.os.Environment

/** Where the app keeps its downloaded resources. */
object StorageUtils {

    /** The downloaded resources' folder (gifts, effects and the like). */
    val PENGPENG_RESOURCE: String
        get() = AppConfig.STORAGE_ROOT + "/resource"

    /** The folder older versions kept the app's files in, on the shared storage. */
    private val oldRoot: String
        get() = Environment.getExternalStorageDirectory().absolutePath + "/pengpeng"

    /** A path under the old shared folder moved under the app's own folder; other paths as they are. */
    fun convertOldPath2NewPath(path: String?): String? {
        if (path == null || !path.startsWith(oldRoot)) {
            return path
        }
        return AppConfig.STORAGE_ROOT + path.substring(oldRoot.length)
    }
}
