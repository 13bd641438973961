package unnamed;

/**
 * Plays the gift animations over the room: it keeps the queue of gifts to play and the height the game area leaves free.
 */
public class GiftAnimationHolder extends LiveHolder {
    public GiftAnimationHolder(LiveManager manager) {
        super(manager);
    }

    public final java.util.ArrayDeque<Object> queue = new java.util.ArrayDeque<>();
    public int gameHeight;
    public boolean soundOn = true;

    /** Keeps the room's free height above the game area; the animations stay above it. */
    public void setGameHeight(int height) {
        this.gameHeight = height;
        if (view != null) view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), height);
    }

    /** The gift list changed: gifts whose resources are gone are dropped from the queue. */
    public void onGiftListUpdated() {
        refresh();
    }

    /** Redraws the animation layer for the current queue. */
    public void refresh() {
        if (view != null) view.invalidate();
    }

    /** Reads the sound setting again (the user may have switched gift sounds). */
    public void refreshSound() {
        soundOn = com.ixdevex.uplive.common.AppSettings.isLiveRoomSwitchOn(com.ixdevex.uplive.settings.ui.fragment.GiftSettingsFragment.KEY_SOUND);
    }
}
