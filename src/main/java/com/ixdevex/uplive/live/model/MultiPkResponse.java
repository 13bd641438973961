package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to a multi-host PK request: its state.
 */
public class MultiPkResponse extends ResponseBaseModel {
    public PkStatus pkStatus;

    public PkStatus getPkStatus() {
        return pkStatus;
    }

    /** The hosts in the multi-host PK. */
    public java.util.List<com.ixdevex.uplive.live.multipk.model.BaseUpUserInfo> anchorInfos = new java.util.ArrayList<>();

    /** The host of the multi-host PK with the uid; null when the uid isn't one of its hosts. */
    public com.ixdevex.uplive.live.multipk.model.BaseUpUserInfo getAnchorInfo(long uid) {
        for (com.ixdevex.uplive.live.multipk.model.BaseUpUserInfo info : anchorInfos) {
            if (info.getUid() == uid) {
                return info;
            }
        }
        return null;
    }
}
