/*
 * Links a user level to an integer speaking limit, with a nullable row id; level and limit are
 * primitives and start at 0.
 */
package com.ixdevex.uplive.model.db;

/**
 * The speaking limit of a user level.
 */
public class LiveSpeakLimit {
    private Long id;
    private int level;
    /**
     * The class applies no range or meaning to it, so callers interpret the number.
     */
    private int limit;

    public LiveSpeakLimit() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
