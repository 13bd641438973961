package com.ixdevex.uplive.main.hot;

import android.view.View;

import com.ixdevex.uplive.main.livelistnew.LiveListBaseHolder;
import com.ixdevex.uplive.model.db.LiveListModel;

import java.util.List;

import unnamed.LiveManager;

/** A room card of a grid list; it keeps the list's items (the adapter's own list) to look around in. */
public class LiveListHolder extends LiveListBaseHolder {
    public List<LiveListModel> models;

    public LiveListHolder(LiveManager manager, View itemView, String tab, List<LiveListModel> models) {
        super(manager, itemView, tab);
        this.models = models;
    }
}
