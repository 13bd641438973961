package com.ixdevex.uplive.live.model;

/**
 * An item of the room's audience list; its type tells how the row shows it (the audience list
 * request's audience type: 0 users, 1 users with their cars).
 */
public class AudienceModel {
    private int type;

    public AudienceModel() {
    }

    public AudienceModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
