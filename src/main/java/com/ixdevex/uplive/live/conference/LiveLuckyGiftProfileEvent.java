package com.ixdevex.uplive.live.conference;

/** Posted when the profile of a lucky-gift winner is to be shown. */
public class LiveLuckyGiftProfileEvent {
    private final long uid;

    public LiveLuckyGiftProfileEvent(long uid) {
        this.uid = uid;
    }

    public long getUid() { return uid; }
}
