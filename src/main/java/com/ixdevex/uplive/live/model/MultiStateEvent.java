package com.ixdevex.uplive.live.model;


/** The multi-user room's state, posted when it changes (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class MultiStateEvent {
}
