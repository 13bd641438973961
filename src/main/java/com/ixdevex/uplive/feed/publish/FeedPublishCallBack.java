/*
 * Lets the user reorder the composer's pictures by dragging them in a RecyclerView through
 * ItemTouchHelper. The add cell, at positions at or beyond the image list's size, gets no movement
 * flags and is refused as a target. Each move shifts the shared list in place with adjacent swaps
 * before telling the adapter and the callback. The start and end of a drag are each reported once
 * through onDraggingChanged, and reset ends a drag that never received its end state.
 */
package com.ixdevex.uplive.feed.publish;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.feed.model.FeedPublishImgModel;

import java.util.Collections;
import java.util.List;

/**
 * Drag to reorder the pictures of a post being written (the add cell stays last and can't be
 * moved); the new order is the list's.
 */
public class FeedPublishCallBack extends ItemTouchHelper.Callback {
    /**
     * Told about order changes and about drags starting or ending; the field may stay null, and
     * every call is guarded.
     */
    public interface Callback {
        void onOrderChanged();

        void onDraggingChanged(boolean dragging);
    }

    private final FeedPublishImgAdapter adapter;
    private final List<FeedPublishImgModel> images;
    private Callback callback;
    /**
     * Tracks whether a drag is in progress, so onDraggingChanged fires only when that state
     * actually changes.
     */
    private boolean dragging;

    public FeedPublishCallBack(FeedPublishImgAdapter adapter, List<FeedPublishImgModel> images) {
        this.adapter = adapter;
        this.images = images;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Ends a drag left unfinished. */
    public void reset() {
        if (dragging) {
            dragging = false;
            if (callback != null) {
                callback.onDraggingChanged(false);
            }
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The add cell sits right after the last picture, so its position equals images.size();
        // returning 0 makes it neither draggable nor swipeable.
        if (viewHolder.getAdapterPosition() >= images.size()) {
            return 0;
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Dragging is allowed in all four directions for the grid, and swiping is turned off.
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                          @NonNull RecyclerView.ViewHolder to) {
        int a = from.getAdapterPosition();
        int b = to.getAdapterPosition();
        // A move onto the add cell, or from or to a stale position of -1, is refused.
        if (a < 0 || b < 0 || a >= images.size() || b >= images.size()) {
            return false;
        }
        // The adjacent swaps shift items rather than exchange two of them: moving 0 to 2 in
        // [A,B,C,D] gives [B,C,A,D], which matches notifyItemMoved(0, 2).
        if (a < b) {
            for (int i = a; i < b; i++) {
                Collections.swap(images, i, i + 1);
            }
        } else {
            for (int i = a; i > b; i--) {
                Collections.swap(images, i, i - 1);
            }
        }
        adapter.notifyItemMoved(a, b);
        if (callback != null) {
            callback.onOrderChanged();
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start from OnRecyclerItemClickListener's long press.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The idle and swipe states both count as not dragging.
        boolean now = actionState == ItemTouchHelper.ACTION_STATE_DRAG;
        if (now != dragging) {
            dragging = now;
            if (callback != null) {
                callback.onDraggingChanged(now);
            }
        }
    }
}
