package unnamed;

import com.ixdevex.uplive.model.db.LiveListModel;

import java.util.List;

/**
 * A page of a home list: its rooms and whether more pages follow.
 */
public class NovelFeedResult {
    public List<LiveListModel> list;
    public boolean hasMore;
}
