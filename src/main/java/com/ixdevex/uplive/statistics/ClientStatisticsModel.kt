package com.ixdevex.uplive.statistics

/** One statistics event: its id and up to two keys that qualify it. */
class ClientStatisticsModel {
    var eventid: String? = null
    var key1: String? = null
    var key2: String? = null
    val time: Long = System.currentTimeMillis()

    fun buildEventId(eventId: String?): ClientStatisticsModel = apply { eventid = eventId }

    fun buildKey1(key: Any?): ClientStatisticsModel = apply { key1 = key?.toString() }

    fun buildKey2(key: Any?): ClientStatisticsModel = apply { key2 = key?.toString() }

    override fun toString(): String = "$eventid[$key1,$key2]"

    /** A third key, such as the scene a permission hint was shown in. */
    var key3: String? = null

    /** The first key from a value of any kind (a uid, a flag), kept as its text. */
    fun setKey1(key: Any?) { key1 = key?.toString() }

    fun setKey2(key: Any?) { key2 = key?.toString() }

    fun setKey3(key: Any?) { key3 = key?.toString() }
    /** The fourth and fifth keys, values of any kind (as the room sets them). */
    var key4: Any? = null
    var key5: Any? = null
}
