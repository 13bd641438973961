package com.ixdevex.uplive.live.model

/**
 * An emoji offered in the live room and the chat: its id, its still icon, whether it can't be sent
 * now, its type and name, and the GIF and picture shown for it.
 */
data class LiveEmojiModel(
    val emojiId: Long,
    val icon: String?,
    var isDisabled: Boolean = false,
    val emojiType: Int = 0,
    val name: String? = null,
    val gifUrl: String? = null,
    val picUrl: String? = null,
    val randomEmojiInfo: String? = null
) {
    /** The emoji's id as the room's emoji list sends it. */
    val id: Long get() = emojiId
}
