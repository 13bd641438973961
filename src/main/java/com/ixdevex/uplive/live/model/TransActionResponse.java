package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.MallTranslateAction;

/**
 * The answer to turning the room's translation on or off: the diamonds left.
 */
public class TransActionResponse extends ResponseBaseModel {
    public MallTranslateAction.Request request;
    public long diamond;

    public TransActionResponse(MallTranslateAction.Request request) {
        this.request = request;
    }

    public MallTranslateAction.Request getRequest() {
        return request;
    }

    public long getDiamond() {
        return diamond;
    }
}
