package com.ixdevex.uplive.live.model.json;

/** One side's result of a PK, as the PK end message carries it (JSON). */
public class LivePkResult {
    /** 1 win, 0 draw, -1 loss. */
    public int result;
    public long score;
    public long uid;

    public int getResult() {
        return result;
    }

    public long getScore() {
        return score;
    }
}
