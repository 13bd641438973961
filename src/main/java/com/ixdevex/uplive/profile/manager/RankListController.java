/*
 * Drives one rank list page. The constructor picks a content view from the rank type, and a data
 * loader fetches pages for it. handleMessage turns message codes into load calls and view updates:
 * 102 loads page 1, 103 loads the page number carried in msg.obj, and 13002, 13003 and 10000 turn
 * the view's refresh state off and then show data, an empty error or a network error.
 * setSearchKey, updateTargetId and onRankUpdate either empty the view and post 102 at once, or
 * only set pendingRefresh, which refreshIfPending consumes later. The setters change the shared
 * rankType object, and each later load reads it.
 */
package com.ixdevex.uplive.profile.manager;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.main.fansgroup.rank.RankFansGroupContributionDC;
import com.ixdevex.uplive.main.fansgroup.rank.RankFansGroupPopularDC;
import com.ixdevex.uplive.model.mall.RankTypeModel;

import unnamed.ContributionRankPage;
import unnamed.Logger3;
import unnamed.RankContentDC;
import unnamed.RankDataLoader;
import unnamed.DCBase;
import unnamed.LiveManager;
import unnamed.FansRankDC;
import unnamed.GuardianRankDC;

public class RankListController extends LiveManager {

    public RankContentDC contentDC;
    public boolean pendingRefresh = false;//标记是否有其他榜单更新，未刷新
    public RankDataLoader dataLoader;
    public RankTypeModel rankType;
    public String rankParam;

    public RankListController(BaseUpFragment parentFragment, LayoutInflater inflater, ViewGroup container, RankTypeModel rankType, String rankParam) {
        super(parentFragment, inflater, container);
        this.rankType = rankType;
        this.rankParam = rankParam;
        // An enabled type gets the guardian view when its title equals GUARDIAN's name, and the
        // fans view otherwise. A disabled type goes to createContentDC, which matches further
        // titles.
        if (rankType.isEnabled()) {
            if (rankType.getTitle().equals(RankListManager.RankType.GUARDIAN.toString())) {
                contentDC = new GuardianRankDC(this, inflater, container, rankType);
            } else {
                contentDC = new FansRankDC(this, inflater, container, rankType, rankParam);
            }
        } else {
            contentDC = createContentDC(inflater, container);
        }
        dataLoader = new RankDataLoader(this);
        // Enabled types fetch 3 entries per page; all others fetch 20.
        dataLoader.setPageSize(rankType.isEnabled() ? 3 : 20);
        // Registers the chosen view as the main view; getDC returns this same object.
        setMainDC(contentDC);
    }

    /**
     * Runs a deferred refresh at most once. The mark is cleared before the view is emptied and
     * message 102 is posted, so a second call without a new mark does nothing.
     */
    public void refreshIfPending() {
        if (pendingRefresh) {
            pendingRefresh = false;
            contentDC.empty();
            sendEmptyMessage(102);
        }
    }

    /**
     * The key is stored as the rank type's subtitle, which the next load reads through rankType.
     * With refresh false only the mark is set, and the reload waits for refreshIfPending.
     */
    public void setSearchKey(String key, boolean refresh) {
        rankType.setSubtitle(key);
        if (refresh) {
            // Clearing the mark here stops a later refreshIfPending from reloading the same data a
            // second time.
            pendingRefresh = false;
            contentDC.empty();
            sendEmptyMessage(102);
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * Compares the title with the FAN_POPULAR name first and then the FAN_POPULAR_FANS name; any
     * other title gets a ContributionRankPage. The constructor sets rankType and rankParam before
     * calling this, and both are read here.
     */
    public final RankContentDC createContentDC(LayoutInflater inflater, ViewGroup container) {
        //判断是否FansGroupContribution
        if (rankType.getTitle().equals(RankListManager.RankType.FAN_POPULAR.toString())) {
            //人气榜
            return new RankFansGroupPopularDC(this, inflater, container, rankType, rankParam);
        } else if (rankType.getTitle().equals(RankListManager.RankType.FAN_POPULAR_FANS.toString())) {
            //贡献榜
            return new RankFansGroupContributionDC(this, inflater, container, rankType, rankParam);
        } else {
            return new ContributionRankPage(this, inflater, container, rankType, rankParam);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // An exception from any case is only logged, and the rest of that case is skipped. For
        // example, a message 103 whose obj is not an Integer fails at the cast.
        try {
            switch (msg.what) {
                case 102:
                    //刷新
                    contentDC.setRefresh(true);
                    contentDC.showRefreshTxt(true);
                    loadPage(1);
                    break;
                case 103:
                    //加载更多
                    contentDC.setRefresh(true);
                    // Message 103 carries the page number boxed in obj: obj 3 loads page 3 with
                    // the current rankType and rankParam.
                    int page = (int) msg.obj;
                    loadPage(page);
                    break;
                case 13002:
                    contentDC.setRefresh(false);
                    // arg1 is passed to the view together with the payload, unchanged.
                    contentDC.setData(msg.obj, msg.arg1);
                    break;
                case 13003:
                    contentDC.setRefresh(false);
                    contentDC.showEmptyError();
                    break;
                case 10000:
                    //请求数据时，请求的震线不可用,页面上直接显示无网络状态
                    contentDC.setRefresh(false);
                    contentDC.showNetError();
                    break;
                case 13014:
                    // Only the popular view reacts to this message; for any other view it does
                    // nothing.
                    if (contentDC instanceof RankFansGroupPopularDC) {
                        ((RankFansGroupPopularDC)contentDC).updateShowTime();
                        ((RankFansGroupPopularDC)contentDC).showRankDesc(false);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger3.debug(e.getMessage());
        }
    }

    /**
     * Works like setSearchKey, but stores the new target id in rankType, so the next load uses it.
     */
    public void updateTargetId(long targetId, boolean refresh) {
        rankType.setId(targetId);
        if (refresh) {
            pendingRefresh = false;
            contentDC.empty();
            sendEmptyMessage(102);
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contentDC != null) {
            contentDC.onResume();
        }
    }


    //获取数据
    public final void loadPage(int page) {
        // Each load reads rankType at call time, so changes made by setSearchKey or updateTargetId
        // apply to the next page fetched.
        dataLoader.loadPage(page, rankType, rankParam);
    }

    @Override
    public DCBase getDC() {
        return contentDC;
    }

    public void stop() {
        if (contentDC != null) {
            contentDC.onStop();
        }
    }

    /** The host whose list this is changed (RankDetailFragment): as updateTargetId. */
    public void setUid(long targetId, boolean refresh) {
        updateTargetId(targetId, refresh);
    }

    /** The page came into view again: a refresh that waited runs now. */
    public void loadData() {
        refreshIfPending();
    }

    /** The page goes: its countdown stops. */
    public void release() {
        stop();
    }

    /**
     * A rank list changed (RankUpdateEvent): a page in view reloads now, any other marks itself
     * to reload when it comes into view.
     */
    public void onRankUpdate(String value, boolean visible) {
        // Marks first and then lets refreshIfPending consume the mark. A visible page reloads
        // once; a hidden one keeps the mark until loadData runs.
        pendingRefresh = true;
        if (visible) {
            refreshIfPending();
        }
    }
}
