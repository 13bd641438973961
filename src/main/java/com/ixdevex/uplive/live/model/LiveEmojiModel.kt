package com.ixdevex.uplive.live.model

/**
 * An emoji offered in the live room and the chat: its id, its still icon, whether it can't be sent
 * now, its type and name, and the GIF and picture shown for it.
 */
data class LiveEmojiModel(
    val emojiId: Long,
    val icon: String?,
    val isDisabled: Boolean = false,
    val emojiType: Int = 0,
    val name: String? = null,
    val gifUrl: String? = null,
    val picUrl: String? = null,
    val randomEmojiInfo: String? = null
)
