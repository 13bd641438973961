/*
 * Stand-in for the maker's game engine (com.ixdevex.game, no registry serves it): the game modes
 * a live room can run in, each with the room type the server gives it.
 */
package com.ixdevex.game.mode

sealed class LiveRoomGameMode(private val roomType: Int) {
    /** The room type the mode is played in. */
    fun type(): Int = roomType

    fun getRoomType(): Int = roomType

    /** A room with no game: a normal, multi-seat room. */
    object MultiRoomMode : LiveRoomGameMode(0)

    object LudoGameMode : LiveRoomGameMode(11)

    object HorseGameMode : LiveRoomGameMode(12)

    object GunHeroGameMode : LiveRoomGameMode(13)

    /** Finds the mode of a room type. */
    object Modes {
        @JvmStatic
        fun getRoomGameMode(roomType: Int): LiveRoomGameMode = when (roomType) {
            11 -> LudoGameMode
            12 -> HorseGameMode
            13 -> GunHeroGameMode
            else -> MultiRoomMode
        }

        @JvmStatic
        fun isGameMode(mode: LiveRoomGameMode?): Boolean = mode != null && mode !is MultiRoomMode
    }
}
