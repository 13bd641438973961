/*
 * Runs the new-people screen. refreshData asks the DAO for page 0 of either the plain feed or the
 * rookie feed, showPage hands the rows to the DC, and handleMessage turns a card's MSG_JUMP_ROOM
 * into dc.jumpWatch. setDC has to run before refreshData or any message, because dc is null until
 * then.
 */
package com.ixdevex.uplive.main.newperson;

import android.os.Message;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.main.livelist.LiveListBaseManager;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.proto.feed.FeedPlainList;
import com.ixdevex.uplive.proto.feed.FeedRookieList;

import java.util.ArrayList;

import unnamed.NovelFeedResult;

/**
 * The new-people screen's manager: loads the new anchors' rooms (or, for the potential list,
 * rankListType 10001, the plain list) into the DC, and opens a tapped room through the DC.
 */
public class NewPersonManager extends LiveListBaseManager {
    /**
     * Rows asked for per request; only page 0 is ever requested here.
     */
    static final int PAGE_SIZE = 20;
    private final NewPersonDao dao;
    private final int rankListType;
    private NewPersonDC dc;

    public NewPersonManager(BaseActivity activity, int rankListType) {
        super(activity);
        this.rankListType = rankListType;
        this.dao = new NewPersonDaoImpl(activity);
    }

    public void setDC(NewPersonDC dc) {
        this.dc = dc;
        setMainDC(dc);
    }

    public void refreshData() {
        // 10001 selects the plain feed; every other value, including the 0 that NewPersonActivity
        // uses when the extra is missing, gets the rookie feed.
        if (rankListType == 10001) {
            dao.getFeedPlainList(FeedPlainList.Request.newBuilder().setPage(0).setSize(PAGE_SIZE).build(),
                    this::showPage, error -> dc.setError());
        } else {
            dao.getFeedRookieList(FeedRookieList.Request.newBuilder().setPage(0).setSize(PAGE_SIZE).build(),
                    this::showPage, error -> dc.setError());
        }
    }

    private void showPage(NovelFeedResult result) {
        // Stops the refresh indicator first, then passes the DC a new ArrayList filled from
        // result.list.
        dc.setRefresh(false);
        dc.getLiveListData(new ArrayList<>(result.list));
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message is ignored, and so is MSG_JUMP_ROOM when its obj is not a
        // LiveListModel.
        if (msg.what == MSG_JUMP_ROOM && msg.obj instanceof LiveListModel) {
            dc.jumpWatch((LiveListModel) msg.obj);
        }
    }
}
