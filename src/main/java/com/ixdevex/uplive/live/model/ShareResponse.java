package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to asking for the room's share data.
 */
public class ShareResponse extends ResponseBaseModel {
    public ShareData shareData;

    public ShareData getShareData() {
        return shareData;
    }
}
