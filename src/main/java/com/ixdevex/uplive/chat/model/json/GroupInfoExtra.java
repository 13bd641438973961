package com.ixdevex.uplive.chat.model.json;

/**
 * The JSON kept in a group's M4 column: the group's mute flags.
 */
public class GroupInfoExtra {
    private boolean shutUpAll;
    private boolean shutup;

    public boolean getShutUpAll() {
        return shutUpAll;
    }

    public void setShutUpAll(boolean shutUpAll) {
        this.shutUpAll = shutUpAll;
    }

    public boolean getShutup() {
        return shutup;
    }

    public void setShutup(boolean shutup) {
        this.shutup = shutup;
    }
}
