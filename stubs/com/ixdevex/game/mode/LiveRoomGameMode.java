/*
 * Stand-in for the maker's game engine (com.ixdevex.game, no registry serves it): the game modes
 * a live room can run in, each with the room type the server gives it.
 */
package com.ixdevex.game.mode;

public abstract class LiveRoomGameMode {
    private final int type;

    protected LiveRoomGameMode(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }

    /** A room with no game: a normal, multi-seat room. */
    public static final class MultiRoomMode extends LiveRoomGameMode {
        public static final MultiRoomMode INSTANCE = new MultiRoomMode();

        private MultiRoomMode() {
            super(0);
        }
    }

    public static final class LudoGameMode extends LiveRoomGameMode {
        public static final LudoGameMode INSTANCE = new LudoGameMode();

        private LudoGameMode() {
            super(11);
        }
    }

    public static final class HorseGameMode extends LiveRoomGameMode {
        public static final HorseGameMode INSTANCE = new HorseGameMode();

        private HorseGameMode() {
            super(12);
        }
    }

    public static final class GunHeroGameMode extends LiveRoomGameMode {
        public static final GunHeroGameMode INSTANCE = new GunHeroGameMode();

        private GunHeroGameMode() {
            super(13);
        }
    }

    /** Finds the mode of a room type. */
    public static final class Modes {
        private Modes() {
        }

        public static LiveRoomGameMode getRoomGameMode(int roomType) {
            switch (roomType) {
                case 11: return LudoGameMode.INSTANCE;
                case 12: return HorseGameMode.INSTANCE;
                case 13: return GunHeroGameMode.INSTANCE;
                default: return MultiRoomMode.INSTANCE;
            }
        }

        public static boolean isGameMode(LiveRoomGameMode mode) {
            return mode != null && !(mode instanceof MultiRoomMode);
        }
    }
    public int getRoomType() {
        return type;
    }
}
