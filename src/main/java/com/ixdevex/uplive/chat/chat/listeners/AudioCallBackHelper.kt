package com.ixdevex.uplive.chat.chat.listeners

/** The id of the audio message whose animation plays now (null when none has played). */
var ANIM_KEY: Long? = null

/** The result of fetching an audio message's file: its local path, or a failure. */
open class AudioCallBackHelper {
    open fun onSuccess(filePath: String) {
    }

    open fun onFail() {
    }
}
