package com.ixdevex.uplive.live.model;

import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to an invitation to a seat: the stream parameters to go up with.
 */
public class LiveMultiInvitResponse extends ResponseBaseModel {
    public SdkParams params;
}
