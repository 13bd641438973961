package com.ixdevex.uplive.live.model.event;

/**
 * Posted to show or hide the first-recharge banner of the room.
 */
public class FirstRechargeBannerEvent {
    public boolean show;

    public FirstRechargeBannerEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
