/*
 * Pairs the guests returned for a multi-guest room with the MultiListRequest that asked for them,
 * so a receiver can match a reply to the request it answers.
 */
package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.MultiliveUserOuterClass;
import java.util.ArrayList;
import java.util.List;
import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;

/**
 * The guests of a multi-guest room, with the request it answers.
 */
public class LiveMultiListResponse extends ResponseBaseModel {
    /**
     * Starts as an empty list, so an answer with no guests reads as empty rather than null.
     */
    public List<MultiliveUserOuterClass.MultiliveUser> users = new ArrayList<>();
    public MultiListRequest request;

    public LiveMultiListResponse(MultiListRequest request) {
        this.request = request;
    }

    public List<MultiliveUserOuterClass.MultiliveUser> getUsers() {
        return users;
    }

    public MultiListRequest getRequest() {
        return request;
    }
}
