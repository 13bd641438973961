package com.ixdevex.uplive.live.player;

/** A player event: what happened, over which CDN, whether low-bitrate HD ran, and how long it took. */
public class PlayerEventObj {
    private final LivePlayerDelegate.PlayerEvent event;
    private final String cdnType;
    private final boolean rapidHD;
    private final long usedTime;

    public PlayerEventObj(LivePlayerDelegate.PlayerEvent event, String cdnType, boolean rapidHD, long usedTime) {
        this.event = event;
        this.cdnType = cdnType;
        this.rapidHD = rapidHD;
        this.usedTime = usedTime;
    }

    public LivePlayerDelegate.PlayerEvent getEvent() { return event; }
    public String getCdnType() { return cdnType; }
    public boolean getRapidHD() { return rapidHD; }
    public long getUsedTime() { return usedTime; }
}
