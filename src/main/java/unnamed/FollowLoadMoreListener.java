/*
 * A concrete load-more listener for FollowCloakingView. When the list reaches its end, it marks
 * the view as loading and sends message 103 with the current page through the view's manager.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FollowLoadMoreListener extends FollowCloakingView.LoadMoreScrollListener {

    public final FollowCloakingView outer;

    public FollowLoadMoreListener(FollowCloakingView outer, LinearLayoutManager layoutManager) {
        // The base class is an inner class, so it needs an enclosing FollowCloakingView instance
        // to be constructed.
        outer.super(layoutManager);
        this.outer = outer;
    }

    @Override
    public void onLoadMore() {
        // Sends at most one request at a time. setData clears the flag when a response arrives.
        if (!FollowCloakingView.isLoadingMore(outer)) {
            FollowCloakingView.setLoadingMore(outer, true);
            FollowCloakingView.getManagerForSend(outer).sendMessage(FollowCloakingView.getManagerForHandler(outer).obtainMessage(103, FollowCloakingView.getPage(outer)));

        }
    }
}
