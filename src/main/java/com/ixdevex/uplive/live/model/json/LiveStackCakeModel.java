package com.ixdevex.uplive.live.model.json;

import java.util.ArrayList;
import java.util.List;

/**
 * The stacked-cake activity of a room (JSON): the cakes that can be taken.
 */
public class LiveStackCakeModel {
    public long roomId;
    public List<String> awardCakeIdList = new ArrayList<>();

    public long getRoomId() {
        return roomId;
    }

    public List<String> getAwardCakeIdList() {
        return awardCakeIdList;
    }
}
