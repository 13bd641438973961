package com.ixdevex.uplive.live.starchallenge.data.event;

/** The host's star value changed: the shown challenge is asked for again. */
public class RefreshStarValueEvent {
}
