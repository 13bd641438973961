package unnamed;

import com.ixdevex.uplive.live.model.MultiStateEvent;

/** The bottom bar's pop items (game and function entries) and their popup. */
public interface LivePopManager {
    void setAutoHide(boolean autoHide);

    void onEventMultiState(MultiStateEvent event);

    boolean isPopShow();
}
