package com.ixdevex.uplive.feed.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the square (a type 2 feed list) shows: everyone's posts (square), the followed users'
 * (focus) or those nearby, and the region codes it can be filtered by.
 */
public class FeedFilterConfig {
    public static final int FILTER_SQUARE = 0;
    public static final int FILTER_FOCUS = 1;
    public static final int FILTER_NEARBY = 2;

    private int filter = FILTER_SQUARE;
    private List<String> regionCodes = new ArrayList<>();

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public boolean isRequestSquare() {
        return filter == FILTER_SQUARE;
    }

    public boolean isRequestFocus() {
        return filter == FILTER_FOCUS;
    }

    public boolean isRequestNearby() {
        return filter == FILTER_NEARBY;
    }

    public List<String> getRegionCodes() {
        return regionCodes;
    }

    public void setRegionCodes(List<String> regionCodes) {
        this.regionCodes = regionCodes;
    }
}
