package com.ixdevex.uplive.live.starchallenge.data.event;

/** A tap on the list's header: index 0 the rules, any other the last week. */
public class StarlightItemEvent {
    public final int index;

    public StarlightItemEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
