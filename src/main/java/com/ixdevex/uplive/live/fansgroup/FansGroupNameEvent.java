package com.ixdevex.uplive.live.fansgroup;

/**
 * Posted on the event bus when the host renamed the fans group.
 */
public class FansGroupNameEvent {
    public String name;

    public FansGroupNameEvent(String name) {
        this.name = name;
    }
}
