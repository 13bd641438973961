package com.ixdevex.uplive.live.model;


/** The state of the room's PK (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class PkStatus {
}
