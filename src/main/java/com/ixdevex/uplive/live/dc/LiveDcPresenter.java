package com.ixdevex.uplive.live.dc;

import unnamed.LiveRoomPresenter;

/** The room's controller as the bottom bar asks it whether a popup covers the room. */
public interface LiveDcPresenter extends LiveRoomPresenter {
    /** Whether one of the room's popups is showing now. */
    boolean hasPopShowing();

    /** The keyboard opened to a height (0: closed) in the screen's orientation. */
    void onKeyboardHeightChanged(int height, int orientation);
}
