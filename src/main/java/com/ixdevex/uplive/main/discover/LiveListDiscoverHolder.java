package com.ixdevex.uplive.main.discover;

import android.view.View;

import com.ixdevex.uplive.main.hot.LiveListHolder;
import com.ixdevex.uplive.model.db.LiveListModel;

import java.util.List;

import unnamed.LiveManager;

/** A room card of the discover and nearby lists. */
public class LiveListDiscoverHolder extends LiveListHolder {
    public LiveListDiscoverHolder(LiveManager manager, View itemView, String tab, List<LiveListModel> models) {
        super(manager, itemView, tab, models);
    }
}
