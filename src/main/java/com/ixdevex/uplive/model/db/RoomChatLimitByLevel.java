/*
 * Bean mapping a user level to its chat limit text; id and value stay null and level stays at 0
 * until the setters fill them.
 */
package com.ixdevex.uplive.model.db;

/**
 * The chat limit text of a user level.
 */
public class RoomChatLimitByLevel {
    private Long id;
    private int level;
    private String value;

    public RoomChatLimitByLevel() {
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
