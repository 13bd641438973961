/*
 * Builds NewsList requests and sends them with NetworkSender to the news-list URL. Its parse step
 * turns each reply into a NewsListModel, and the outcome is posted back to the manager as a
 * message. load is the one path used for pages and for tabs. reportStory posts to its own URL,
 * drops the reply and only logs failures.
 */
package com.ixdevex.uplive.main.news.list;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.main.news.model.NewsListModel;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.NewsList;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.StoryReport;

import unnamed.LiveManager;
import unnamed.Logger3;

/**
 * The news screen's calls to the backend. Each answer comes back to the manager as a message:
 * a page as REQUEST_NEWS_LIST_SUCCESS (obj: NewsListModel) or REQUEST_NEWS_LIST_FAIL, the tabs as
 * REQUEST_NEWS_TAB_SUCCESS (obj: NewsListModel, null when they could not be had).
 */
public class NewsListEngine {
    /**
     * load posts the SUCCESS and FAIL codes; NewsListManager answers TAB_REQUEST and STORY_REPORT
     * by calling getTabs and reportStory.
     */
    public static final int REQUEST_NEWS_LIST_REQUEST = 0x6e01;
    public static final int REQUEST_NEWS_LIST_MORE = 0x6e02;
    public static final int REQUEST_NEWS_LIST_SUCCESS = 0x6e03;
    public static final int REQUEST_NEWS_LIST_FAIL = 0x6e04;
    public static final int REQUEST_NEWS_TAB_REQUEST = 0x6e05;
    public static final int REQUEST_NEWS_TAB_SUCCESS = 0x6e06;
    public static final int REQUEST_STORY_REPORT = 0x6e07;

    private final LiveManager manager;

    public NewsListEngine(LiveManager manager) {
        this.manager = manager;
    }

    /**
     * The first page: an empty orderId and index 0.
     */
    public void getInfoList(Integer type) {
        getInfoList(type, "", 0);
    }

    public void getInfoList(Integer type, String orderId, int index) {
        // A null type is sent as category 0.
        load(NewsList.Request.newBuilder().setCategory(type == null ? 0 : type).setOrderId(orderId)
                .setIndex(index).build(), REQUEST_NEWS_LIST_SUCCESS, REQUEST_NEWS_LIST_FAIL);
    }

    public void getStoryList(long vuid) {
        getStoryList(vuid, "", 0);
    }

    /**
     * A user's stories are selected by vuid with no category; orderId and index page the list, and
     * the first page passes "" and 0.
     */
    public void getStoryList(long vuid, String orderId, int index) {
        load(NewsList.Request.newBuilder().setVuid(vuid).setOrderId(orderId).setIndex(index).build(),
                REQUEST_NEWS_LIST_SUCCESS, REQUEST_NEWS_LIST_FAIL);
    }

    /** The tabs with the first category's first page. */
    public void getTabs() {
        // Both outcomes post TAB_SUCCESS, so a failure arrives as TAB_SUCCESS with a null obj.
        load(NewsList.Request.newBuilder().setWithCategories(true).build(), REQUEST_NEWS_TAB_SUCCESS,
                REQUEST_NEWS_TAB_SUCCESS);
    }

    public void reportStory(long vuid) {
        // The reply is passed through unchanged and then dropped; only an error is logged.
        NetworkSender.sendRequest(manager.getContext(), StoryReport.Request.newBuilder().setVuid(vuid).build(),
                APIConfigs.getNewsStoryReportUrl(), object -> object, result -> {
                }, error -> Logger3.e("story report", error));
    }

    private void load(NewsList.Request request, int success, int fail) {
        NetworkSender.sendRequest(manager.getContext(), request, APIConfigs.getNewsListUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            // A non-success code gives null, which the listener below turns into the fail message.
            if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                return null;
            }
            try {
                // Any.unpack throws when the payload is not a NewsList.Response; that case is
                // logged and also becomes null.
                return NewsListModel.from(result.getData().unpack(NewsList.Response.class));
            } catch (Exception e) {
                Logger3.logException(e);
                return null;
            }
        }, (NewsListModel model) -> {
            // Only a null model ends here, so a page with no news still counts as success.
            if (model == null) {
                manager.sendMessage(manager.obtainMessage(fail));
            } else {
                manager.sendMessage(manager.obtainMessage(success, model));
            }
        }, error -> manager.sendMessage(manager.obtainMessage(fail)));
    }
}
