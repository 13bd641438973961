/*
 * Measures elapsed time between paired calls in dev builds: the first record call for a key stores
 * the current time in keysMap, and the next call for the same key removes that entry and logs the
 * difference in milliseconds.
 */
package com.ixdevex.uplive.utils

import java.util.concurrent.ConcurrentHashMap

import unnamed.Logger3

object TimeMesureUtil {
    val TAG = "TimeMeasure"

    /**
     * Null outside dev builds, so every access goes through a safe call and record then does
     * nothing.
     */
    var keysMap: MutableMap<String, Long>? = null

    init {
        if (getUtilsFlavorConfigs().isDev) {
            keysMap = ConcurrentHashMap()
        }
    }

    fun record(key: String) {
        if (getUtilsFlavorConfigs().isDev) {
            try {
                var contained = false
                var mapKey: String? = null
                keysMap?.keys?.forEach {
                    if (key == it) {
                        contained = true
                        mapKey = it
                    }
                }
                if (contained) {
                    Logger3.d(
                        TAG,
                        "$key finish time ${System.currentTimeMillis() - (keysMap?.remove(
                            mapKey
                        )?:0L)} ms"
                    )
                } else {
                    keysMap?.put(mapKey ?: key, System.currentTimeMillis())
                }
            } catch (e: Exception) {
                Logger3.e(e)
            }
        }
    }
}
