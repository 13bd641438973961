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

    /** What the player reports to the room (PlayerEventObj). */
    enum class PlayerEvent {
        RENDER_START,
        BUFFER_START,
        BUFFER_END,
        ERROR
    }

    /** The view the video is drawn on; null while no view shows it (an audio-only room). */
    var surface: TextureRenderView? = null

    var fillMode: com.ixdevex.pplive.common.WebRtcPlayer.FillMode = com.ixdevex.pplive.common.WebRtcPlayer.FillMode.Fill

    var volume: Float = 1f

    /** The decoded video's size, and whether a frame was decoded or the play failed (from the player's events). */
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var isVideoDecoded: Boolean = false
    var isVideoPlayError: Boolean = false

    /** The stream asked for ahead of playing it; a new one clears the last stream's decode and error state. */
    var preparedUrl: String? = null

    fun prepareToPlay(url: String?) {
        if (url != preparedUrl) {
            preparedUrl = url
            isVideoDecoded = false
            isVideoPlayError = false
        }
    }
}
