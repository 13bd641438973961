package unnamed;

import java.util.List;

/**
 * Hears the live room's lists: the entries of the room's event lists once loaded, and each page
 * holder the share dialogs make.
 */
public interface LiveEventListener {
    void onListLoaded(List<ListEntry> list);

    void onAddFriendListHolder(PageHolder pageHolder);
}
