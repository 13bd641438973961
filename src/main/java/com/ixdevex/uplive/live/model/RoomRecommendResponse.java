package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Rooms recommended to the one being watched, by room id.
 */
public class RoomRecommendResponse extends ResponseBaseModel {
    public List<Long> roomIds = new ArrayList<>();

    public List<Long> getRoomIds() {
        return roomIds;
    }
}
