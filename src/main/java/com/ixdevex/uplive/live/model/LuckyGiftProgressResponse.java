package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The progress of the lucky-gift bingo of the room.
 */
public class LuckyGiftProgressResponse extends ResponseBaseModel {
    public int totalCount;
    public int lightCount;

    public int getTotalCount() {
        return totalCount;
    }

    public int getLightCount() {
        return lightCount;
    }
}
