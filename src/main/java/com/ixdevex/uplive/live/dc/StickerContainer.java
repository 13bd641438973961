package com.ixdevex.uplive.live.dc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The layer over the video where the host's stickers lie; stickers are added and removed by their tag. */
public class StickerContainer extends FrameLayout {
    public StickerContainer(Context context) {
        super(context);
    }

    public StickerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(String tag, View sticker) {
        removeSticker(tag);
        sticker.setTag(tag);
        addView(sticker);
    }

    public void removeSticker(String tag) {
        View old = findViewWithTag(tag);
        if (old != null) removeView(old);
    }
}
