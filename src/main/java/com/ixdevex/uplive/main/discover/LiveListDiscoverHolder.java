package com.ixdevex.uplive.main.discover;

import android.view.View;

import com.ixdevex.uplive.main.hot.LiveListHolder;
import com.ixdevex.uplive.model.db.LiveListModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveManager;

/** A room card of the discover and nearby lists. */
public class LiveListDiscoverHolder extends LiveListHolder {
    /** Whether the list may pin a room at its top. */
    public boolean isSupportTop;

    public LiveListDiscoverHolder(LiveManager manager, View itemView, String tab, List<LiveListModel> models) {
        super(manager, itemView, tab, models);
    }

    /** A card of a discover row (liveType: the row's click-event name); the row's rooms come by setLiveListCacheData. */
    public LiveListDiscoverHolder(LiveManager manager, View itemView, String liveType, boolean isSupportTop) {
        super(manager, itemView, liveType, new ArrayList<>());
        this.isSupportTop = isSupportTop;
    }

    /** The rooms of the row or list this card is in. */
    public List<LiveListModel> getLiveListCacheData() {
        return models;
    }

    public void setLiveListCacheData(List<LiveListModel> liveListCacheData) {
        this.models = liveListCacheData;
    }

    /** The width a card takes (0: as the layout gives). */
    public int getWidthReal() {
        return 0;
    }

    /** The height a card takes (0: as the layout gives). */
    public int getHeightReal() {
        return 0;
    }
}
