/*
 * Shows user search results in a two-column RecyclerView, with a search-history row, paging, and
 * empty or error states. The shared `items` list backs a SearchUserAdapter; most methods change
 * `items` and then call notifyDataSetChanged. initContentView inflates the layout and calls
 * initViews, which builds the empty-state helper, the refresh layout and the recycler. Those must
 * run first, because the other methods use adapter, recyclerView, swipeRefreshLayout and
 * emptyStateView without null checks. The scroll listener asks the host for the next page with
 * message 102. Results come in through appendResults, and new history entries are reported to the
 * host with message 10087.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.main.livelistnew.LiveListStyleUtils;
import com.ixdevex.uplive.main.search.SearchUserAdapter;
import com.ixdevex.uplive.main.search.search2.UserTopUserViewHolder;
import com.ixdevex.uplive.main.search.search2.model.UserTopUserModel;
import com.ixdevex.uplive.main.widget.LiveListItemDecoration;
import com.ixdevex.uplive.model.db.SearchHistoryModel;
import com.ixdevex.uplive.model.user.FollowUserModel;
import com.ixdevex.uplive.model.user.FollowUserSearchModel;
import com.ixdevex.uplive.model.user.SearchTopUserModel;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.VSwipRefreshLayout;
import com.ixdevex.uplive.widget.WrapContentGridLayoutManager;
import com.helen.uptk.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchLikeHolder extends BaseHolder {
    public View rootView;

    /**
     * Starts at 1 and is sent as arg1 of message 102; appendResults increments it only when
     * hasMore is false.
     */
    public int page = 1;
    /**
     * Rows shown by the list, including the searchHistory row when present; it is handed to
     * SearchUserAdapter in setupRecyclerView, so every change here is followed by
     * notifyDataSetChanged.
     */
    public List<FollowUserModel> items = new ArrayList();
    public WrapContentGridLayoutManager layoutManager;
    public LiveManager host;
    public RecyclerView.Adapter adapter;
    public EmptyViewHelper emptyStateView;
    public RecyclerView recyclerView;
    public VSwipRefreshLayout swipeRefreshLayout;
    /**
     * Written by onScrolled from the layout manager; onScrollStateChanged compares it with the
     * item count to detect that the last row is visible.
     */
    public int lastVisiblePosition;
    // 缓存结果，由showDefaultList恢复
    public List<FollowUserModel> cachedUsers;
    /**
     * Single history row shared across calls; it may sit in items as an entry, so it is removed
     * with items.remove and re-added by showDefaultList or appendResults.
     */
    public FollowUserSearchModel searchHistory;
    /**
     * Sent as the message object with each page request in the scroll listener.
     */
    public String keyword = "";
    /**
     * Set through setRefresh; while true the scroll listener sends no further page request.
     */
    public boolean isLoadingMore;

    public SearchLikeHolder(@NotNull LiveManager host) {
        super(host);
        this.host = host;
    }

    /**
     * Moves the keyword to the front of the history. Only the first matching entry is removed
     * before the fresh one, with the current time, is inserted. For example, [a, b, c] with
     * keyword b becomes [b, a, c]. A history model created here is not added to items. Any
     * exception, such as a null content, is logged and the host is not messaged.
     */
    public void addSearchHistory(String keyword) {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Logger3.logError(e);
            }
            SearchHistoryModel newHistory = new SearchHistoryModel(System.currentTimeMillis(), keyword);
            if (searchHistory == null) {
                List<SearchHistoryModel> searchHistoryList = new ArrayList<>();
                searchHistory = new FollowUserSearchModel(searchHistoryList);
            }
            if (RtlUtils.isNotEmpty(searchHistory.getSearchHistoryList())) {
                for (int i = 0; i < searchHistory.getSearchHistoryList().size(); i++) {
                    SearchHistoryModel history = searchHistory.getSearchHistoryList().get(i);
                    if (history.getContent().equals(keyword)) {
                        searchHistory.getSearchHistoryList().remove(i);
                        break;
                    }
                }
            }
            // Index 0 keeps the newest search first.
            searchHistory.getSearchHistoryList().add(0, newHistory);
            // 通知host新的搜索记录
            host.sendMessage(host.obtainMessage(10087, newHistory));
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    /**
     * Returns false only when the adapter reports its empty view; a failed cast or null adapter
     * throws inside the try, is logged, and counts as ready.
     */
    public boolean isAdapterReady() {
        try {
            SearchUserAdapter adapt = (SearchUserAdapter) adapter;
            if (adapt.isEmptyShown()) {
                return false;
            }
        } catch (Exception ex) {
            Logger3.logError(ex);
        }
        return true;
    }

    /**
     * Empties the rows and turns off the adapter's has-more footer without notifying the adapter.
     */
    public void clearItems() {
        this.items.clear();
        if (adapter != null) {
            ((SearchUserAdapter) adapter).setHasMore(false);
        }
    }

    /**
     * Removes the history row from items and empties its list, but keeps the searchHistory object
     * so later calls can show it again; a null adapter at the final notify throws and is logged.
     */
    public void clearSearchHistory() {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Logger3.logError(e);
            }
            if (searchHistory != null) {
                items.remove(searchHistory);
                if (RtlUtils.isNotEmpty(searchHistory.getSearchHistoryList())) {
                    searchHistory.getSearchHistoryList().clear();
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    /**
     * Passes the value with the host context to PixelUtils to get a pixel size for the divider.
     */
    public final int toPixelSize(int pixel) {
        return PixelUtils.getDimensionPixelSize(host.getContext(), pixel);
    }

    public int getDividerSize() {
        return LiveListStyleUtils.INSTANCE.getLiveListDivider();
    }

    /**
     * Adds a new decoration on every call, so calling it again stacks dividers on the same
     * RecyclerView.
     */
    public void addItemDecoration() {
        int dividerSize = toPixelSize(getDividerSize());
        recyclerView.addItemDecoration(new LiveListItemDecoration(host.getContext(), dividerSize, false));
    }

    /**
     * Replaces the layout manager and adapter; the adapter is built over `items`, so recyclerView
     * must already be assigned.
     */
    public void setupRecyclerView() {
        layoutManager = new WrapContentGridLayoutManager(host.context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // View type 7 takes one of the two spans, so two such cards share a row; every
                // other type, such as the history row, spans the full width.
                return adapter.getItemViewType(i) == 7 ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchUserAdapter(items, host);
        recyclerView.setAdapter(adapter);
        addItemDecoration();
    }

    /**
     * Also drops the history row, since it lives in items.
     */
    public void clearResults() {
        items.clear();
        adapter.notifyDataSetChanged();
        emptyStateView.reset();
    }

    /**
     * Wraps the list as a row of view type 5 and puts it at the top only when an adapter exists;
     * otherwise it is just stored for showDefaultList or appendResults to place later.
     */
    public void setSearchHistory(List<SearchHistoryModel> searchHistoryList) {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Logger3.logError(e);
            }
            searchHistory = new FollowUserSearchModel(searchHistoryList);
            searchHistory.setViewType(5);
            if (adapter != null) {
                items.add(0, searchHistory);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    public void refreshAdapter() {
        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            try {
                Logger3.logError(e);
            } catch (Exception ex) {
                Logger3.logError(ex);
            }
        }
    }

    /**
     * The notify happens before clearItems, and clearItems does not notify, so the emptied list is
     * shown only on the next notify.
     */
    public void resetResults() {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Logger3.logError(e);
            }
            clearItems();
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    /**
     * When bool is true the failure is treated as a network error. With no rows it shows a full
     * empty-state error; with rows already shown it only toasts. Pull-to-refresh is disabled
     * either way, ending the load state the scroll listener enabled.
     */
    public void onLoadFailed(boolean bool) {
        swipeRefreshLayout.setEnabled(false);
        if (items.size() == 0) {
            if (bool) {
                emptyStateView.showNetworkError();
            } else {
                emptyStateView.showError();
            }
        } else {
            if (bool) {
                host.showToastShort(R.string.net_error);
            } else {
                host.showToastShort(R.string.load_more_no);
            }
        }
    }

    /**
     * Rebuilds the list as the history row followed by cachedUsers. The has-more footer is
     * switched on only when the cache is non-empty, and the empty-state view is reset before the
     * adapter is told.
     */
    public void showDefaultList() {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Logger3.logError(e);
            }
            items.clear();
            if (searchHistory != null) {
                items.add(searchHistory);
            }
            if (cachedUsers != null && cachedUsers.size() > 0) {
                items.addAll(cachedUsers);
                ((SearchUserAdapter) adapter).setHasMore(true);
            }
            emptyStateView.reset();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    /**
     * Follow type changes on follow: 0 becomes 1, and any other value becomes 3. On unfollow, 1
     * goes back to 0, 3 goes back to 2, and other values are left as they are. A position at or past the end
     * returns early; a negative one throws and is logged.
     */
    public void updateFollowState2(int position, boolean isFollow) {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Logger3.logError(e);
            }
            if (items.size() <= position) {
                return;
            }
            FollowUserModel item = items.get(position);
            int type = item.getFollowType();
            if (isFollow) {
                if (type == 0) {
                    item.setFollowType(1);
                } else {
                    item.setFollowType(3);
                }
            } else {
                if (type == 1) {
                    item.setFollowType(0);
                } else if (type == 3) {
                    item.setFollowType(2);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    /**
     * 更新热门Top用户中关注和取消关注的状态
     */
    public void updateTopUserFollowState(long uid, boolean isFollow) {
        try {
            if (!RtlUtils.isNotEmpty(items)) {
                return;
            }
            // Only the first row of view type 8 that is a UserTopUserModel is examined; the outer
            // break stops the scan there even when the uid is not found in it.
            for (int i = 0; i < items.size(); i++) {
                FollowUserModel followUserModel = items.get(i);
                if (followUserModel.getViewType() == 8 && followUserModel instanceof UserTopUserModel) {
                    UserTopUserModel userTopUserModel = (UserTopUserModel) followUserModel;
                    List<SearchTopUserModel> topUserModels = userTopUserModel.getTopUserModels();
                    if (RtlUtils.isNotEmpty(topUserModels)) {
                        for (SearchTopUserModel searchTopUserModel : topUserModels) {
                            if (searchTopUserModel.getUid() == uid) {
                                searchTopUserModel.setFollow(isFollow);
                                // The holder is updated directly instead of notifying the adapter;
                                // the holder lookup returns null for a row that is not laid out,
                                // and the instanceof check then skips it.
                                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                                if (viewHolder instanceof UserTopUserViewHolder) {
                                    UserTopUserViewHolder followListViewTopHolder = (UserTopUserViewHolder) viewHolder;
                                    followListViewTopHolder.updateFollowState(uid, isFollow);
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Failures are logged as a warning carrying the uid rather than as an error.
            Logger3.logWarn("updateTopUserFollowStateError: " + e.getMessage() + "===" + uid);
        }
    }

    @Nullable
    @Override
    public View initContentView(@NotNull ViewGroup container) {
        // Inflated with a null parent, so the inflater applies no parent layout params to the root
        // view.
        rootView = host.getContext().getLayoutInflater().inflate(R.layout.holder_search_like_layout, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void initViews(@NotNull View view) {
        // Created first because the configuration below attaches it to swipeRefreshLayout.
        emptyStateView = new EmptyViewHelper(view, host);
        swipeRefreshLayout = (VSwipRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(host.getColor(R.color.colorPrimary));
        // Kept off until the scroll listener requests a page; appendResults and onLoadFailed turn
        // it off again.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerCommon);
        // Needs recyclerView from the line above, and must run before the scroll listener is
        // added, because onScrolled reads layoutManager.
        setupRecyclerView();
        emptyStateView.setEmptyText(R.string.search_empty)
                .attachTo(swipeRefreshLayout)
                .setOnRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * The flag changes at once so repeat page requests are blocked right away; the spinner change
     * is posted to the view's queue and runs on its UI thread later.
     */
    public void setRefresh(final boolean isLoading) {
        isLoadingMore = isLoading;
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(isLoading);
            }
        });
    }

    /**
     * With hasMore true, the history row is appended if absent, the page is cached for
     * showDefaultList, and the footer stays on; for example, empty items, a history row and three
     * users give [history, u1, u2, u3] with three cached. With hasMore false, a history row at
     * index 0 is dropped and page is incremented. An empty list shows the error only when nothing
     * is displayed, and returns before the footer changes.
     */
    public void appendResults(List<FollowUserModel> list, boolean hasMore) {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Logger3.logError(e);
            }
            swipeRefreshLayout.setEnabled(false);
            if (hasMore && searchHistory != null) {
                if (!items.contains(searchHistory)) {
                    items.add(searchHistory);
                }
            }
            if (list.size() == 0) {
                if (items.size() == 0) {
                    emptyStateView.showError();
                }
                return;
            }
            // 移除顶部的搜索历史行
            if (!hasMore && RtlUtils.isNotEmpty(items)) {
                if (items.get(0) instanceof FollowUserSearchModel) {
                    items.remove(0);
                }
            }

            if (!hasMore) {
                page++;
            } else {
                // 缓存结果，供showDefaultList恢复
                if (cachedUsers == null) {
                    cachedUsers = new ArrayList<>();
                }
                cachedUsers.addAll(list);
            }
            ((SearchUserAdapter) adapter).setHasMore(hasMore);
            items.addAll(list);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger3.logError(e);
            // Still notifies so the adapter matches whatever changes were made before the failure.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the next page only when scrolling has stopped, the adapter is not showing its empty
     * view, and the last row is visible. The list must also hold more than 15 rows, and no load
     * may be running. For example, with 16 rows and lastVisiblePosition 15, 15 + 1 == 16 and 16 >
     * 15, so message 102 goes out with arg1 page, arg2 0, and keyword as its object.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isAdapterReady() && adapter != null && lastVisiblePosition + 1 == adapter.getItemCount()) {
                if (adapter.getItemCount() > 15) {
                    //下拉中...
                    if (isLoadingMore) {
                        return;
                    }
                    // Enables the refresh layout so its loading indicator can be shown while the
                    // page loads.
                    swipeRefreshLayout.setEnabled(true);
                    // 请求加载下一页
                    host.sendMessage(host.obtainMessage(102, page, 0, keyword));
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Updated on every scroll step so the value is current when scrolling reaches the idle
            // state.
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    };

    //隐藏状态视图
    public void hideStateView() {
        this.emptyStateView.reset();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRefreshEnabled(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public View getView() {
        return rootView;
    }

    public void showEmptyError() {
        emptyStateView.showError();
    }
}
