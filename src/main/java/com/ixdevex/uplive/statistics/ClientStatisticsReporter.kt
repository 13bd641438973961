package com.ixdevex.uplive.statistics

import unnamed.Logger3
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Saves the client's statistics events (page views and the like) until they are reported; the
 * queue keeps the newest MAX_SAVED of them.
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

    /** Saves an event by its id, with the keys that go with it. */
    @JvmStatic
    fun saveEvent(eventId: String, vararg keys: Any?) = saveStatistics(
            ClientStatisticsModel().buildEventId(eventId).buildKey1(keys.getOrNull(0)).buildKey2(keys.getOrNull(1)))

    /** Hands over the saved events, oldest first, and forgets them. */
    fun takeSaved(): List<ClientStatisticsModel> {
        val out = ArrayList<ClientStatisticsModel>()
        while (true) out.add(saved.poll() ?: break)
        return out
    }

    /** The new-user rank card was opened. */
    fun saveNewPersonShow() = saveEvent("new_person_show")

    /** The potential-anchor rank card was opened. */
    fun savePotentialShow() = saveEvent("potential_show")

    /** Saves an event by its id with up to three keys. */
    @JvmStatic
    fun saveStatistics(eventId: String, vararg keys: Any?) = saveStatistics(
            ClientStatisticsModel().buildEventId(eventId).buildKey1(keys.getOrNull(0)).buildKey2(keys.getOrNull(1))
                    .apply { key3 = keys.getOrNull(2)?.toString() })

    /** The room switched to another room type. */
    fun saveOnRoomChangedEvent(roomType: Int) = saveEvent("room_changed", roomType)

    /** A user entered the room's ludo game; role 1 the room author, 2 anyone else. */
    fun saveEnterLudoGameEvent(gameId: Int, role: Int) = saveEvent("enter_ludo_game", gameId, role)

    /** A bind-mobile prompt's event (shown, cancelled, bind chosen, follow-up) for an action type. */
    fun saveBindMobileDialog(event: String, actionType: Int) = saveEvent(event, actionType)

    /** The user left a room (reason 1 the screen closed, 2 swiped away) from the page it was opened from. */
    fun saveRoomLeave(reason: Int, roomId: Long, authorUid: Long, fromPage: Int) = saveStatistics(
            ClientStatisticsModel().buildEventId("room_leave").buildKey1(reason).buildKey2(roomId)
                    .apply { key3 = authorUid.toString(); key4 = fromPage })
    /** A banner of a list (category: 9 hot, 4 nearby, 5 new) was shown at the position (from 1). */
    @JvmStatic
    fun saveBannerEventShow(category: Int, position: Int, roomId: Any?, key: Any?, metabaseId: Any?) =
            saveStatistics("banner_show_$category", position, key, metabaseId)

    /** A banner of a list (category as saveBannerEventShow) was tapped at the position (from 1). */
    @JvmStatic
    fun saveBannerEvent(category: Int, position: Int, roomId: Any?, key: Any?, metabaseId: Any?) =
            saveStatistics("banner_click_$category", position, key, metabaseId)
}
