package unnamed;

import java.util.List;

/** The recommended posts shown below a short followed list: their count and rows. */
public class RecommendListResult {
    private final List<FeedItem> items;

    public RecommendListResult(List<FeedItem> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public List<FeedItem> getItems() {
        return items;
    }
}
