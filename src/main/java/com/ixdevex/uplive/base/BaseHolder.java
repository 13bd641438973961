package com.ixdevex.uplive.base;

import android.view.View;

import unnamed.LiveManager;

/** A part of a screen with its own views, driven by the screen's manager; initViews finds them. */
public class BaseHolder {
    public LiveManager manager;

    public BaseHolder() {
    }

    public BaseHolder(LiveManager manager) {
        this.manager = manager;
    }

    public void initViews(View view) {
    }
}
