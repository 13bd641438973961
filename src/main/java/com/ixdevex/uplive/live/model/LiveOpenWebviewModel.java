package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus to open a page in the room's web view: the address, and whether it opens in the half-screen window.
 */
public class LiveOpenWebviewModel {
    public String url;
    public boolean halfScreen;

    public LiveOpenWebviewModel(String url, boolean halfScreen) {
        this.url = url;
        this.halfScreen = halfScreen;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHalfScreen() {
        return halfScreen;
    }
}
