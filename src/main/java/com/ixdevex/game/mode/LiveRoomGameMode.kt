package com.ixdevex.game.mode

/** The game a live room plays, by the room's type (only what the lists use so far). */
sealed class LiveRoomGameMode(private val roomType: Int) {
    /** The room type the mode is played in. */
    fun type(): Int = roomType

    /** Ludo, played in rooms of type 15. */
    object LudoGameMode : LiveRoomGameMode(15)
}
