package com.ixdevex.uplive.live.model;

/** A message of the live room (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class LiveMsgModel {
}
