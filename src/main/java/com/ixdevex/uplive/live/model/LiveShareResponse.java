package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to sharing the room: the share's data.
 */
public class LiveShareResponse extends ResponseBaseModel {
    public ShareData shareData;

    public ShareData getShareData() {
        return shareData;
    }
}
