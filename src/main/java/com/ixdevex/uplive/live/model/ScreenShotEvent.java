package com.ixdevex.uplive.live.model;

import android.content.Intent;

/**
 * Posted on the event bus with the screen-capture permission's result, from which the room's
 * screenshot is taken.
 */
public class ScreenShotEvent {
    public final Intent intent;

    public ScreenShotEvent(Intent intent) {
        this.intent = intent;
    }
}
