/*
 * Plain holder for a feed's liking users and a like count; count is stored on its own and is never
 * derived from the size of users.
 */
package unnamed;

import com.ixdevex.uplive.feed.model.FeedLikeUserModel;

import java.util.List;

public class FeedLikeResult {
    public List<FeedLikeUserModel> users;
    public int count;

    public List<FeedLikeUserModel> getUsers() {
        return users;
    }

    public int getCount() {
        return count;
    }

    public void setUsers(List<FeedLikeUserModel> users) {
        this.users = users;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
