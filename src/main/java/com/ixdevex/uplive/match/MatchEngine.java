package com.ixdevex.uplive.match;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.MatchDisconnect;
import com.ixdevex.uplive.proto.ResultResponse;

import unnamed.LiveManager;
import unnamed.Logger3;

/** The matching calls of the backend for a screen's manager. */
public class MatchEngine {
    private final LiveManager manager;

    public MatchEngine(LiveManager manager) {
        this.manager = manager;
    }

    /** Ends the match with uid (its conversation was deleted). */
    public void disconnectRelation(long uid) {
        NetworkSender.sendRequest(manager.context, MatchDisconnect.Request.newBuilder().setUid(uid).build(),
                APIConfigs.getMatchDisconnectUrl(), object -> object,
                response -> Logger3.d("MatchEngine", "disconnect " + uid + " "
                        + ((ResultResponse.Result) response).getCode()),
                error -> Logger3.d("MatchEngine", "disconnect " + uid + " failed " + error));
    }
}
