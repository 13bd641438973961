package com.ixdevex.uplive.live.model;


/** An item of the user's pack (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class PackBaseModel {
}
