package com.ixdevex.uplive.live.adapter;

import com.ixdevex.uplive.live.model.PopItemModel;

/**
 * The adapter of a live room's icon panels. Minimal version: the click listeners its rows call;
 * the holders part holds the full adapter.
 */
public class PopItemAdapter {
    /** Told which item of the panel was clicked. */
    public interface OnPopItemClickListener {
        void onPopItemClick(PopItemModel item);
    }

    /** Told which item of a control popup's list was clicked. */
    public interface OnItemClickListener {
        void onItemClick(PopItemModel popItemModel);
    }
}
