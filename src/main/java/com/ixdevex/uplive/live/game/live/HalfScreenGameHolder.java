package com.ixdevex.uplive.live.game.live;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveManager;
import unnamed.NetworkStatus;

/**
 * The half-screen game of the room: its web window, the users playing, the gifts bought for it,
 * and whether the game pauses once when the room's screen pauses.
 */
public class HalfScreenGameHolder {
    public final LiveManager manager;
    public final List<String> giftBuyResults = new ArrayList<>();
    public String gameUsersJson;
    public NetworkStatus networkStatus;
    public boolean windowShowing;
    public boolean pauseGameWhenActivityThisOncePause = true;

    public HalfScreenGameHolder(LiveManager manager) {
        this.manager = manager;
    }

    public void onNetworkChange(NetworkStatus status) {
        networkStatus = status;
    }

    public void onWebViewDialogDismiss() {
        windowShowing = false;
    }

    /** The users now in the game, as the room's notice carries them (JSON). */
    public void syncGameUsers(String extJson) {
        gameUsersJson = extJson;
    }

    /** Records a gift bought for the game: its tag, 1 failed / 0 succeeded, the gift id. */
    public void onGiftBuyResponse(String tag, int failed, int giftId) {
        giftBuyResults.add(tag + ":" + failed + ":" + giftId);
    }

    public void setPauseGameWhenActivityThisOncePause(boolean pause) {
        pauseGameWhenActivityThisOncePause = pause;
    }

    /** Whether the user entered the game with a tap (it then keeps the room from being swiped). */
    public boolean tapEnter;

    /** The room may be swiped to the next one only while the game's window is not showing. */
    public boolean canScrollRoom() {
        return !windowShowing;
    }

    public boolean getTapEnter() {
        return tapEnter;
    }
}
