package unnamed;

/** Posted on the EventBus when a feed tab page wants its list looked at again (page 0 feed, 1 marked feed tab). */
public class PageEvent {
    private final int page;

    public PageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
