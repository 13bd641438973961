package com.ixdevex.uplive.live.model;

/**
 * Posted to switch the room to another page (url).
 */
public class RevolutionSwitchEvent {
    public String url;

    public RevolutionSwitchEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
