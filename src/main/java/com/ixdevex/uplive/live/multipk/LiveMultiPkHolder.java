package com.ixdevex.uplive.live.multipk;

import android.util.SparseArray;
import android.view.View;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The multi-PK layout of the room: the video view of each user who joined, by seat position,
 * and whether the multi-PK connection is up.
 */
public class LiveMultiPkHolder extends BaseHolder2 {
    private final SparseArray<View> userViews = new SparseArray<>();
    private boolean connected;

    public LiveMultiPkHolder(LiveManager manager) {
        super(manager);
    }

    public void onUserJoin(int uid, View contentView) {
        userViews.put(uid, contentView);
    }

    public void onUserLeave(int uid) {
        userViews.remove(uid);
    }

    public void onMultiPkConnectStart() {
        connected = true;
    }

    /** The linked mic stopped: every user's view goes. */
    public void onLianMaiStop() {
        connected = false;
        userViews.clear();
    }

    /** A multi-PK message of the room: it tells that the connection is up. */
    public void handleMultiPkMsg(com.ixdevex.uplive.live.model.LiveMsgModel msg) {
        if (msg != null) connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getUserCount() {
        return userViews.size();
    }

    private com.ixdevex.uplive.live.model.MultiPkResponse pkInfo;

    /** The room's multi-PK info as the server sent it; the PK is connected from then on. */
    public void onMultiPkInfoResponse(com.ixdevex.uplive.live.model.MultiPkResponse response) {
        pkInfo = response;
        connected = response != null;
    }

    public com.ixdevex.uplive.live.model.MultiPkResponse getPkInfo() { return pkInfo; }
}
