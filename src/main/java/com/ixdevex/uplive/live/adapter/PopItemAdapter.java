package com.ixdevex.uplive.live.adapter;

import com.ixdevex.uplive.live.model.PopItemModel;

/**
 * The adapter of a live room's icon panels. Minimal version: the click listener its rows call;
 * the holders part holds the full adapter.
 */
public class PopItemAdapter {
    /** Told which item of the panel was clicked. */
    public interface OnPopItemClickListener {
        void onPopItemClick(PopItemModel item);
    }
}
