package com.ixdevex.uplive.base;

import android.view.View;

import unnamed.LiveManager;

/**
 * A part of a screen (a "holder") with its own views, driven by the screen's manager: it finds its
 * views in initViews and gives its root by getView.
 */
public class BaseHolder {
    public LiveManager manager;

    public BaseHolder(LiveManager manager) {
        this.manager = manager;
    }

    public LiveManager getManager() {
        return manager;
    }

    /** Finds the holder's views under the given root; a holder that has views overrides it. */
    public void initViews(View view) {
    }

    /** The holder's root view; null for a holder without views of its own. */
    public View getView() {
        return null;
    }

    public BaseHolder() {
    }

    /** Makes the holder's views under parent (not attached) and returns their root; null for a holder without views. */
    public View initContentView(android.view.ViewGroup parent) {
        return null;
    }
}
