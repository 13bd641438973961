package com.ixdevex.uplive.live.model;

/** One button of the room's bottom bar or pop-up panels (minimal: its icon and label; the owner's version adds the rest). */
public class PopItemModel {
    private int iconResId;
    private int txtResId;

    public int getIconResId() { return iconResId; }
    public int getTxtResId() { return txtResId; }
}
