/*
 * Drives a feed screen. initViews builds the list, filter, recommendation and share views.
 * Requests for lists, deletes, shields, reports, shares and follows go out as messages through
 * manager, and the on...Response and on...Result methods apply their answers to feedItems, the
 * list feedAdapter renders. Paging keeps two cursors: lastRid for the feed and focus requests,
 * pageIndex for the square and nearby requests. The requesting and loading flags stay set until
 * stopRefresh runs on a list response. Video items are tracked in feedItems, where
 * playVisibleVideo picks the one whose video is visible, and in videoModels, which drives
 * neighbour preloading.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.feed.common.FeedAdapter;
import com.ixdevex.uplive.feed.common.FeedGeneralHolder;
import com.ixdevex.uplive.feed.common.FeedVideoHolder;
import com.ixdevex.uplive.feed.common.ReportDialogHelper;
import com.ixdevex.uplive.feed.list.FeedFilterHolder;
import com.ixdevex.uplive.feed.list.FeedRecommendAdapter;
import com.ixdevex.uplive.feed.list.FeedTopFilterHolder;
import com.ixdevex.uplive.feed.model.FeedConfig;
import com.ixdevex.uplive.feed.model.FeedFilterConfig;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.feed.model.db.FeedPublishLocalModel;
import com.ixdevex.uplive.feed.model.db.FeedUserModel;
import com.ixdevex.uplive.feed.publish.FeedPublishHelper;
import com.ixdevex.uplive.init.login.dc.LoginGuard;
import com.ixdevex.uplive.live.model.LiveShareModel;
import com.ixdevex.uplive.live.player.HttpProxyCacheServerDelegate;
import com.ixdevex.uplive.main.focussquare.report.FeedMoreMenuDialogFragment;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.event.FeedHeightEvent;
import com.ixdevex.uplive.proto.DynamicDelete;
import com.ixdevex.uplive.proto.DynamicList;
import com.ixdevex.uplive.proto.DynamicReport;
import com.ixdevex.uplive.proto.DynamicShare;
import com.ixdevex.uplive.proto.DynamicSquareReginoCodeList;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.utils.CollectionUtils;
import com.ixdevex.uplive.video.model.LoadMoreVideoEvent;
import com.ixdevex.uplive.widget.WrapContentGridLayoutManager;
import com.ixdevex.uplive.widget.WrapContentLinearLayoutManager;
import com.helen.uptk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A BaseController whose view is inflated from R.layout.feedlist. The FeedConfig passed to the
 * constructor decides which list is shown: getType() == 2 selects the square branches, and
 * getUid() is compared with 0 and with UserSession.getUid() to pick the lists that carry the
 * own-post row and placeholder items. Almost every branch below tests these values.
 */
public class FeedListPage extends BaseController implements View.OnClickListener {

    /**
     * Tag for every Logger3.debug call in this class, so all of its list, like, share and delete
     * traces can be filtered together.
     */
    public String logTag = "feedlistdc";
    /**
     * Preference key for the double-click hint flag. initViews reads it with a default of true,
     * and setData writes false the first time it attaches the hint to a first page.
     */
    public String doubleClickKey = "feed_double_click";
    public String sendHintKey = "feed_send_hint";

    public UpToolBar toolBar;
    public LinearLayout noFeedLayout;
    public RecyclerView feedRecyclerView;
    public RecyclerView recommendRecyclerView;
    public Button attentionButton;
    public View recommendView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public FeedPublishHelper publishHelper;
    /**
     * Set by updateParentVisible. checkParentVisible combines it with resumed: both true refreshes
     * the adapter, anything else stops the videos.
     */
    public boolean parentVisible;

    public FeedFilterHolder filterHolder;
    public FeedFilterConfig filterConfig;
    public FeedConfig feedConfig;

    /**
     * The list handed to FeedAdapter in initViews and never reassigned afterwards. Methods here
     * change it in place and then call notifyAllChanged or notifyItemChanged. Item types used
     * here: 0 plain, 1 video, 6 the kind removeFooter and addFooter look for, 7 the item
     * handleListResult inserts, 9 the row holding localPosts, 10 or 11 the placeholder.
     */
    public List<FeedItem> feedItems;
    /**
     * Feed infos of the type 1 items in list order. setData appends to it and clears it on a first
     * page. preloadNearBy and indexOfFeed read it, and onDeleteResponse and onShieldResult remove
     * entries by rid.
     */
    public List<FeedInfoModel> videoModels;
    /**
     * Users from the last recommendation response. getSelectedUserIds and updateAttentionButton
     * compare the selection against this list's size.
     */
    public List<FeedUserModel> recommendUsers;
    public FeedAdapter feedAdapter;
    /**
     * Last result given to handleListResult. onFeedListResponse resets it to null when a page
     * arrives that does not take the message 25 path.
     */
    public RecommendListResult listResult;
    /**
     * The feed being shared. showSharePop sets it, and the share success callback clears it
     * through setShareTarget. share() returns early while it is null.
     */
    public FeedInfoModel shareTarget;
    public LiveShareModel shareModel;
    /**
     * Cached share URL response. share() reuses it without a new request when its request rid
     * equals shareTarget's rid.
     */
    public ShareUrlInfo shareResponse;
    public FeedMoreMenuDialogFragment moreMenuDialog;
    public FeedShareDialog shareDialog;
    public PreferenceHelper prefs;
    /**
     * A single FeedItem reused by every insertNewFeed call, so inserting twice updates one list
     * entry instead of adding a second.
     */
    public FeedItem newFeedItem;
    public EmptyViewHolder emptyView;
    /**
     * Total count from the page whose result rid is 0. onScrolled and onFeedListResponse compare
     * it with 10 to decide whether paging or message 25 applies. A value of 0 stops paging
     * entirely.
     */
    public long totalCount;
    /**
     * Cursor for requestFeedList and requestFocusList. setData copies it from each result, and
     * resetLastRid sets it back to 0.
     */
    public long lastRid;
    /**
     * Guards requestNextPageData against overlapping page requests. It is set there and cleared
     * only by stopRefresh, which onFeedListResponse runs first.
     */
    public boolean requesting = false;
    /**
     * Makes the empty-page footer in onFeedListResponse appear once per refresh. refresh() sets it
     * back to false.
     */
    public boolean footerAdded = false;
    /**
     * Page number for the square and nearby requests. requestNextPageData and loadMore
     * pre-increment it, and setData overwrites it with the page the server reports.
     */
    public int pageIndex = 1;
    /**
     * In-memory copy of the stored hint flag. Clearing it in setData stops a later first page in
     * this session from showing the hint again.
     */
    public boolean showDoubleClickHint = true;
    /**
     * Pull-to-refresh goes through the same refresh() as the toolbar, so the request chosen
     * depends on feedConfig and filterConfig in the same way.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    /**
     * Called when a channel is picked in shareDialog. It logs the choice, starts share(), which
     * needs shareTarget set by showSharePop, and then closes the dialog.
     */
    public ShareItemListener shareItemListener = new ShareItemListener() {

        @Override
        public void onItemClick(LiveShareModel shareModel) {
            EventTracker.onEventWithParam("feed_list_share_selected", shareModel.getUcollection());

            share(shareModel);
            shareDialog.dismiss();
        }
    };
    /**
     * Drives playback and paging from scrolling: playback is rechecked once the list comes to
     * rest, and downward scrolls may ask for the next page.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                // Only when scrolling stops is the visible item re-evaluated. Dragging and
                // settling do nothing, so videos are not switched on every frame.
                case RecyclerView.SCROLL_STATE_IDLE:
                    playVisibleVideo();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only downward moves of more than 10 pixels per callback can trigger paging. Upward
            // or tiny scrolls never request data.
            if (dy > 10) {
                if (totalCount == 0) {
                    return;
                }
                // The non-square list with uid 0 and fewer than 10 items in total does not page.
                // This is the same case in which onFeedListResponse sends message 25 instead.
                if (feedConfig != null && feedConfig.getType() != 2 && feedConfig.getUid() == 0 && totalCount < 10) {
                    return;
                }
                requestNextPageData();
            }
        }
    };
    /**
     * Guards loadMore. Like requesting, it is cleared only in stopRefresh.
     */
    public boolean loading = false;

    /**
     * feedConfig is assigned before setView and initViews because initViews branches on it and on
     * prefs throughout.
     */
    public FeedListPage(@NonNull LiveManager liveManager, @NonNull LayoutInflater inflater, ViewGroup parent,
                        FeedConfig feedConfig) {
        super(liveManager, inflater, parent);
        this.feedConfig = feedConfig;
        // prefs is created before initViews, which reads the stored hint flag from it.
        initPrefs(liveManager);
        setView(R.layout.feedlist, inflater, parent);
        initViews();
    }

    private void initPrefs(LiveManager manager) {
        prefs = new PreferenceHelper(manager.getContext());
    }

    /**
     * Maps the id of the row tapped in the more-menu dialog to shield, delete-with-confirmation or
     * report. Any other id is ignored.
     */
    private void onMoreMenuAction(FeedItem feedItem, int actionId) {
        if (actionId == R.id.llShield) {
            shieldFeed(feedItem);
        } else if (actionId == R.id.llDelete) {
            confirmDelete(feedItem);
        } else if (actionId == R.id.llReport) {
            showReporstListDialog(feedItem.getFeedInfo());
        }
    }

    /**
     * Removes the first item of type 6 found from the front and stops. A list holding two such
     * items keeps the second.
     */
    public void removeFooter() {
        Iterator<FeedItem> iterator = feedItems.iterator();
        while(iterator.hasNext()) {
            FeedItem item = iterator.next();
            if (item.getType() == 6) {
                iterator.remove();
                break;
            }
        }
    }

    public boolean resumed = false;

    /**
     * Message 0 with a DynamicList request for the configured user's feed. lastRid 0 asks for the
     * first page, and a result rid of 0 is what onFeedListResponse and setData treat as a first
     * page.
     */
    public void requestFeedList(long lastRid) {
        manager.sendMessage(
                manager.obtainMessage(0,
                        DynamicList.Request.newBuilder()
                                .setVuid(feedConfig.getUid())
                                .setLastRid(lastRid)
                                .build()));
    }

    /**
     * Same message as requestFeedList but with vuid 0 whatever the configured user is. The refresh
     * spinner is also started here, while requestFeedList leaves that to its callers.
     */
    public void requestFocusList(long lastRid) {

        showRefreshing();
        manager.sendMessage(
                manager.obtainMessage(0,
                        DynamicList.Request.newBuilder()
                                .setVuid(0)
                                .setLastRid(lastRid)
                                .build()));
    }

    /**
     * Copies videoModels into the shared FeedVideoCache.videoList and returns the model's index
     * there. When the model is missing, when there are no videos, or on an exception, the cache is
     * emptied and 0 is returned. A missing model and the first video both give 0; only the emptied
     * cache tells them apart.
     */
    public int indexOfFeed(FeedInfoModel model) {
        try {
            if (RtlUtils.isNotEmpty(videoModels)) {
                if (FeedVideoCache.videoList == null) {
                    FeedVideoCache.videoList = new ArrayList<>();
                }
                FeedVideoCache.videoList.clear();
                FeedVideoCache.videoList.addAll(videoModels);
                int index = FeedVideoCache.videoList.indexOf(model);
                if (index > -1) {
                    return index;
                } else {
                    FeedVideoCache.videoList.clear();
                }
            } else if (RtlUtils.isNotEmpty(FeedVideoCache.videoList)) {
                FeedVideoCache.videoList.clear();
            }
        } catch (Exception e) {
            if (RtlUtils.isNotEmpty(FeedVideoCache.videoList)) {
                FeedVideoCache.videoList.clear();
            }
            Logger3.exception(e);
        }
        return 0;
    }

    /**
     * A null result only adds a footer. A result with count 0 is stored but changes nothing.
     */
    public void handleListResult(RecommendListResult listResult) {
        try {
            if (listResult == null) {
                addFooter();
                return;
            }
            this.listResult = listResult;
            if (listResult.getCount() == 0) {
                return;
            }

            if (CollectionUtils.isNotEmpty(feedItems)) {
                //去掉footer item
                List<FeedItem> removeList = new ArrayList<>();
                // Walks back from the end and collects the trailing run of type 6, 7 or 8 items,
                // stopping at the first other type. Only that tail is removed, never items in the
                // middle. For example, [a, b, 7, 6] becomes [a, b].
                for (int i = feedItems.size() - 1; i >= 0; i--) {
                    if (feedItems.get(i).type == 6 ||
                            feedItems.get(i).type == 7 ||
                            feedItems.get(i).type == 8) {
                        removeList.add(feedItems.get(i));
                    } else {
                        break;
                    }
                }
                if (removeList.size() > 0) {
                    feedItems.removeAll(removeList);
                }
            }

            // The rebuilt tail is a type 7 item, then the result's items, then a new footer. So
            // [a, b, 6] with items r1 and r2 becomes [a, b, 7, r1, r2, footer].
            FeedItem noMoreItem = new FeedItem();
            noMoreItem.type = 7;
            feedItems.add(noMoreItem);

            //添加新数据
            List<FeedItem> appendItems = listResult.getItems();
            if (RtlUtils.isNotEmpty(appendItems)) {
                feedItems.addAll(appendItems);
            }

            FeedItem footerData = FeedItem.createFooter();
            feedItems.add(footerData);
            feedAdapter.notifyAllChanged();
            // The height update is posted so that it runs after the adapter change, when the
            // layout manager can report the new height.
            manager.post(this::updateHeightAfterLoad);
        } catch (Exception e) {
            Logger3.print(e.toString());
        }
    }

    /**
     * Syncs the type 9 own-post row with the posts in newPostItem. A null newPostItem removes the
     * row.
     */
    public void onPostInserted(FeedItem newPostItem, NewPostEvent param) {
        // && binds tighter than ||. The test means: uid 0, or the signed-in user's own list with a
        // toolbar, or any square list. For example, a square list showing another user's posts
        // still passes.
        if (feedConfig.getUid() == 0 || feedConfig.getUid() == UserSession.getUid() && feedConfig.isShowToolbar() || feedConfig.getType() == 2) {

            RtlUtils.isEmpty(feedItems);

            // When the first item is already the own-post row, its localPosts are replaced rather
            // than a second row being added. Only position 0 is refreshed in that case.
            if (feedItems.size() > 0 && feedItems.get(0).type == 9) {
                feedItems.get(0).localPosts.clear();

                if (newPostItem == null) {
                    feedItems.remove(0);
                    feedAdapter.notifyAllChanged();
                } else {
                    if (RtlUtils.isNotEmpty(newPostItem.localPosts)) {
                        feedItems.get(0).localPosts.addAll(newPostItem.localPosts);
                    }

                    feedAdapter.notifyItemChanged(0);
                }
            } else {
                // Without an existing row, a non-null newPostItem is put at the top. A null one
                // leaves the list untouched.
                if (newPostItem != null) {
                    feedItems.add(0,newPostItem);
                    feedAdapter.notifyAllChanged();
                }
            }
        }
    }

    /**
     * Same list test as onPostInserted but without the square case. It refreshes and jumps to the
     * top so the new post's row is in view.
     */
    public void onNewPostReady(NewPostEvent param) {
        if (feedConfig.getUid() == 0 || feedConfig.getUid() == UserSession.getUid() && feedConfig.isShowToolbar()) {
            if (feedAdapter != null) {
                feedAdapter.notifyAllChanged();
            }

            try {
                feedRecyclerView.scrollToPosition(0);
            } catch (Exception e) {
                Logger3.exception(e);
            }
        }
    }

    /**
     * An empty or null list is ignored, so the current items stay. The height update is always
     * posted, but the adapter is only notified while resumed.
     */
    public void replaceItems(List<FeedItem> feeds) {
        if (CollectionUtils.isNotEmpty(feeds)) {
            feedItems.clear();
            feedItems.addAll(feeds);
            manager.post(this::updateHeightAfterSet);
            if (resumed) {
                feedAdapter.notifyAllChanged();
            }
        }
    }

    public void insertNewFeed(FeedInfoModel feedInfoModel) {
        try {

            // One shared item is filled for every call. After its first insertion feedItems
            // already contains it, so later calls only swap its feed info and refresh.
            if (newFeedItem == null) {
                newFeedItem = new FeedItem();
            }
            newFeedItem.setFeedInfo(feedInfoModel);

            // Video posts get type 1 and are marked visible at once. Others get type 0, and their
            // earlier video visibility is left as it was.
            if (FeedTypeUtils.isVideo(feedInfoModel.getDynamicType())) {
                newFeedItem.type = 1;
                newFeedItem.setVideoVisibility(View.VISIBLE);
            } else {
                newFeedItem.type = 0;
            }

            if (!feedItems.contains(newFeedItem)) {

                int index = 0;
                // The new post goes under the type 9 own-post row when that row is first, so
                // pending posts stay on top. Otherwise it goes to index 0.
                if (feedItems.size() > 0 && feedItems.get(0).getType() == 9) {
                    index = 1;
                }
                feedItems.add(index, newFeedItem);
            }
            feedAdapter.notifyAllChanged();
            manager.post(this::updateHeightAfterInsert);
        } catch (Exception e) {
            Logger3.exception(e);
        }
    }

    /**
     * Hands the region codes to the filter bar. filterHolder exists only for square lists (type
     * 2), so other lists ignore the response.
     */
    public void onRegionCodesLoaded(DynamicSquareReginoCodeList.Response response) {
        if (response == null) {
            return;
        }
        try {
            if (null != filterHolder) {
                filterHolder.setRegionCodeList(new ArrayList<>(response.getRegionCodeListList()));
            }
        } catch (Exception e) {
            Logger3.exception(e);
        }
    }

    public void showMoreMenu(FeedItem feedItem) {
        try {
            // Items without feed info or a user cannot be acted on, so no menu opens for them.
            if (feedItem == null || feedItem.getFeedInfo() == null || feedItem.getFeedInfo().getUserInfo() == null) {
                return;
            }

            // The listener captures feedItem, so the chosen action applies to the row that opened
            // the dialog even if the list changes meanwhile.
            FeedMoreMenuDialogFragment dialog = FeedMoreMenuDialogFragment.Companion.newInstance(feedItem.getFeedInfo());
            dialog.setOnMoreMenuItemClickListener(actionId -> {
                onMoreMenuAction(feedItem, actionId);
            });
            dialog.show(manager.getContext().getSupportFragmentManager());
        } catch (Exception e) {
            Logger3.exception(e);
        }
    }

    /**
     * Handles the locally stored posts when a list request has failed.
     */
    public void onLocalPublishList(List<FeedPublishLocalModel> dbDraft) {
        // With items already shown, only the drafts in an existing first-position type 9 row are
        // replaced. The network error toast is shown and nothing else changes.
        if (!RtlUtils.isEmpty(feedItems)) {
            if (RtlUtils.isNotEmpty(dbDraft) &&
                    (feedConfig.getUid() == 0 || feedConfig.getUid() == UserSession.getUid() && feedConfig.isShowToolbar() || feedConfig.getType() == 2)
                    && feedItems.get(0).type == 9) {

                feedItems.get(0).localPosts.clear();
                feedItems.get(0).localPosts.addAll(dbDraft);
            }
            manager.showToastSys(R.string.net_error);
            return;
        }
        if (feedConfig != null) {
            // Parsed as (non-square and uid 0) or (own list with toolbar). Those lists get an
            // own-post row, when drafts exist, followed by a placeholder. Other lists show the
            // no-feed layout or the empty view.
            if (feedConfig.getType() != 2 && feedConfig.getUid() == 0 || feedConfig.getUid() == UserSession.getUid() && feedConfig.isShowToolbar()) {
                FeedItem feedMyPostItem = null;
                if (RtlUtils.isNotEmpty(dbDraft)) {
                    feedMyPostItem = new FeedItem();
                    feedMyPostItem.type = 9;
                    feedMyPostItem.localPosts = dbDraft;
                    feedItems.add(0, feedMyPostItem);
                }

                feedItems.add(createPlaceholder());
                feedAdapter.notifyAllChanged();
            } else if (feedConfig.hasNoFeedLayout()) {
                noFeedLayout.setVisibility(View.VISIBLE);
            } else {
                emptyView.showEmpty();
            }
        } else {
            emptyView.showEmpty();
        }
    }

    /**
     * Shows or hides the recommended-users panel. onRecommendUsersLoaded shows it, and a
     * first-page list or a completed request hides it.
     */
    public void setLoadingVisible(boolean isVisable) {
        if (isVisable) {
            recommendView.setVisibility(View.VISIBLE);
        } else {
            recommendView.setVisibility(View.GONE);
        }
    }

    /**
     * Skips when the last item is already type 6, so repeated calls on a list ending in a footer
     * add nothing. An empty list always gets one.
     */
    public void addFooter() {
        if(CollectionUtils.isNotEmpty(feedItems)) {
            List<FeedItem> feeds = feedItems;
            if(feeds.get(feeds.size() - 1).getType() == 6) {
                return;
            }
        }
        FeedItem footerData = FeedItem.createFooter();
        feedItems.add(footerData);
        feedAdapter.notifyAllChanged();
    }

    /**
     * Opens the publish popup only for a signed-in user. needLogin returning true ends here.
     */
    public void openPublish() {
        if (LoginGuard.needLogin(manager.getContext())) {
            return;
        }

        // The helper is created on first use and kept. onPublishEvent, onRequestPermissionsResult
        // and onActivityResult forward to it only once it exists.
        if (null == publishHelper) {
            publishHelper = new FeedPublishHelper(manager, feedConfig, view);
        }
        publishHelper.show();
    }

    /**
     * Sends message 6 with the uids of the selected recommended users. Nothing is sent when
     * recommendUsers is empty or none are selected.
     */
    public void onAttentionClick() {
        EventTracker.onEvent(manager.getContext(), "feed_recommended_users_attention_click");

        if (CollectionUtils.isEmpty(getSelectedUserIds())) {
            return;
        }

        manager.sendMessage(manager.obtainMessage(6, getSelectedUserIds()));
    }

    /**
     * Does nothing when the list is already empty or the adapter does not exist yet.
     */
    public final void clearItems() {
        if (CollectionUtils.isNotEmpty(feedItems) && feedAdapter != null) {
            feedItems.clear();
            feedAdapter.notifyAllChanged();
        }
    }

    public void shieldFeed(FeedItem feedItem) {
        // A post with no rid and dynamicId 0 is treated as local only and removed without a
        // request. Otherwise message 37 asks for shielding, and onShieldResult removes it when the
        // answer comes.
        if (feedItem.getFeedInfo().getRid() == null && feedItem.getFeedInfo().getDynamicId() == 0L) {
            feedItems.remove(feedItem);
            feedAdapter.notifyAllChanged();
            return;
        }
        manager.sendMessage(manager.obtainMessage(37, feedItem.getFeedInfo().getRid()));
    }

    /**
     * Deletes the stored copy on a background thread while the list is updated here. The list
     * change does not wait for the database.
     */
    public void removeFeedById(long rid) {
        AppExecutors.getInstance().executeOnBackgroundThread(() -> {
            deleteFeedInfoById(rid);
        });

        Iterator<FeedItem> iterator = feedItems.iterator();
        while (iterator.hasNext()) {
            FeedItem item = iterator.next();
            if (item.getFeedInfo() == null) {
                continue;
            }
            // Only the first item with this rid is removed. Playback is then rechecked because the
            // visible item may have shifted.
            if (item.getFeedInfo().getRid() == rid) {
                iterator.remove();
                Logger3.debug(logTag, "删除回调  列表找到 且已删除");
                feedAdapter.notifyAllChanged();
                playVisibleVideo();
                break;
            }
        }

        // Tidies what is left after the removal. A lone type 6 item is dropped. A type 7 item that
        // has reached the top gets a placeholder above it, or below the own-post row when that row
        // is first.
        if (CollectionUtils.isNotEmpty(feedItems)) {
            if (feedItems.size() == 1) {
                if (feedItems.get(0).getType() == 6) {
                    feedItems.remove(0);
                    feedAdapter.notifyAllChanged();
                }
            } else {
                if (feedItems.get(0).getType() == 7) {
                    feedItems.add(0, createPlaceholder());

                    feedAdapter.notifyAllChanged();
                } else if (feedItems.get(0).getType() == 9 && feedItems.get(1).getType() == 7) {
                    feedItems.add(1, createPlaceholder());
                }
            }
        }

        // An emptied list triggers a full refresh with the spinner showing, so the screen does not
        // stay blank.
        if(CollectionUtils.isEmpty(feedItems)) {
            showRefreshing();
            refresh();
        }

    }

    /**
     * Loads by id and deletes only if a row exists. Any database exception is logged and
     * swallowed.
     */
    public static void deleteFeedInfoById(long feedId) {
        try {
            FeedInfoModelDao feedInfoModelDao = AppDatabaseHolder.getSession().getFeedInfoModelDao();
            FeedInfoModel feedInfoModel = (FeedInfoModel) feedInfoModelDao.load(feedId);
            if (feedInfoModel != null) {
                feedInfoModelDao.delete(feedInfoModel);
            }
        } catch (Exception e) {
            Logger3.exception(e);
        }
    }

    /**
     * No selection disables the button. Selecting every recommended user switches its text to
     * attention_all; any partial selection shows finish.
     */
    public void updateAttentionButton() {
        if (CollectionUtils.isEmpty(getSelectedUserIds())) {
            attentionButton.setText(R.string.finish);
            attentionButton.setEnabled(false);
        } else {

            if (getSelectedUserIds().size() == recommendUsers.size()) {
                attentionButton.setText(R.string.attention_all);
            } else {
                attentionButton.setText(R.string.finish);
            }
            attentionButton.setEnabled(true);
        }
    }

    /**
     * Publishes the height a parent should give this list through FeedHeightEvent.
     */
    public final void updateFeedHeight() {
        // An empty list asks for a fixed 300 dp, converted to pixels for the current screen
        // density.
        if (feedItems == null || feedItems.size() == 0) {
            EventBusHelper.post(new FeedHeightEvent(PixelUtils.dip2px(manager.getContext(), 300)));
            return;
        }
        //列表中就 1 2 个  item
        if (feedItems.size() < 3) {
            if (layoutManager != null) {
                boolean isPic = false;
                if (feedItems.size() > 0 && feedItems.get(0) != null
                        && feedItems.get(0).feedInfo != null
                        && feedItems.get(0).feedInfo.getContent() != null
                        && CollectionUtils.isNotEmpty(feedItems.get(0).feedInfo.getContent().getResourceUrls())
                        && !TextUtils.isEmpty(feedItems.get(0).feedInfo.getContent().getResourceUrls().get(0))) {
                    isPic = true;
                }

                //是图片
                if (isPic) {
                    EventBusHelper.post(new FeedHeightEvent(ViewGroup.LayoutParams.MATCH_PARENT));
                } else { //是文字
                    EventBusHelper.post(new FeedHeightEvent(layoutManager.getHeight()));
                }

            } else {
                EventBusHelper.post(new FeedHeightEvent(ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            EventBusHelper.post(new FeedHeightEvent(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Walks every adapter position, but only holders currently laid out are found. Off-screen
     * positions return null and are only logged.
     */
    public final void stopVideos() {
        try {
            for (int i = 0; i < feedAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder view = feedRecyclerView.findViewHolderForLayoutPosition(i);
                if (view != null && view instanceof FeedVideoHolder) {
                    Logger3.debug(logTag, "onDestroy.i=" + i + ",FeedVideoHolder.stop=" + view);
                    ((FeedVideoHolder) view).stop();
                } else {
                    Logger3.debug(logTag, "onDestroy.i=" + i + ",stop=" + view);
                }
            }
        } catch (Exception e) {
            Logger3.exception(e);
        }
    }

    /**
     * Placeholder type follows the configured user: 10 when uid is 0, 11 for any other uid.
     */
    public final FeedItem createPlaceholder() {
        FeedItem placeholder = new FeedItem();
        placeholder.type = feedConfig.getUid() == 0 ? 10 : 11;
        return placeholder;
    }

    /**
     * Returns null when there are no recommended users and an empty list when none are selected.
     * Callers test both with CollectionUtils.isEmpty.
     */
    public List<Long> getSelectedUserIds() {
        if (CollectionUtils.isNotEmpty(recommendUsers)) {
            List<Long> selectedIds = new ArrayList<>();
            for (FeedUserModel model : recommendUsers) {
                if (model.isSelected()) {
                    selectedIds.add(model.getUid());
                }
            }
            return selectedIds;
        } else {
            return null;
        }

    }

    /**
     * Scrolls instantly without animation. Only a true argument also reloads.
     */
    public void backTop(boolean refresh) {
        feedRecyclerView.scrollToPosition(0);
        if (refresh) {
            refresh();
        }
    }

    /**
     * Returns true only in the visible-and-resumed case with no adapter yet. The refresh and the
     * stop paths both return false.
     */
    public final boolean checkParentVisible() {
            if (parentVisible && resumed) {
                if (feedAdapter == null) {
                    return true;
                }

                feedAdapter.notifyAllChanged();
            } else {
                stopVideos();
            }
            return false;

    }

    /**
     * Position stored on the first item whose video is marked visible, or -1 when none is.
     * Positions are written only by playVisibleVideo, so items added since then carry whatever
     * position they had before.
     */
    public int getVisiablePosition() {
        for (FeedItem item : feedItems) {
            if (item.getVideoVisibility() == View.VISIBLE) {
                return item.getPosition();
            }
        }
        return -1;
    }

    /**
     * Requests the next square page once. Further calls are ignored until stopRefresh clears
     * loading.
     */
    public void loadMore() {
        if (!loading) {
            loading = true;
            requestSquareList(++pageIndex);
        }
    }

    @Override
    public void initViews() {

        EventTracker.onEvent(manager.getContext(), "feed_list_show");
        // In square-only builds the publish button is hidden, but the toolbar and filter setup
        // below still run.
        if (DebugUtils.isSquareOnly()) {
            ((Button) view.findViewById(R.id.publishBtn)).setVisibility(View.GONE);
        }
        // The toolbar's centre click comes back to onClicked as R.id.toolbar_title, which scrolls
        // to the top and refreshes.
        if (null != feedConfig && feedConfig.isShowToolbar()) {
            try {
                toolBar = new UpToolBar(view, manager.getContext(), feedConfig.getToolbarStyle());

                if (DebugUtils.isSquareOnly()) {
                    toolBar.setTitleRes(R.string.square);
                } else {
                    toolBar.setTitleRes(R.string.friends_feed_title);
                }
                toolBar.setCenterClickListener(this);
            } catch (Exception e) {
                Logger3.exception(e);
            }
            view.findViewById(R.id.publishLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.publishBtn).setOnClickListener(this);
        } else {
            view.findViewById(R.id.feedToolBar).setVisibility(View.GONE);
        }

        // Square lists get the publish icon and a FeedFilterConfig shared by the filter bars and,
        // later, the adapter. For other lists filterConfig stays null, and refresh() falls back to
        // requestFeedList.
        if (null != feedConfig && feedConfig.getType() == 2) {
            view.findViewById(R.id.publishIcon).setVisibility(View.VISIBLE);
            view.findViewById(R.id.publishIcon).setOnClickListener(this);
            filterConfig = new FeedFilterConfig();

            filterHolder = new FeedFilterHolder(manager, filterConfig);
            filterHolder.initViews(view);

            if (DebugUtils.isNearbyEnabled()) {
                // This local shadows the filterHolder field, so the field keeps pointing at the
                // FeedFilterHolder that onRegionCodesLoaded feeds.
                FeedTopFilterHolder filterHolder = new FeedTopFilterHolder(manager, filterConfig);
                filterHolder.initViews(view);
            }
        }

        // Reads the hint flag before any page can arrive, since setData decides from
        // showDoubleClickHint whether to attach the hint.
        if (prefs != null) {
            showDoubleClickHint = prefs.getBoolean(doubleClickKey, true);
        }

        noFeedLayout = (LinearLayout) view.findViewById(R.id.profileNoFeed);
        emptyView = new EmptyViewHolder(view, manager);
        feedRecyclerView = (RecyclerView) view.findViewById(R.id.rvFeed);
        feedRecyclerView.setTag("profileScrollView");
        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.rvRecomond);
        attentionButton = (Button) view.findViewById(R.id.btnAttention);
        recommendView = view.findViewById(R.id.recomondView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        shareDialog = new FeedShareDialog(manager, view);
        shareDialog.setShareItemListener(shareItemListener);

        // The empty-state text depends on the list: square or uid 0 list, the signed-in user's own
        // list, or anyone else's list.
        if (null != feedConfig && feedConfig.getUid() == 0) {
            if (feedConfig.getType() == 2) {
                emptyView.setEmptyText(R.string.no_dynamic_data);
            } else {
                emptyView.setEmptyText(R.string.feed_empty_follow);
            }
        } else if (null != feedConfig && feedConfig.getUid() == UserSession.getUid()) {
            if (feedConfig.hasNoFeedLayout()) {
                emptyView.disable();
                noFeedLayout.setVisibility(View.VISIBLE);
            } else {
                noFeedLayout.setVisibility(View.GONE);
                emptyView.setEmptyText(R.string.feed_empty_self);
            }
            if (null != toolBar) {
                toolBar.setTitleRes(R.string.feed_myself_title);
            }
        } else {
            emptyView.setEmptyText(R.string.feed_empty_friends);
        }

        //设置下拉的颜色
        refreshLayout.setColorSchemeColors(getColor(R.color.colorPrimary));
        // Pull-to-refresh works only when the config allows it. A null config disables it.
        refreshLayout.setEnabled(feedConfig != null && feedConfig.isRefreshEnabled());
        refreshLayout.setOnRefreshListener(refreshListener);

        // The adapter is created after the filter setup because it takes filterConfig, which is
        // null for non-square lists.
        feedItems = new ArrayList<>();
        feedAdapter = new FeedAdapter(filterConfig, (ArrayList<FeedItem>) feedItems, manager, 0);

        layoutManager = new WrapContentLinearLayoutManager(manager.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        feedRecyclerView.setLayoutManager(layoutManager);
        feedRecyclerView.setAdapter(feedAdapter);
        // Only in main-page use with the nearby option is the adapter told it sits in the main
        // page.
        if (DebugUtils.isNearbyEnabled() && manager.getContext() instanceof MainActivity) {
            feedAdapter.setInMainPage(true);
        }

        // Removing before adding keeps a single registration if initViews runs more than once on
        // this page.
        feedRecyclerView.removeOnScrollListener(scrollListener);

        feedRecyclerView.addOnScrollListener(scrollListener);

        attentionButton.setOnClickListener(this);
    }

    /**
     * When this item is the visible video and its holder is on screen, only that holder's action
     * views are updated. Every other case refreshes the whole adapter.
     */
    public void refreshItemView(FeedItem item) {
        if (item.getVideoVisibility() == View.VISIBLE &&
                feedRecyclerView.findViewHolderForAdapterPosition(item.getPosition()) instanceof FeedVideoHolder) {
            ((FeedVideoHolder) feedRecyclerView.findViewHolderForAdapterPosition(item.getPosition())).updateActionViews();
        } else {
            feedAdapter.notifyAllChanged();
        }
    }

    public void onPublishEvent(PublishEvent event) {
        if (null != publishHelper) {
            publishHelper.onEvent(event);
        }
    }

    /**
     * Updates the comment count on the first item whose rid matches. The other items are left
     * alone.
     */
    public void onCommentCountUpdated(CommentCountEvent commentEvent) {
        if (CollectionUtils.isNotEmpty(feedItems) && commentEvent != null) {
            for (FeedItem item : feedItems) {
                if (item.getFeedInfo() == null) {
                    continue;
                }
                if (item.getFeedInfo().getRid() == commentEvent.getRid()) {
                    item.getFeedInfo().setCommentNum(commentEvent.getCommentNum());
                    Logger3.debug(logTag, "评论 更新了数量" + commentEvent.getCommentNum());
                    feedAdapter.notifyAllChanged();
                    break;
                }
            }
        }
    }

    /**
     * On success, the deleted rid is removed from feedItems and also from videoModels, so
     * preloading stops offering it.
     */
    public void onDeleteResponse(DeleteResult event) {
        Logger3.debug(logTag, "删除回调 " + event.getRid());
        if (CollectionUtils.isNotEmpty(feedItems) && ResultResponse.Code.SC_SUCCESS == event.getCode()) {
            removeFeedById(event.getRid());
        }
        if(ResultResponse.Code.SC_SUCCESS == event.getCode() && RtlUtils.isNotEmpty(videoModels)) {
            for (int i = 0; i < videoModels.size(); i++) {
            if (videoModels.get(i).getRid() == event.getRid()) {
                videoModels.remove(videoModels.get(i));
                break;
            }
        }
        }

    }

    /**
     * The recommendation panel is hidden whatever the outcome. Only a successful answer reloads
     * the list.
     */
    public void onRequestCompleted(ResponseBaseModel data) {

        setLoadingVisible(false);
        if (data != null && ResultResponse.Code.SC_SUCCESS == data.getCode()) {
            showRefreshing();
            refresh();
        }
    }

    /**
     * Finds the first item with the event's rid and updates it. Events for posts not in the list
     * are ignored.
     */
    public void onLikeResponse(LikeResult event) {
        Logger3.debug(logTag, "点赞返回 rid" + event.getRid() + " isliked " + event.isLiked() + " num " + event.getLikeNum() + " code " + event.getCode());
        if (CollectionUtils.isNotEmpty(feedItems)) {
            FeedItem feedItem = null;

            for (FeedItem item : feedItems) {
                if (item.getFeedInfo() == null) {
                    continue;
                }
                if (item.getFeedInfo().getRid() == event.getRid()) {
                    feedItem = item;
                    break;
                }
            }
            if (feedItem == null) {
                return;
            }
            // On success the server's liked state and count are copied in. On failure only the
            // liked flag is inverted, and likeNum keeps its current value.
            if (ResultResponse.Code.SC_SUCCESS == event.getCode()) {//点赞成功返回

                feedItem.getFeedInfo().setLiked(event.isLiked());
                feedItem.getFeedInfo().setLikeNum(event.getLikeNum());

            } else {//失败返回
                feedItem.getFeedInfo().setLiked(!feedItem.getFeedInfo().isLiked());
            }

            Logger3.debug(logTag, "点赞列表找到位置且已更新界面");
            refreshItemView(feedItem);
        }
    }

    /**
     * The attention button and the two publish controls each act on their own. The toolbar title
     * case runs into default, which does nothing more.
     */
    @Override
    public void onClicked(View v) {
        super.onClicked(v);
        switch (v.getId()) {
            case R.id.btnAttention: {
                onAttentionClick();
            }
            break;
            case R.id.publishBtn:
            case R.id.publishIcon: {
                openPublish();
            }
            break;
            case  R.id.toolbar_title: {
                scrollToTopAndRefresh();
            }
            default:
                break;
        }
    }

    public void onDeleteHint(ResultResponse.Code code) {
        if (ResultResponse.Code.SC_SUCCESS == code) {
            showToastShort(R.string.feed_delete_success);
        } else {
            showToastShort(R.string.feed_delete_fail);
        }
    }

    /**
     * Videos are stopped after the base class teardown. stopVideos catches its own exceptions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVideos();
    }

    /**
     * Clearing resumed makes setData and replaceItems stop notifying the adapter until onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        stopVideos();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (null != publishHelper) {
            publishHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The camera's answer to the publish popup's take-photo button, for this list's feed (its config's user). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // feedConfig.getUserId() is bundled with the camera result, so the helper knows which feed
        // the photo is for.
        if (null != publishHelper) {
            publishHelper.onActivityResult(new ActivityResultData(requestCode, resultCode, data, feedConfig.getUserId()));
        }
    }

    /**
     * playVisibleVideo returning true means the visible item did not change and its holder was
     * asked to play. The adapter is then refreshed once more.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (playVisibleVideo()) {
            feedAdapter.notifyAllChanged();
        }

        // With the nearby option on, a change of signed-in user since the last resume reloads the
        // list.
        if (DebugUtils.isNearbyEnabled()) {
            checkUserChanged();
        }
    }

    public void onShareUrlResponse(ShareUrlInfo result) {

        // The response is cached before the checks, so a later share() of the same post can reuse
        // it even if this call returns early.
        this.shareResponse = result;
        if (shareModel == null || result == null) {
            return;
        }

        // The URL for the chosen channel comes from the response. When it is empty, the target's
        // own share model supplies it: the Facebook URL for that channel, the general URL
        // otherwise.
        String shareUrl = result.getShareUrl(shareModel.getChannel());
        if (TextUtils.isEmpty(shareUrl)) {
            if (shareModel.getChannel() == PP_SHARE_CHANNEL.FACEBOOK) {
                shareUrl = shareTarget.getShareModel().getFacebookShareUrl();
            } else {
                shareUrl = shareTarget.getShareModel().getShareUrl();
            }
        }

        // For the two build variants, the share host in the URL is swapped for another one. The
        // other builds keep the URL as received.
        if (!TextUtils.isEmpty(shareUrl)) {
            Logger3.print("onShareUrlResponse old url = " + shareUrl);
            if (BuildFlavor.isVariantA()) {
                shareUrl = shareUrl.replace("share.first-host.example", "share.second-host.example");
            } else if (DebugUtils.isVariantB()) {
                shareUrl = shareUrl.replace("share.first-host.example", "share.third-host.example");
            }
            Logger3.print("onShareUrlResponse new url = " + shareUrl);
        }

        Logger3.debug(logTag, " channel " + shareModel.getChannel()
                + "\n title " + shareTarget.getShareModel().getTitle()
                + "\n desc " + shareTarget.getShareModel().getDesc()
                + "\n facebookurl " + shareTarget.getShareModel().getFacebookShareUrl()
                + "\n shareurl " + shareTarget.getShareModel().getShareUrl()
                + "\n image " + shareTarget.getShareImageUrl(shareModel.getChannel())
                + "\nvideo "+ FeedTypeUtils.getVideoUrl(shareTarget));
        // Title and description come from the response, while the image and video URLs come from
        // shareTarget. The share therefore needs shareTarget to still be set when the response
        // arrives.
        LiveUtils.share(manager, shareModel.getChannel(), result.getTitle(), result.getDesc(), shareUrl, shareTarget.getShareImageUrl(shareModel.getChannel()), FeedTypeUtils.getVideoUrl(shareTarget), new ShareCallback() {
            @Override
            public void onResult(PP_SHARE_CHANNEL share_platform) {
                // Success shows a toast and reports the share with message 16, carrying
                // shareTarget's rid and getM1 value. It then clears shareTarget, so a second
                // callback for the same share would fail on the null target.
                getShareToastManager(FeedListPage.this).showToastSys(R.string.share_success);

                getShareSender(FeedListPage.this).sendMessage(getShareManager(FeedListPage.this).obtainMessage(16,
                        DynamicShare.Request.newBuilder()
                                .setRid(getShareTarget(FeedListPage.this).getRid())
                                .setAb(getShareTarget(FeedListPage.this).getM1())
                                .build()));
                setShareTarget(FeedListPage.this,null);
            }

            @Override
            public void onCancel(PP_SHARE_CHANNEL share_platform) {
            }

            @Override
            public void onError(PP_SHARE_CHANNEL share_platform, Throwable throwable) {
                // Cancel does nothing. An error only shows a toast and leaves shareTarget set, so
                // the user can pick another channel.
                getShareErrorManager(FeedListPage.this).showToastSys(R.string.live_share_error);
            }
        }, UserSession.getShareExtra());
    }

    /**
     * Marks every item's video as hidden, so no item counts as visible until playVisibleVideo runs
     * again.
     */
    public void onStop() {
        if (CollectionUtils.isNotEmpty(feedItems)) {
            for (FeedItem item : feedItems) {
                item.setVideoVisibility(View.GONE);
            }
            feedAdapter.notifyAllChanged();
        }
    }

    /**
     * Applies a list response from any of the request paths.
     */
    public void onFeedListResponse(FeedListResult result) {
        // Runs first so that requesting and loading are released whatever the result. Otherwise
        // scrolling could never ask for another page.
        stopRefresh();

        if (result == null) {
            return;
        }
        if (ResultResponse.Code.SC_SUCCESS == result.getCode()) {
            if (null != feedConfig && feedConfig.hasNoFeedLayout()) {
                noFeedLayout.setVisibility(View.GONE);
            } else {
                emptyView.hideEmpty();
            }
            Logger3.debug(logTag, "rid " + result.getRid() + " totalCount " + result.getTotalCount()+" pageIndex "+result.getPageIndex());
            // A result rid of 0 marks the first page. Only that page sets totalCount, and it posts
            // PageEvent(0) while FirstPartakeTipGate is in state 0.
            if (result.getRid() == 0) {
                totalCount = result.getTotalCount();
                if (FirstPartakeTipGate.getState() == 0) {
                    EventBusHelper.post(new PageEvent(0));
                }
            }
            if (CollectionUtils.isNotEmpty(result.getModels())) {
                Logger3.debug(logTag, "onlist response size " + result.getModels().size() + " lastone " + result.getModels().get(result.getModels().size() - 1).getRid() + " last rid " + lastRid);
                if (result.getRid() == 0) {
                    setLoadingVisible(false);
                }
                setData(result);

                // A non-square uid 0 list with fewer than 10 items in total sends message 25 after
                // the items are set, and onScrolled stops paging for it. Every other list drops
                // listResult.
                if (feedConfig != null && feedConfig.getType() != 2 && feedConfig.getUid() == 0 && totalCount < 10) {
                    manager.sendEmptyMessage(25);
                } else {
                    listResult = null;
                }
            } else {
                //刷新时返回空数据  需要加入recommend item
                if (null != feedConfig && result.getRid() == 0 && result.getPageIndex()==1) {
                    if (feedConfig.getUid() == 0 || feedConfig.getUid() == UserSession.getUid() && feedConfig.isShowToolbar()) {
                        clearItems();
                        if (feedConfig.getUid() == 0 && feedConfig.getType() != 2) {
                            totalCount = 0;
                            manager.sendEmptyMessage(25);
                        }
                    }

                    setData(result);
                } else if (!footerAdded) {
                    addFooter();
                    footerAdded = true;
                }
            }
        } else if (ResultResponse.Code.SC_DYNAMIC_EMPTY_NEED_GET_RECOMMEND_ANCHOR == result.getCode()) {
            clearItems();

            if (CollectionUtils.isNotEmpty(result.getModels())) {
                Logger3.debug(logTag, "onlist response size " + result.getModels().size() + " lastone " + result.getModels().get(result.getModels().size() - 1).getRid() + " last rid " + lastRid);
                if (result.getRid() == 0) {
                    setLoadingVisible(false);

                    if (null != feedConfig && feedConfig.hasNoFeedLayout()) {
                        noFeedLayout.setVisibility(View.GONE);
                    } else {
                        emptyView.hideEmpty();
                    }
                    if (FirstPartakeTipGate.getState() == 0) {
                        EventBusHelper.post(new PageEvent(0));
                    }
                }
                setData(result);
            } else {
                if (null != feedConfig && feedConfig.hasNoFeedLayout()) {
                    noFeedLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyView.showEmpty();
                }
            }

            manager.sendMessage(manager.obtainMessage(2));
        } else if (CollectionUtils.isEmpty(feedItems)) {
            setData(result);
        } else {
            showToastShort(R.string.feed_list_error);
        }
    }

    /**
     * curIndex is an adapter position, mapped into videoModels by indexOf. At index 0, entry 1 is
     * preloaded when there are at least two videos; at the last index, the previous entry;
     * otherwise both neighbours, so with 5 videos and index 2 it preloads entries 1 and 3. A -1
     * from playVisibleVideo throws in get and is only logged.
     */
    public final void preloadNearBy(int curIndex) {
        try {
            if (RtlUtils.isEmpty(videoModels) || feedItems.size() <= curIndex) {
                return;
            }
            FeedItem curFeed = feedItems.get(curIndex);
            if (curFeed != null && curFeed.getFeedInfo() != null) {
                int cmpIndex = videoModels.indexOf(curFeed.getFeedInfo());
                if (cmpIndex < 0) {
                    return;
                }
                if (cmpIndex == 0) {
                    if (videoModels.size() > 1) {
                        preloadVideo(videoModels.get(1));
                    }
                } else if (cmpIndex == videoModels.size() - 1) {
                    preloadVideo(videoModels.get(cmpIndex - 1));
                } else {
                    preloadVideo(videoModels.get(cmpIndex - 1));
                    if (videoModels.size() > cmpIndex + 1) {
                        preloadVideo(videoModels.get(cmpIndex + 1));
                    }
                }
            }
        } catch (Exception e) {
            Logger3.exception(e);
        }
    }

    /**
     * Only video posts with at least one resource URL are preloaded, and only their first URL,
     * through the shared proxy cache.
     */
    public final void preloadVideo(FeedInfoModel model) {
        if (model != null && model.content != null
                && FeedTypeUtils.isVideo(model.getDynamicType())) {
            if (RtlUtils.isNotEmpty(model.content.getResourceUrls())) {
                HttpProxyCacheServerDelegate.INSTANCE.preload(model.content.getResourceUrls().get(0));
            }
        }
    }

    /**
     * Square lists ignore publish results.
     */
    public void onPublishedResponse(PublishResult result) {

        if (null != feedConfig && feedConfig.getType() == 2) {
            return;
        }
        // A successful publish of a type that needsListRefresh reloads from the top. That happens
        // on the signed-in user's own list, or on any list when auto refresh is on in AppSettings.
        if ((ResultResponse.Code.SC_SUCCESS == result.getCode()) &&
                (FeedTypeUtils.needsListRefresh(result.getFeedInfo().getDynamicType())) &&
                (feedConfig.getUid() == UserSession.getUid() || AppSettings.isFeedAutoRefresh())) {
            scrollToTopAndRefresh();
        }
    }

    /**
     * Only a successful answer with at least one user shows the panel. Empty or failed answers
     * leave it as it was.
     */
    public void onRecommendUsersLoaded(RecommendUsersResult result) {
        if (result != null && ResultResponse.Code.SC_SUCCESS == result.getCode()) {
            if (CollectionUtils.isNotEmpty(result.getModelList())) {
                EventTracker.onEvent(manager.getContext(), "feed_recommended_users_show");

                setLoadingVisible(true);
                recommendUsers = result.getModelList();
                FeedRecommendAdapter recommendAdapter = new FeedRecommendAdapter(recommendUsers, manager);
                // Recommended users are laid out three per row. The button state is computed right
                // after, since nothing is selected yet.
                WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(manager.getContext(), 3);
                recommendRecyclerView.setLayoutManager(gridLayoutManager);
                recommendRecyclerView.setAdapter(recommendAdapter);
                updateAttentionButton();
            }
        }
    }

    /**
     * Sets the feed cursor back so the next requestFeedList or requestFocusList starts from the
     * first page.
     */
    public void resetLastRid() {
        lastRid = 0;
    }

    public void refresh() {
        Logger3.debug(logTag, "refresh");
        // Reset first so that an empty later page after this refresh can add its footer again.
        footerAdded = false;

        // Square lists load page 1 unless the filter has switched away from the square. Focus
        // loads from rid 0, nearby from page 1, and anything else, including a null filterConfig,
        // loads the configured user's feed.
        if (feedConfig != null && feedConfig.getType() == 2 && (filterConfig == null || filterConfig.isRequestSquare())) {
            Logger3.debug(logTag, "refresh requestSquareList");
            requestSquareList(1);
        } else {
            if (filterConfig != null && filterConfig.isRequestFocus()) {
                Logger3.debug(logTag, "refresh requestFeedList");
                requestFocusList(0);
            } else if (filterConfig != null && filterConfig.isRequestNearby()) {
                Logger3.debug(logTag, "refresh requestNearbyList");
                requestNearbyList(1);
            } else {
                requestFeedList(0);
            }
        }
    }

    public final void requestNextPageData() {
        if (!requesting) {
            // Asks for more only when fewer than 3 items lie beyond the last visible one. With 20
            // items and position 18 visible the gap is 2 and a request goes out; at position 16
            // the gap is 4 and nothing happens.
            if (feedItems.size() - layoutManager.findLastVisibleItemPosition() < 3) {
                requesting = true;
                Logger3.debug(logTag, "request next page lastRid " + lastRid + " uid " + feedConfig.getUid());
                showRefreshing();
                // Square and nearby requests pre-increment pageIndex before sending. Feed and
                // focus requests reuse lastRid from the previous response.
                if (null != feedConfig && feedConfig.getType() == 2 && (filterConfig == null || filterConfig.isRequestSquare())) {
                    requestSquareList(++pageIndex);
                } else {
                    if (filterConfig != null && filterConfig.isRequestFocus()) {
                        requestFocusList(lastRid);
                    } else if (filterConfig != null && filterConfig.isRequestNearby()) {
                        requestNearbyList(++pageIndex);
                    } else {
                        requestFeedList(lastRid);
                    }
                }
            }
        }
    }

    /**
     * Message 30 carrying the page number for the square list.
     */
    public void requestSquareList(int pageIndex) {
        manager.sendMessage(manager.obtainMessage(30, Integer.valueOf(pageIndex)));
    }

    /**
     * Message 36 carrying the page number for the nearby list.
     */
    public void requestNearbyList(int pageIndex) {
        manager.sendMessage(manager.obtainMessage(36, Integer.valueOf(pageIndex)));
    }

    /**
     * Chooses which item should play. The first visible item counts unless more than half of it is
     * scrolled away, in which case the next one does.
     */
    public boolean playVisibleVideo() {
        LinearLayoutManager llm = (LinearLayoutManager) feedRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
        View firstItem = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (firstItem != null) {
            int top = firstItem.getTop();
            int height = firstItem.getMeasuredHeight();
            // With height 400, a top of -300 gives |400 - 300| = 100, below 200, so the next item
            // is chosen; a top of -100 gives 300, which keeps the first. When no view is found the
            // position becomes -1, and every item is marked hidden.
            if (Math.abs(height - Math.abs(top)) < height / 2)
                firstVisibleItemPosition += 1;
        } else
            firstVisibleItemPosition = -1;

        Logger3.debug(logTag, "当前可见位置 " + getVisiablePosition() + " 找到的可见位置 " + firstVisibleItemPosition);
        // A change rewrites every item's position and marks only the chosen one visible. The
        // adapter is then refreshed and the neighbours are preloaded, and false is returned
        // without calling play.
        if (firstVisibleItemPosition != getVisiablePosition()) {
            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem item = feedItems.get(i);
                item.setPosition(i);
                if (item.getPosition() == firstVisibleItemPosition) {
                    item.setVideoVisibility(View.VISIBLE);
                } else {
                    item.setVideoVisibility(View.GONE);
                }
            }
            feedAdapter.notifyAllChanged();
            preloadNearBy(firstVisibleItemPosition);
            return false;
        } else {
            RecyclerView.ViewHolder viewHolder = feedRecyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            if (viewHolder != null && viewHolder instanceof FeedVideoHolder) {
                ((FeedVideoHolder) viewHolder).play();
            }
            // Unchanged means the same item stays chosen, and its holder, if it is a
            // FeedVideoHolder on screen, is told to play.
            return true;
        }
    }

    /**
     * These four wrappers all run updateFeedHeight and are used as posted method references after
     * list changes.
     */
    private void updateHeightAfterSet() {
        updateFeedHeight();
    }

    private void updateHeightAfterLoad() {
        updateFeedHeight();
    }

    private void updateHeightAfterInsert() {
        updateFeedHeight();
    }

    private void updateHeightAfterPublish() {
        updateFeedHeight();
    }

    public final void setData(FeedListResult result) {
        // The cursors are taken from every result, including empty pages, so the next request
        // continues from the server's position.
        pageIndex = result.getPageIndex();
        lastRid = result.getLastRid();
        List<FeedItem> feeds = result.getItems();

        // Only a first page (rid 0, page 1) replaces the list. All other pages drop a type 6
        // footer and append.
        if (result.getRid() == 0 && pageIndex == 1) {
            if (RtlUtils.isNotEmpty(feeds)) {
                feedItems.clear();
                // The first item of a new first page is marked visible, so a video at the top is
                // chosen without a scroll.
                feeds.get(0).setVideoVisibility(View.VISIBLE);
                if (showDoubleClickHint) {
                    feeds.get(0).setShowDoubleClickHint(true);

                    // prefs is created in the constructor. If it is null, the hint flag is only
                    // cleared in memory.
                    if (prefs != null) {
                        prefs.putBoolean(doubleClickKey, false);
                    }
                    showDoubleClickHint = false;
                    manager.removeCallbacks(preloadRunnable);
                    // Any earlier pending dismissal is removed before a new one is queued. The
                    // hint is therefore hidden 5000 ms after the latest first page that showed it.
                    manager.postDelayed(preloadRunnable, 5000);
                }

                // A list for a specific user with fewer than 10 items in total gets a footer right
                // away, since it will not page further.
                if (null != feedConfig && feedConfig.getUid() > 0 && totalCount < 10) {
                    feeds.add(FeedItem.createFooter());
                }
                // The posts still being published go first, on the lists that show them when empty.
                FeedItem myPostItem = result.getMyPostItem();
                if (myPostItem != null && (feedConfig.getUid() == 0 && feedConfig.getType() != 2 || feedConfig.getUid() == UserSession.getUid() && feedConfig.isShowToolbar())) {
                    feeds.add(0, myPostItem);
                }
            } else {
                // An empty first page on the own-post lists becomes the own-post row, if any, plus
                // a placeholder. Other lists keep the empty result and show the no-feed layout or
                // the empty view.
                if (feedConfig.getUid() == 0 && feedConfig.getType() != 2 || feedConfig.getUid() == UserSession.getUid() && feedConfig.isShowToolbar()) {
                    feeds = new ArrayList<>();

                    FeedItem myPostItem = result.getMyPostItem();
                    if (myPostItem != null) {
                        feeds.add(myPostItem);
                    }

                    feeds.add(createPlaceholder());
                }
                if (RtlUtils.isEmpty(feeds)) {
                    if (feedConfig.hasNoFeedLayout()) {
                        noFeedLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.showEmpty();
                    }
                }
            }
        } else {
            // Later pages drop one type 6 item before appending, so the footer does not end up in
            // the middle of the list.
            removeFooter();

        }

        if (DebugUtils.isNearbyEnabled()) {
            //附近
            if (null != filterConfig && filterConfig.isRequestNearby() && pageIndex == -1) {
                feedItems.clear();
            }
        }

        if (CollectionUtils.isNotEmpty(feeds)) {
            feedItems.addAll(feeds);
        }

        // While paused, the list changes without the adapter being told. onResume and
        // checkParentVisible refresh it later.
        if (resumed) {
            feedAdapter.notifyAllChanged();
        }

        if (RtlUtils.isNotEmpty(feeds)) {
            List<FeedInfoModel> loadVideos = new ArrayList<>();
            if (null == videoModels) {
                videoModels = new ArrayList<>();
            }

            // The video list restarts on a first non-square page or on square page 1. Other pages
            // only append.
            if ((result.getRid() == 0 && feedConfig.getType() != 2) || (feedConfig.getType() == 2 && pageIndex == 1))
                videoModels.clear();

            // Only type 1 items are videos here. New ones are added to videoModels and announced
            // in one LoadMoreVideoEvent, which is skipped when a page has no videos.
            for (int i = 0; i < feeds.size() ; i++){
                if (feeds.get(i).type == 1) {
                    videoModels.add(feeds.get(i).getFeedInfo());
                    loadVideos.add(feeds.get(i).getFeedInfo());
                }
            }
            if (loadVideos.size() > 0) {
                EventBusHelper.post(new LoadMoreVideoEvent(loadVideos));
            }
        }

        // The height update is posted after all list changes, so it sees the final item count.
        manager.post(this::updateHeightAfterPublish);
    }

    public void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    public FeedFilterConfig getFilterConfig() {
        return filterConfig;
    }

    public void notifyAdapter() {
        if (feedAdapter != null) {
            feedAdapter.notifyAllChanged();
        }
    }

    /**
     * Nothing happens when the channel cannot be used or no post has been chosen through
     * showSharePop.
     */
    public void share(LiveShareModel liveShareModel) {
        if (!LiveUtils.canShare(manager, liveShareModel.getChannel())) {
            return;
        }
        if (shareTarget == null) {
            return;
        }
        this.shareModel = liveShareModel;

        // A cached response for the same rid is reused directly. Otherwise message 20001 asks for
        // the share URLs, whose answer goes to onShareUrlResponse.
        if (shareResponse != null && shareResponse.getRequest().getRid() == shareTarget.getRid()) {
            onShareUrlResponse(shareResponse);
            return;
        }

        manager.sendMessage(manager.obtainMessage(20001, LiveUtils.buildShareUrlRequest(manager, shareTarget.getRid())));
    }

    /**
     * The post is stored before the dialog shows, since the channel listener reads it through
     * share().
     */
    public void showSharePop(FeedInfoModel feedInfoModel) {
        shareTarget = feedInfoModel;
        shareDialog.show();
    }

    /**
     * Releases both paging guards and stops the spinner. onFeedListResponse calls it before
     * looking at the result.
     */
    public void stopRefresh() {
        loading = false;
        requesting = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Updates the share count of the first item matching the request's rid, but only on a
     * successful answer.
     */
    public void onShareCountResponse(DynamicShareResponse result) {
        Logger3.debug(logTag, "分享返回 rid " + result.getRequest().getRid() + " num " + result.getShareNum());
        if (CollectionUtils.isNotEmpty(feedItems) && ResultResponse.Code.SC_SUCCESS == result.getCode()) {

            for (FeedItem item : feedItems) {
                if (item.getFeedInfo() == null) {
                    continue;
                }
                if (item.getFeedInfo().getRid() == result.getRequest().getRid()) {
                    item.getFeedInfo().setShareNum(result.getShareNum());
                    Logger3.debug(logTag, "分享 列表找到且更新了数量");
                    refreshItemView(item);
                    break;
                }
            }
        }
    }

    public void showReporstListDialog(FeedInfoModel feedInfo) {
        ReportDialogHelper.show(manager.context, new ReportDialogHelper.OnReportClickListener() {
            @Override
            public void onReportClick(DialogInterface dialog, int position) {
                // The report always carries dynamic type 3, and the clicked row's position becomes
                // the report type. It goes out as message 13.
                DynamicReport.Request request = DynamicReport.Request.newBuilder()
                        .setRid(feedInfo.getRid())
                        .setDynamicId(feedInfo.getDynamicId())
                        .setDynamicType(3)
                        .setAccessUid(feedInfo.getUserInfo().getUid())
                        .setReportType(position)
                        .build();

                getReportSender(FeedListPage.this).sendMessage(getReportManager(FeedListPage.this).obtainMessage(13, request));
            }
        });
    }

    /**
     * Despite its name, it only hides the double-click hint. setData posts it 5000 ms after
     * showing the hint.
     */
    public Runnable preloadRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDoubleClickHint();
        }
    };

    /**
     * Removes the shielded post from the list and from videoModels, as a delete does.
     */
    public void onShieldResult(long rid) {
        Logger3.debug(logTag, "onShieldResponse " + rid);
        removeFeedById(rid);

        if(RtlUtils.isNotEmpty(videoModels)) {
            for (int i = 0; i < videoModels.size(); i++) {
                if (videoModels.get(i).getRid() == rid) {
                    videoModels.remove(videoModels.get(i));
                    break;
                }
            }
        }
    }

    /**
     * Exceptions from the visibility check are logged, so a visibility change never fails its
     * caller.
     */
    public void updateParentVisible(boolean isVisibleToUser) {
        parentVisible = isVisibleToUser;
        try {
            checkParentVisible();
        } catch (Exception e) {
            Logger3.exception(e);
        }
    }

    /**
     * Jumps to the top before reloading, so the new first page is in view when it arrives.
     */
    public void scrollToTopAndRefresh() {
        feedRecyclerView.scrollToPosition(0);
        refresh();
        showRefreshing();
    }

    /**
     * follow response
     */
    public void onFollowResponse(FollowResult followRes) {
        try {
            // Only square lists show follow state. The first plain or video item by that user is
            // updated, and later items by the same user keep their old status.
            if (null != feedConfig && feedConfig.getType() == 2) {
                for (int i = 0; i < feedItems.size(); i++) {
                    FeedItem feedItem = feedItems.get(i);
                    if (feedItem.getType() == 0 ||
                            feedItem.getType() == 1) {
                        FeedInfoModel feedInfoModel = feedItems.get(i).getFeedInfo();
                        if (followRes.getUid() == feedInfoModel.getUserInfo().getUid()) {
                            feedInfoModel.setFollowStatus((followRes.isFollowed() ? 1 : 0));
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger3.exception(e);
        }
    }

    /**
     * 0 means no user has been recorded yet. The first checkUserChanged only stores the current
     * uid.
     */
    public long lastUserId = 0;

    /**
     * Later calls reload the list when the signed-in uid differs from the recorded one, and then
     * record the new uid.
     */
    public final void checkUserChanged() {
        if (lastUserId == 0) {
            lastUserId = UserSession.getUid();
            return;
        }
        if (lastUserId != UserSession.getUid()) {
            lastUserId = UserSession.getUid();
            refresh();
        }
    }

    /**
     * Reloads page 1 only while the filter is on nearby. Otherwise nothing happens.
     */
    public void refreshNearby() {
        Logger3.debug(logTag, "refresh nearby");
        if (filterConfig != null && filterConfig.isRequestNearby()) {
            requestNearbyList(1);
        }
    }

    /**
     * Clears the hint flag on the first item and hides the hint directly on its holder when that
     * holder is an on-screen FeedGeneralHolder. There is no adapter refresh.
     */
    public void dismissDoubleClickHint() {
        if (CollectionUtils.isNotEmpty(feedItems) && feedItems.get(0).isShowDoubleClickHint()) {
            feedItems.get(0).setShowDoubleClickHint(false);
            if (feedRecyclerView.getAdapter().getItemCount() > 0 &&
                    feedRecyclerView.findViewHolderForAdapterPosition(0) != null &&
                    feedRecyclerView.findViewHolderForAdapterPosition(0) instanceof FeedGeneralHolder) {
                FeedGeneralHolder holder = (FeedGeneralHolder) feedRecyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    holder.hideDoubleClickHint();
                }
            }
        }
    }

    public void confirmDelete(final FeedItem feedItem) {
        manager.showAlert(R.string.hint, R.string.feed_delete_hint, R.string.cancel, R.string.chat_action_delete, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // As in shieldFeed, a post with no rid and dynamicId 0 is removed locally. Others
                // send message 19 with a DynamicDelete request, and onDeleteResponse removes them
                // on success.
                if (feedItem.getFeedInfo().getRid() == null && feedItem.getFeedInfo().getDynamicId() == 0l) {
                    getFeedItems(FeedListPage.this).remove(feedItem);
                    getFeedAdapter(FeedListPage.this).notifyAllChanged();
                    return;
                }
                getDeleteSender(FeedListPage.this).sendMessage(getDeleteManager(FeedListPage.this).obtainMessage(19,
                        DynamicDelete.Request.newBuilder()
                                .setRid(feedItem.getFeedInfo().getRid())
                                .setAb(feedItem.getFeedInfo().getM1())
                                .setDynamicType(feedItem.getFeedInfo().getDynamicType())
                                .setDynamicId(feedItem.getFeedInfo().getDynamicId())
                                .build()
                ));
            }
        });
    }

    /**
     * Static accessors used by the anonymous callbacks above. Each manager getter returns the same
     * manager field, so the sender and the message source in one call are the same object.
     */
    public static LiveManager getDeleteManager(FeedListPage feedListPage) {
        return feedListPage.manager;
    }

    public static LiveManager getDeleteSender(FeedListPage feedListPage) {
        return feedListPage.manager;
    }

    public static LiveManager getReportManager(FeedListPage feedListPage) {
        return feedListPage.manager;
    }

    public static LiveManager getReportSender(FeedListPage feedListPage) {
        return feedListPage.manager;
    }

    public static FeedConfig getFeedConfig(FeedListPage feedListPage) {
        return feedListPage.feedConfig;
    }

    public static void requestNextPage(FeedListPage feedListPage) {
        feedListPage.requestNextPageData();
    }

    public static LiveManager getShareToastManager(FeedListPage feedListPage) {
        return feedListPage.manager;
    }

    public static FeedInfoModel getShareTarget(FeedListPage feedListPage) {
        return feedListPage.shareTarget;
    }

    public static FeedInfoModel setShareTarget(FeedListPage feedListPage, FeedInfoModel shareTarget) {
        feedListPage.shareTarget = shareTarget;
        return shareTarget;
    }

    public static LiveManager getShareManager(FeedListPage feedListPage) {
        return feedListPage.manager;
    }

    public static LiveManager getShareSender(FeedListPage feedListPage) {
        return feedListPage.manager;
    }

    public static LiveManager getShareErrorManager(FeedListPage feedListPage) {
        return feedListPage.manager;
    }

    public static List getFeedItems(FeedListPage feedListPage) {
        return feedListPage.feedItems;
    }

    public static long getTotalCount(FeedListPage feedListPage) {
        return feedListPage.totalCount;
    }

    public static FeedShareDialog getShareDialog(FeedListPage feedListPage) {
        return feedListPage.shareDialog;
    }

    public static FeedAdapter getFeedAdapter(FeedListPage feedListPage) {
        return feedListPage.feedAdapter;
    }
}
