package com.ixdevex.uplive.live.dc;

import com.aig.image.core.view.PPImageView;

/** What the watch room asks of the controller of the room page it sits in (the swipe pager). */
public interface IRoomController {
    /** The page's background image (the room's cover while the video loads). */
    PPImageView getBgView();

    /** The room's view was attached to the page. */
    void onViewAttach();

    /** Whether the page may switch to another room now. */
    boolean canSwitch();

    /** Gets the next ({@code isUpScroll}) or the previous room ready. */
    void prepare(boolean isUpScroll);

    /** Switches the page to the room got ready by prepare, once the swipe's animation has ended. */
    void onSwitch(boolean isUpScroll);
}
