package com.ixdevex.uplive.live.model.json;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress of the anniversary boxes (JSON): the boxes activated, how many are full, and the
 * seconds to wait before the next one can be opened.
 */
public class AnniversaryProgressMsg {
    public List<Integer> activatedBox = new ArrayList<>();
    public int maxFullCount;
    public int currentFullCount;
    public int waitTime;

    public List<Integer> getActivatedBox() {
        return activatedBox;
    }

    public int getMaxFullCount() {
        return maxFullCount;
    }

    public int getCurrentFullCount() {
        return currentFullCount;
    }

    public int getWaitTime() {
        return waitTime;
    }

    /** Sets the most boxes that can be full (null: as many as are activated), capping the full count. */
    public void setMaxFullCount(Integer max, List<Integer> activated) {
        maxFullCount = max != null ? max : activated != null ? activated.size() : 0;
        currentFullCount = Math.min(currentFullCount, maxFullCount);
    }
}
