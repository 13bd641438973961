package com.ixdevex.uplive.statistics

import unnamed.Logger3

/**
 * Keeps the client's statistics events (page views and the like) until they are reported.
 */
object ClientStatisticsReporter {
    private val events = mutableListOf<String>()

    @Synchronized
    fun saveEvent(name: String) {
        events.add(name)
        Logger3.debug("ClientStatistics", name)
    }

    @Synchronized
    fun savedEvents(): List<String> = events.toList()

    /** The new-user rank card was opened. */
    fun saveNewPersonShow() = saveEvent("new_person_show")

    /** The potential-anchor rank card was opened. */
    fun savePotentialShow() = saveEvent("potential_show")
}
