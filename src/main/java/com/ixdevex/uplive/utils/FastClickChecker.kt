package com.ixdevex.uplive.utils

import android.os.SystemClock

/**
 * Watches clicks for an auto-clicker: CLICKS clicks in a row, each within MAX_INTERVAL_MS of the
 * one before and all at the same pace (intervals within JITTER_MS of each other), are more regular
 * than a hand; the callback is told once and the count starts again.
 */
class FastClickChecker {
    private val times = ArrayDeque<Long>()
    private var callBack: FastClickCallBack? = null

    fun setFastClickCallBack(callBack: FastClickCallBack?) {
        this.callBack = callBack
    }

    fun onClick(tag: String?) {
        onClick(tag, SystemClock.uptimeMillis())
    }

    @Synchronized
    fun onClick(tag: String?, timeMillis: Long) {
        if (times.isNotEmpty() && timeMillis - times.last() > MAX_INTERVAL_MS) {
            times.clear()
        }
        times.addLast(timeMillis)
        if (times.size > CLICKS) {
            times.removeFirst()
        }
        if (times.size == CLICKS && isMachinePaced()) {
            times.clear()
            callBack?.onFastClick(tag)
        }
    }

    private fun isMachinePaced(): Boolean {
        val intervals = times.zipWithNext { a, b -> b - a }
        return intervals.maxOrNull()!! - intervals.minOrNull()!! <= JITTER_MS
    }

    companion object {
        const val CLICKS = 10
        const val MAX_INTERVAL_MS = 300L
        const val JITTER_MS = 5L

        private val instance = FastClickChecker()

        fun getInstance(): FastClickChecker = instance
    }
}
