/* Stand-in for the maker's game engine (com.ixdevex.game, no registry serves it): the game ids of the game modes. */
package com.ixdevex.game.download;

import com.ixdevex.game.mode.LiveRoomGameMode;

public class GameResourceInfo {
    public static final class Games {
        public static final int NONE = 0;
        public static final int LUDO = 1;
        public static final int HORSE = 2;
        public static final int GUN_HERO = 3;

        private Games() {
        }

        public static int gameMode2GameId(LiveRoomGameMode mode) {
            if (mode instanceof LiveRoomGameMode.LudoGameMode) return LUDO;
            if (mode instanceof LiveRoomGameMode.HorseGameMode) return HORSE;
            if (mode instanceof LiveRoomGameMode.GunHeroGameMode) return GUN_HERO;
            return NONE;
        }
    }
}
