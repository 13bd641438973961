package com.ixdevex.uplive.main.livelistnew;

import android.view.View;

import unnamed.LiveManager;

/** A room card of the occident layout (one wide card a row); it binds and opens as the others. */
public class LiveListBaseOccidentHolder extends LiveListBaseHolder {
    public LiveListBaseOccidentHolder(LiveManager manager, View itemView, String tab) {
        super(manager, itemView, tab);
    }
}
