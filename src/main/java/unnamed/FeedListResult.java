package unnamed;

import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.feed.model.db.FeedPublishLocalModel;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a feed list as it came back: the code, the rid it followed (0: the first page), the
 * page number, the list's total, its posts (models, as rows: items) and the user's posts still
 * being published (a type 9 row, myPostItem).
 */
public class FeedListResult {
    private final ResultResponse.Code code;
    private final long rid;
    private final int pageIndex;
    private final long totalCount;
    private final List<FeedInfoModel> models;
    private final List<FeedPublishLocalModel> localPosts;

    public FeedListResult(ResultResponse.Code code, long rid, int pageIndex, long totalCount,
                          List<FeedInfoModel> models, List<FeedPublishLocalModel> localPosts) {
        this.code = code;
        this.rid = rid;
        this.pageIndex = pageIndex;
        this.totalCount = totalCount;
        this.models = models;
        this.localPosts = localPosts;
    }

    public ResultResponse.Code getCode() {
        return code;
    }

    public long getRid() {
        return rid;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public List<FeedInfoModel> getModels() {
        return models;
    }

    /** The rid of the page's last post: the next page follows it. */
    public long getLastRid() {
        if (models == null || models.isEmpty() || models.get(models.size() - 1).getRid() == null) {
            return rid;
        }
        return models.get(models.size() - 1).getRid();
    }

    public List<FeedItem> getItems() {
        List<FeedItem> items = new ArrayList<>();
        if (models != null) {
            for (FeedInfoModel model : models) {
                items.add(FeedItem.of(model));
            }
        }
        return items;
    }

    /** The type 9 row of the posts still being published, null when there are none. */
    public FeedItem getMyPostItem() {
        if (localPosts == null || localPosts.isEmpty()) {
            return null;
        }
        FeedItem item = new FeedItem();
        item.type = 9;
        item.localPosts = new ArrayList<>(localPosts);
        return item;
    }
}
