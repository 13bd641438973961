package unnamed;

/**
 * One entry of a list the live room loads (an id, a title and an icon).
 */
public class ListEntry {
    public long id;
    public String title;
    public String iconUrl;

    public ListEntry() {
    }

    public ListEntry(long id, String title, String iconUrl) {
        this.id = id;
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
