package com.ixdevex.uplive.widget.bubbleview;

/** The look of a tip bubble: the side its arrow points to. */
public interface BubbleStyle {
    enum ArrowDirection {
        None,
        Up,
        Down,
        Left,
        Right
    }

    void setArrowDirection(ArrowDirection direction);

    ArrowDirection getArrowDirection();
}
