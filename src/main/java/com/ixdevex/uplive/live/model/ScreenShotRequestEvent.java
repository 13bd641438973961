package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus when the screen-capture permission was granted and a screenshot of the room can be taken.
 */
public class ScreenShotRequestEvent {
}
