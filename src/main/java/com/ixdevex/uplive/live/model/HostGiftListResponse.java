package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The decoration gifts a host can wear.
 */
public class HostGiftListResponse extends ResponseBaseModel {
    public Response response;

    public Response getResponse() {
        return response;
    }

    /** The server's answer: the decoration gifts' ids. */
    public static class Response {
        private final List<Integer> decorationGiftIds = new ArrayList<>();

        public List<Integer> getDecorationGiftIdsList() {
            return decorationGiftIds;
        }
    }
}
