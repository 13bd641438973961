package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The backpack: every grid, the gifts they hold, and the server's time the expiries count from.
 */
public class PackListResponse extends ResponseBaseModel {
    public long currentTime;
    public List<GiftModel> packGiftInfos = new ArrayList<>();
    public List<PackBaseModel> allPackModels = new ArrayList<>();

    public long getCurrentTime() {
        return currentTime;
    }

    public List<GiftModel> getPackGiftInfos() {
        return packGiftInfos;
    }

    public List<PackBaseModel> getAllPackModels() {
        return allPackModels;
    }
}
