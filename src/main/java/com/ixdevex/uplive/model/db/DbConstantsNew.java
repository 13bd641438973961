/*
 * Builds the database file names for the data layer: one per user from a numeric uid, and two
 * fixed shared names, all starting with one prefix; INSTANCE is the only instance.
 */
package com.ixdevex.uplive.model.db;

import org.jetbrains.annotations.NotNull;

/**
 * @function:数据库的相关封装
 */
public final class DbConstantsNew {
    @NotNull
    public static final DbConstantsNew INSTANCE;
    @NotNull
    public static final String PP_PREFIX = "pupwcdb";

    private DbConstantsNew() {
    }

    @NotNull
    public final String getMyDbPath(long uid) {
        // Example: uid 42 gives pupwcdb42.db.
        return PP_PREFIX + uid + ".db";
    }

    @NotNull
    public final String getPreloadDbPath() {
        return PP_PREFIX + "upwcdb" + ".db";
    }

    @NotNull
    public final String getPreloadCacheDbPath() {
        return PP_PREFIX + "upcache" + "upwcdb" + ".db";
    }

    static {
        DbConstantsNew instance = new DbConstantsNew();
        INSTANCE = instance;
    }


}
