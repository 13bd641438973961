package com.ixdevex.uplive.live.model;

/**
 * The host's rank badge in the room and whether it shows.
 */
public class AuthorRank {
    public int rank;
    private boolean show;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
