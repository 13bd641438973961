/*
 * Holds the state of the room's attention area in public fields that other code reads and writes
 * directly. Incoming messages, notices and bless cards all go through addMessage. refresh only
 * invalidates the view, so what gets drawn is read from these fields. The attention-response and
 * anniversary updates redraw, while the red packet, gift and config setters only store their
 * values.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.RedPacketResponse;
import com.ixdevex.uplive.live.model.RoomConfigInfoModel;
import com.ixdevex.uplive.live.model.json.AnniversaryProgressMsg;
import com.ixdevex.uplive.model.db.LiveRedpacInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The room's attention area: follow results, notices and bless cards as messages, the red packet
 * on offer, the anniversary progress, with the room's gift models and config at hand.
 */
public class AttentionHolder extends BaseHolder2 {
    /**
     * Messages are only appended here; nothing in this class removes them.
     */
    public final List<LiveMsgModel> messages = new ArrayList<>();
    /**
     * The map itself is never replaced, only emptied and refilled by setGiftModels, so anyone
     * holding this reference sees the new models.
     */
    public final Map<Integer, GiftModel> giftModels = new HashMap<>();
    public LiveRedpacInfo redpacInfo;
    public RedPacketResponse redPacketResponse;
    public RoomConfigInfoModel roomConfigInfo;
    public AnniversaryProgressMsg anniversaryProgress;
    public String anniversaryProgressSource;
    public LiveAttentionResponse attentionResponse;
    /**
     * The flag defaults to true and is kept even when there is no view yet.
     */
    public boolean visible = true;

    public AttentionHolder(LiveManager manager) {
        super(manager);
    }

    public void addMessage(LiveMsgModel model, boolean refresh) {
        // A null model is skipped, but the refresh still runs when it is asked for.
        if (model != null) {
            messages.add(model);
        }
        if (refresh) {
            refresh();
        }
    }

    public void showNotice(LiveMsgModel model) {
        addMessage(model, true);
    }

    public void handleBlessCardMessage(LiveMsgModel model) {
        addMessage(model, true);
    }

    public void onAttentionResponse(LiveAttentionResponse response) {
        attentionResponse = response;
        refresh();
    }

    public void onRedPacketResponse(RedPacketResponse response) {
        // Storing the response causes no redraw; setRedpacInfo and updateRoomConfig also only
        // store their values.
        redPacketResponse = response;
    }

    public void setRedpacInfo(LiveRedpacInfo info) {
        redpacInfo = info;
    }

    public void setGiftModels(Map<Integer, GiftModel> models) {
        // The map is cleared first, so a null argument leaves it empty rather than keeping the old
        // models.
        giftModels.clear();
        if (models != null) {
            giftModels.putAll(models);
        }
    }

    public void updateRoomConfig(RoomConfigInfoModel config, Map<Integer, GiftModel> models) {
        roomConfigInfo = config;
        setGiftModels(models);
    }

    public void updateAnniversaryProgress(AnniversaryProgressMsg progress, String source) {
        anniversaryProgress = progress;
        anniversaryProgressSource = source;
        refresh();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // With no view, setVisible only records the flag and nothing is hidden.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Redraws the area: the view is invalidated when there is one. */
    public void refresh() {
        if (getView() != null) {
            // invalidate only asks for a redraw from the fields as they stand; no views are
            // rebuilt.
            getView().invalidate();
        }
    }
}
