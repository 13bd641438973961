package com.ixdevex.uplive.live.asyncpk.holder;

import android.view.View;

import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.live.model.json.AsyncPkInfo;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The async PK's status bar in the room (the view tagged "async_pk"): it shows while an async PK
 * runs, with the last PK info and message it received, and goes when the room is destroyed.
 */
public class LiveAsyncPkHolder extends BaseHolder2 {
    private View statusView;
    private AsyncPkInfo info;
    private LiveMsgModel lastMessage;

    public LiveAsyncPkHolder(LiveManager manager) {
        super(manager);
    }

    public void initViews(View root) {
        statusView = root == null ? null : root.findViewWithTag("async_pk");
        refresh();
    }

    public void updateAsyncPkStatusView(AsyncPkInfo pkInfo) {
        info = pkInfo;
        refresh();
    }

    public void handleAsyncPkMessage(LiveMsgModel msg) {
        lastMessage = msg;
        refresh();
    }

    public AsyncPkInfo getInfo() { return info; }

    public LiveMsgModel getLastMessage() { return lastMessage; }

    private void refresh() {
        if (statusView != null) statusView.setVisibility(info != null ? View.VISIBLE : View.GONE);
    }

    public void onDestroy() {
        info = null;
        lastMessage = null;
        refresh();
        statusView = null;
    }
}
