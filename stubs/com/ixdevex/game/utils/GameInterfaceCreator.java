/*
 * Stand-in for the maker's game engine (com.ixdevex.game, no registry serves it): it hands out the
 * engine's implementations of the app's game interfaces. No engine is built in, so none is
 * registered and every lookup answers null (the callers then skip the game feature).
 */
package com.ixdevex.game.utils;

import java.util.HashMap;
import java.util.Map;

public final class GameInterfaceCreator {
    public static final GameInterfaceCreator INSTANCE = new GameInterfaceCreator();

    private final Map<Class<?>, Object> implementations = new HashMap<>();

    private GameInterfaceCreator() {
    }

    public <T> void register(Class<T> type, T implementation) {
        implementations.put(type, implementation);
    }

    /** The engine's implementation of {@code type}, or null; {@code cache} is kept for the engine's signature. */
    public <T> T getInterface(Class<T> type, boolean cache) {
        return type.cast(implementations.get(type));
    }
}
