package com.ixdevex.uplive.live.starchallenge.event;

/** A day (type StarlightChallengeListAdapter.ITEM_DAY) or a star of the chosen day was tapped. */
public class SelectItemEvent {
    public final int type;
    public final int index;

    public SelectItemEvent(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
