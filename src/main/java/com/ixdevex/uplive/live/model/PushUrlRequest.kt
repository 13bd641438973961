package com.ixdevex.uplive.live.model

/**
 * A request for the address a host pushes the stream to; type says which (the OBS address, or a
 * new one).
 */
class PushUrlRequest(val type: Int, val roomId: Long) {
    companion object {
        const val TYPE_OBS_URL_GET_VALUE = 1
        const val TYPE_OBS_URL_RESET_VALUE = 2

        val TYPE_OBS_URL_GET: Int
            get() = TYPE_OBS_URL_GET_VALUE
    }
}
