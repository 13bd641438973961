package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to rewarding the truth-or-dare game: the request with its gift.
 */
public class TruthGameRewardResponse extends ResponseBaseModel {
    public Request request;

    public TruthGameRewardResponse(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    /** The reward request: the gift given. */
    public static class Request {
        private final int giftId;

        public Request(int giftId) {
            this.giftId = giftId;
        }

        public int getGiftId() {
            return giftId;
        }
    }
}
