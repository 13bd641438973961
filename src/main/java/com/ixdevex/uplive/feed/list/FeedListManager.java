/*
 * Turns the messages posted to this manager, by the page or by the list's rows and filters, into
 * backend requests and page updates. handleMessage drops every message while page is null, so page
 * must be set before anything is posted. Requests go to FeedEngine (lists and likes),
 * DynamicService (reports, share counts, deletes) or ShareUrlController (share links). Their
 * answers come back through callbacks that call the page's on... methods, while failed requests
 * mostly only show a network toast. The first page of a list also carries the user's unpublished
 * posts read from the local database, and publish results arriving over EventBus are handed to the
 * page on the main thread.
 */
package com.ixdevex.uplive.feed.list;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.helen.uptk.R;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.feed.common.FeedAdapter;
import com.ixdevex.uplive.feed.common.FeedEngine;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.feed.model.db.FeedPublishLocalModel;
import com.ixdevex.uplive.proto.DynamicDelete;
import com.ixdevex.uplive.proto.DynamicList;
import com.ixdevex.uplive.proto.DynamicReport;
import com.ixdevex.uplive.proto.DynamicShare;
import com.ixdevex.uplive.proto.DynamicTopicGetShareUrl;
import com.ixdevex.uplive.proto.ResultResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDatabaseHolder;
import unnamed.DeleteResult;
import unnamed.DynamicService;
import unnamed.DynamicServiceImpl;
import unnamed.FeedItem;
import unnamed.FeedListResult;
import unnamed.FeedListPage;
import unnamed.LikeResult;
import unnamed.LiveManager;
import unnamed.PublishResult;
import unnamed.ShareUrlController;
import unnamed.ShareUrlInfo;
import unnamed.UserSession;

/**
 * Runs a feed list (FeedListPage): the messages the page and its rows send become the backend's
 * calls (FeedEngine, DynamicService, ShareUrlController), and their answers go back to the page's
 * on... methods. 0 a page of posts, 13 a report, 16 a share counted, 19 a delete, 37 a post
 * hidden from the list, 20001 a share link; the rows' like, share and more taps (FeedAdapter).
 */
public class FeedListManager extends LiveManager {
    /**
     * Serves the list requests and the like toggles.
     */
    private final FeedEngine engine;
    /**
     * Serves the report, share-count and delete requests.
     */
    private final DynamicService dynamicService;
    /**
     * Built with this manager and used only for message 20001.
     */
    private final ShareUrlController shareUrlController;
    /**
     * Public so the owner can attach the page; while it is null every message is ignored.
     */
    public FeedListPage page;

    public FeedListManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        engine = new FeedEngine(getContext());
        dynamicService = new DynamicServiceImpl(getContext());
        shareUrlController = new ShareUrlController(this);
    }

    @Override
    public void handleMessage(Message msg) {
        // Nothing below can work without a page, so the message is dropped rather than queued.
        if (page == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                requestList((DynamicList.Request) msg.obj);
                break;
            // Only SC_SUCCESS shows the report-success text; every other code shows the same
            // net_error text as a failed request.
            case 13:
                dynamicService.requestReport((DynamicReport.Request) msg.obj,
                        code -> showToastSys(code == ResultResponse.Code.SC_SUCCESS ? R.string.feed_report_success : R.string.net_error),
                        error -> showNetErrorToast());
                break;
            case 16: {
                DynamicShare.Request request = (DynamicShare.Request) msg.obj;
                dynamicService.requestShare(request, response -> {
                    // A null response is dropped silently and the page keeps its old share count.
                    if (response != null) {
                        // The request is attached so the page can tell which post the returned
                        // count belongs to.
                        response.setRequest(request);
                        page.onShareCountResponse(response);
                    }
                }, error -> showNetErrorToast());
                break;
            }
            case 19: {
                DynamicDelete.Request request = (DynamicDelete.Request) msg.obj;
                dynamicService.requestDelete(request, code -> {
                    // Both calls get the code whatever it is, and DeleteResult pairs it with the
                    // rid taken from the request, since the answer itself carries only the code.
                    page.onDeleteHint(code);
                    page.onDeleteResponse(new DeleteResult(code, request.getRid()));
                }, error -> showNetErrorToast());
                break;
            }
            case 37:
                // obj must be a Long; it is passed on unchanged.
                page.onShieldResult((Long) msg.obj);
                break;
            case FeedFilterHolder.MSG_FILTER_CHANGED:
                // The refreshing indicator is shown before the reload starts, so the user sees it
                // while the filtered list is fetched.
                page.showRefreshing();
                page.refresh();
                break;
            case FeedRecommendAdapter.MSG_SELECTION_CHANGED:
                page.updateAttentionButton();
                break;
            case FeedAdapter.MSG_LIKE:
                like((FeedItem) msg.obj);
                break;
            case FeedAdapter.MSG_SHARE:
                // Tapping share only opens the share popup with the row's post; no request is made
                // here.
                page.showSharePop(((FeedItem) msg.obj).getFeedInfo());
                break;
            case FeedAdapter.MSG_MORE:
                page.showMoreMenu((FeedItem) msg.obj);
                break;
            case 20001:
                shareUrlController.requestShareUrl((DynamicTopicGetShareUrl.Request) msg.obj);
                break;
            case 20002:
                // obj must be a ShareUrlInfo.
                page.onShareUrlResponse((ShareUrlInfo) msg.obj);
                break;
            case 20003:
                showToastSys(R.string.live_share_error);
                break;
            // A generic network-error message with no payload.
            case 10000:
                showNetErrorToast();
                break;
            // Codes not listed here are ignored.
            default:
                break;
        }
    }

    /** A page of posts; the first page (lastRid 0) also carries the user's posts still being published. */
    private void requestList(DynamicList.Request request) {
        // Read before the request because both callbacks need it, and 0 marks the first page.
        long lastRid = request.getLastRid();
        // On success the page number is 1 for the first page and otherwise page.pageIndex + 1,
        // while on failure it is 1 or the unchanged page.pageIndex. For example, with pageIndex 3
        // and lastRid 42, success reports page 4 and failure keeps page 3. A null response counts
        // as SC_SYSTEM_ERROR with no posts and a total of 0.
        engine.getListResponse(request, response -> {
            List<FeedInfoModel> models = new ArrayList<>();
            if (response != null) {
                for (DynamicList.DynamicInfo info : response.getListList()) {
                    models.add(FeedInfoModel.from(info));
                }
            }
            // The local drafts are read on whichever thread runs the callback, only for the first
            // page, and even when the response was null; later pages pass null.
            List<FeedPublishLocalModel> local = lastRid == 0
                    ? AppDatabaseHolder.getInstance().getFeedPublishLocalModelDao().loadAll(UserSession.getUid()) : null;
            page.onFeedListResponse(new FeedListResult(
                    response == null ? ResultResponse.Code.SC_SYSTEM_ERROR : ResultResponse.Code.SC_SUCCESS,
                    lastRid, lastRid == 0 ? 1 : page.pageIndex + 1, response == null ? 0 : response.getTotalCount(),
                    models, local));
        }, error -> page.onFeedListResponse(new FeedListResult(ResultResponse.Code.SC_SYSTEM_ERROR, lastRid,
                lastRid == 0 ? 1 : page.pageIndex, 0, null, null)));
    }

    /** A post published from the publish screen: the page refreshes by its rule. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublished(PublishResult result) {
        // EventBus can deliver a result before a page is attached or after it is gone, so the
        // result is dropped then.
        if (page != null) {
            page.onPublishedResponse(result);
        }
    }

    private void like(FeedItem item) {
        FeedInfoModel info = item.getFeedInfo();
        // Asks for the opposite of the current like state. A null response is reported as a
        // failure carrying the post's unchanged state and count (not liked with 5 likes stays not
        // liked with 5), so the page can restore its row. An error only shows a toast, and the
        // page is not told.
        engine.like(info.getRid(), !info.isLiked(), response -> page.onLikeResponse(response == null
                        ? new LikeResult(ResultResponse.Code.SC_SYSTEM_ERROR, info.getRid(), info.isLiked(), info.getLikeNum())
                        : new LikeResult(ResultResponse.Code.SC_SUCCESS, response.getRid(), response.getLiked(), response.getLikeNum())),
                error -> showNetErrorToast());
    }
}
