package com.ixdevex.uplive.widget.bubbleview;

/** A bubble's look (minimal: only its arrow's direction, which the tip bubbles here use; its owner writes the full one). */
public interface BubbleStyle {
    /** Where the bubble's arrow points: Down puts the bubble above its anchor, Up below it. */
    enum ArrowDirection {
        None, Left, Up, Right, Down
    }
}
