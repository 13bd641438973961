/*
 * Plain holder of a PK duration choice: a Long id that stays null until set, and an int duration
 * that starts at 0.
 */
package com.ixdevex.uplive.model.db;

/**
 * A PK duration choice.
 */
public class PkOption {
    private Long id;
    private int duration;

    public PkOption() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
