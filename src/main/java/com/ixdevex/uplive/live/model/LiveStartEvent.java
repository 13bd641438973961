package com.ixdevex.uplive.live.model;

/**
 * Posted on the event bus when the host starts the live (the permissions it needs are held).
 * Minimal version; the models part holds the full event.
 */
public class LiveStartEvent {
}
