package unnamed;

import com.ixdevex.uplive.live.model.MultiStateEvent;

/** The bottom bar's pop items (game and function entries) and their popup. */
public interface LivePopManager extends PopManager {
    void onEventMultiState(MultiStateEvent event);

    /** A user left the conference seat at the position; entries that depend on it update. */
    void onConferenceLeave(int position);

    /** Rebuilds the entries from the room's state. */
    void refresh();
}
