package com.ixdevex.uplive.statistics

import unnamed.Logger3

/**
 * Keeps the client's statistics events (page views and the like) until they are reported.
 */
object ClientStatisticsReporter {
    private val events = mutableListOf<String>()

    @JvmStatic
    @Synchronized
    fun saveEvent(name: String) {
        events.add(name)
        Logger3.debug("ClientStatistics", name)
    }

    @Synchronized
    fun savedEvents(): List<String> = events.toList()
}
