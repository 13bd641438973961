package com.ixdevex.uplive.live.model.event;

/**
 * Posted when the room turns to landscape, so the pop-ups that do not fit it close.
 */
public class DismissViewsWhenLanscape {
    public DismissViewsWhenLanscape() {
    }
}
