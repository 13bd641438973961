/*
 * A list adapter that adds nothing to LiveListBaseAdapter; the constructor passes the possibly
 * null data list and manager straight to it.
 */
package com.ixdevex.uplive.main.livelistnew;

import com.ixdevex.uplive.model.db.LiveListModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import unnamed.LiveManager;

public final class LiveListFocusAdapter extends LiveListBaseAdapter {

    public LiveListFocusAdapter(@Nullable List<LiveListModel> data, @Nullable LiveManager manager) {
        super(data, manager);
    }

}
