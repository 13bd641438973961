package unnamed;

import com.ixdevex.uplive.feed.model.db.FeedInfoModel;

import java.util.List;

/** The video posts a list hands to the video detail screen, which pages through them. */
public final class FeedVideoCache {
    public static List<FeedInfoModel> videoList;

    private FeedVideoCache() {
    }
}
