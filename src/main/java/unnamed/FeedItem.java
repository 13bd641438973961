package unnamed;

import android.view.View;

import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.feed.model.db.FeedPublishLocalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a feed list. type: 0 a post, 1 a video post, 6 the footer, 7 "no more" (recommended
 * posts follow), 9 the user's posts still being published (localPosts), 10/11 the empty-list
 * placeholder of the followed users' list or a user's list. The list marks which row's video
 * shows (videoVisibility) and each row's position.
 */
public class FeedItem {
    public int type;
    public FeedInfoModel feedInfo;
    public List<FeedPublishLocalModel> localPosts = new ArrayList<>();
    private int videoVisibility = View.GONE;
    private int position;
    private boolean showDoubleClickHint;

    public static FeedItem createFooter() {
        FeedItem footer = new FeedItem();
        footer.type = 6;
        return footer;
    }

    /** A post's row: type 1 for a video, 0 otherwise. */
    public static FeedItem of(FeedInfoModel info) {
        FeedItem item = new FeedItem();
        item.feedInfo = info;
        item.type = FeedTypeUtils.isVideo(info.getDynamicType()) ? 1 : 0;
        return item;
    }

    public int getType() {
        return type;
    }

    public FeedInfoModel getFeedInfo() {
        return feedInfo;
    }

    public void setFeedInfo(FeedInfoModel feedInfo) {
        this.feedInfo = feedInfo;
    }

    public int getVideoVisibility() {
        return videoVisibility;
    }

    public void setVideoVisibility(int videoVisibility) {
        this.videoVisibility = videoVisibility;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isShowDoubleClickHint() {
        return showDoubleClickHint;
    }

    public void setShowDoubleClickHint(boolean showDoubleClickHint) {
        this.showDoubleClickHint = showDoubleClickHint;
    }
}
