package com.ixdevex.uplive.live.dc;

/** The room's controller as it hands itself to the bottom bar (LiveBottomHolder.setDcController). */
public interface LiveDcController extends LiveDcPresenter {
}
