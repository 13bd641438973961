package com.ixdevex.uplive.live.model;

/** A user shown in the floating window of a room (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class FloatAnchorModel {
    public long uid;

    public FloatAnchorModel(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
