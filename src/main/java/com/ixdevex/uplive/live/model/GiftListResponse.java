package com.ixdevex.uplive.live.model;

import androidx.collection.LongSparseArray;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.LiveNumberModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift list of a room: the panel's tabs, every gift, the quantities a gift can be sent in,
 * the gift to guide a new user to, and the panel's switches.
 */
public class GiftListResponse extends ResponseBaseModel {
    public int requestSence;
    public int guideGiftId;
    public boolean sendButtonKg;
    public boolean giftNameSwitch;
    public List<GiftLabelModel> giftLabelModels = new ArrayList<>();
    public List<GiftModel> giftModels = new ArrayList<>();
    public List<LiveNumberModel> numberModels = new ArrayList<>();

    public int getRequestSence() {
        return requestSence;
    }

    public int getGuideGiftId() {
        return guideGiftId;
    }

    public boolean isSendButtonKg() {
        return sendButtonKg;
    }

    public boolean isGiftNameSwitch() {
        return giftNameSwitch;
    }

    public List<GiftLabelModel> getGiftLabelModels() {
        return giftLabelModels;
    }

    public List<GiftModel> getGiftModels() {
        return giftModels;
    }

    public List<LiveNumberModel> getNumberModels() {
        return numberModels;
    }

    /** Every gift of the list and of its tabs, by id. */
    public LongSparseArray<GiftModel> getAllGiftModelsMap() {
        LongSparseArray<GiftModel> map = new LongSparseArray<>();
        for (GiftModel g : giftModels) {
            map.put(g.getGiftId(), g);
        }
        for (GiftLabelModel label : giftLabelModels) {
            for (GiftModel g : label.getGiftModels()) {
                map.put(g.getGiftId(), g);
            }
            for (GiftLabelModel child : label.getLabels()) {
                for (GiftModel g : child.getGiftModels()) {
                    map.put(g.getGiftId(), g);
                }
            }
        }
        return map;
    }
}
