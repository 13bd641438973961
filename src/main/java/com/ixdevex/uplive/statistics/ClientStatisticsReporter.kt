package com.ixdevex.uplive.statistics

import unnamed.Logger3
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Saves the client's statistics events until they are reported; the queue keeps the newest
 * MAX_SAVED of them.
 */
object ClientStatisticsReporter {
    const val MAX_SAVED = 500
    private val saved = ConcurrentLinkedQueue<ClientStatisticsModel>()

    fun saveStatistics(model: ClientStatisticsModel?) {
        if (model == null || model.eventid.isNullOrEmpty()) return
        saved.add(model)
        while (saved.size > MAX_SAVED) saved.poll()
        Logger3.d("ClientStatistics", model.toString())
    }

    /** Hands over the saved events, oldest first, and forgets them. */
    fun takeSaved(): List<ClientStatisticsModel> {
        val out = ArrayList<ClientStatisticsModel>()
        while (true) out.add(saved.poll() ?: break)
        return out
    }
}
