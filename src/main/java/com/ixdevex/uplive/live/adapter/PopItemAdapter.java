package com.ixdevex.uplive.live.adapter;

import com.ixdevex.uplive.live.model.PopItemModel;

/**
 * The adapter of a live room's icon panels. Minimal version: the click listeners its rows call;
 * the holders part holds the full adapter.
 */
public class PopItemAdapter {
    /**
     * Told which item of the panel was clicked. The room's holders implement it under either name
     * (LiveBottomHolder's listeners onItemClick, LiveMoreHolder onPopItemClick): an implementer
     * overrides one of the two and the other passes the click on to it.
     */
    public interface OnPopItemClickListener {
        default void onPopItemClick(PopItemModel item) {
            onItemClick(item);
        }

        default void onItemClick(PopItemModel item) {
            onPopItemClick(item);
        }
    }

    /** Told which item of a control popup's list was clicked. */
    public interface OnItemClickListener {
        void onItemClick(PopItemModel popItemModel);
    }
}
