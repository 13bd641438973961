package com.ixdevex.uplive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The grid of a list card (the discover card's rooms); the card sets its height to show all rows. */
public class UpGridView extends GridView {
    public UpGridView(Context context) {
        super(context);
    }

    public UpGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
