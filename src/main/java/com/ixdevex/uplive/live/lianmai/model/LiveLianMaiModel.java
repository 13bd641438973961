package com.ixdevex.uplive.live.lianmai.model;


/** A seat of a multi-user room: who sits there and whether the seat is in use (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class LiveLianMaiModel {
    public long uid;
    public boolean using;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }
}
