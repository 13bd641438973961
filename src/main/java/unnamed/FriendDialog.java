package unnamed;

/**
 * The room's share-to-friends dialog: the user's friends, page by page, to share the room with.
 * Each page holder it makes is handed to the listener (the room keeps them to refresh them).
 */
public class FriendDialog extends GroupDialog {
    public LiveEventListener friendListHolderAddListener;
    public final java.util.List<PageHolder> pages = new java.util.ArrayList<>();
    public boolean isActive;

    public FriendDialog(LiveManager manager) {
        super(manager);
    }

    public void setOnFriendListHolderAddListener(LiveEventListener listener) {
        this.friendListHolderAddListener = listener;
        for (PageHolder page : pages) {
            listener.onAddFriendListHolder(page);
        }
    }

    /** Adds a page of friends and tells the listener. */
    public void addPage(PageHolder page) {
        pages.add(page);
        if (friendListHolderAddListener != null) friendListHolderAddListener.onAddFriendListHolder(page);
    }

    @Override
    public void show() {
        super.show();
        isActive = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isActive = false;
    }
}
