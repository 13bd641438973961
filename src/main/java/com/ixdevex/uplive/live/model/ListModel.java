package com.ixdevex.uplive.live.model;


/** A room's entry in the room list (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class ListModel {
}
