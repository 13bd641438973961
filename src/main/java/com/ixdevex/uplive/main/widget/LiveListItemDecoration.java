package com.ixdevex.uplive.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spaces the live lists' cards: half the gap around each card, so two neighbours are a gap apart. */
public class LiveListItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LiveListItemDecoration(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, half, half);
        if (!spaceAbove && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0;
        }
    }

    /** Whether the first card gets the gap above it too (the default). */
    private boolean spaceAbove = true;

    public LiveListItemDecoration(Context context, int space, boolean spaceAbove) {
        this(context, space);
        this.spaceAbove = spaceAbove;
    }
}
