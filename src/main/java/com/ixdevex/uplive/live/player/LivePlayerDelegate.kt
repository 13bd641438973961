package com.ixdevex.uplive.live.player

/**
 * The one live player of the app, shared by the room and its floating window.
 */
object LivePlayerDelegate {
    var dataSource: String? = null

    fun stop() {
        dataSource = null
    }

    /** Whether the player hands its audio frames to the room's audio callback. */
    var enableAudioCallback: Boolean = false
}
