package com.ixdevex.uplive.chat.utils

import com.ixdevex.uplive.chat.chat.listeners.AudioCallBackHelper
import com.ixdevex.uplive.common.AppConfig
import unnamed.AppExecutors
import unnamed.Logger3
import java.io.File
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** A new file name for an audio message (AMR). */
fun generateFileName(): String = "${System.currentTimeMillis()}_${UUID.randomUUID().toString().substring(0, 8)}.amr"

/**
 * Downloads an audio message's file from url into AppConfig.AUDIO_DIR off the main thread and
 * reports the local path (or the failure) on the main thread, while the callback is still wanted.
 */
fun setImAutoDownloaded(url: String?, callback: WeakReference<AudioCallBackHelper>) {
    AppExecutors.getInstance().executeOnBackgroundThread {
        var path: String? = null
        try {
            if (!url.isNullOrEmpty()) {
                val dir = File(AppConfig.AUDIO_DIR)
                dir.mkdirs()
                val file = File(dir, generateFileName())
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                        path = file.absolutePath
                    }
                } finally {
                    connection.disconnect()
                }
            }
        } catch (e: Exception) {
            Logger3.d("chat_audio_tag", "download fail $url $e")
        }
        AppExecutors.getInstance().executeOnMainThread {
            val target = callback.get()
            if (path != null) target?.onSuccess(path!!) else target?.onFail()
        }
    }
}
