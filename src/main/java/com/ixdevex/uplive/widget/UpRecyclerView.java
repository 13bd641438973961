package com.ixdevex.uplive.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The app's RecyclerView (the lists of the home screen). */
public class UpRecyclerView extends RecyclerView {
    public UpRecyclerView(Context context) {
        super(context);
    }

    public UpRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
