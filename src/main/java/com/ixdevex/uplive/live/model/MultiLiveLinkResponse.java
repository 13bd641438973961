package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/** The answer to an application for a seat: where the caller stands on the wait list. */
public class MultiLiveLinkResponse extends ResponseBaseModel {
    public int waitPosition;

    public int getWaitPosition() {
        return waitPosition;
    }
}
