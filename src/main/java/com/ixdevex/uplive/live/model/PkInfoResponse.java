package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.pk.PkInfoGet;

/**
 * The PK state of the room: the request it answers and the state.
 */
public class PkInfoResponse extends ResponseBaseModel {
    public PkInfoGet.Request response;
    public PkStatus responseStatus;

    public PkInfoGet.Request getResponse() {
        return response;
    }

    public PkStatus getResponseStatus() {
        return responseStatus;
    }
}
