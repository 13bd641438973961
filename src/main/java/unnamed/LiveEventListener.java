package unnamed;

import java.util.List;

/**
 * Hears the live room's list loads (the entries of the room's event lists).
 */
public interface LiveEventListener {
    void onListLoaded(List<ListEntry> list);
}
