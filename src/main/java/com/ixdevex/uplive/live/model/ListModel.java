package com.ixdevex.uplive.live.model;

/**
 * How many rooms a list holds.
 */
public class ListModel {
    public int count;

    public ListModel(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
