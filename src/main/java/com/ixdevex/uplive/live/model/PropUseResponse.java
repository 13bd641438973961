package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/**
 * The answer to using a backpack prop: the grid used and what is left of it.
 */
public class PropUseResponse extends ResponseBaseModel {
    public Response response;
    public PackBaseModel gridModel;

    public PropUseResponse(PackBaseModel gridModel, Response response) {
        this.gridModel = gridModel;
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public PackBaseModel getGridModel() {
        return gridModel;
    }

    /** The server's answer: the result of the use. */
    public static class Response {
        private final Result result;

        public Response(Result result) {
            this.result = result;
        }

        public Result getResult() {
            return result;
        }
    }

    /** What is left of the grid. */
    public static class Result {
        private final int leftAmount;

        public Result(int leftAmount) {
            this.leftAmount = leftAmount;
        }

        public int getLeftAmount() {
            return leftAmount;
        }
    }
}
