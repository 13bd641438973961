package unnamed;

import com.ixdevex.uplive.live.model.MultiStateEvent;

/**
 * The game holder of a watched room: the bottom bar makes it once, when the room is watched (not
 * shown by its host). It is the bar's pop manager there (getPopManager).
 */
public class LiveGameHolder extends GameHolder implements LivePopManager {
    public LiveGameHolder(LiveManager manager) {
        super(manager);
    }

    /** Whether the panel hides by itself once an item was picked. */
    public boolean autoHide;

    @Override
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    /** In the multi-guest list the link icon gives way, as in a conference. */
    @Override
    public void onEventMultiState(MultiStateEvent event) {
        if (event == null) return;
        super.onEventMultiState(event);
        if (event.isInMultiList()) {
            onConferenceStarted();
        } else {
            onConferenceStopped();
        }
    }

    @Override
    public void onConferenceLeave(int position) {
        refresh();
    }

    /** The entry's icon shows the badge state again. */
    @Override
    public void refresh() {
        if (iconHolder != null) {
            iconHolder.setBadgeVisibility(badgeVisible);
        }
    }
}
