package com.ixdevex.uplive.live.model;

/**
 * A translation of the room asked for, with its answer once it came.
 */
public class TranslateRequest {
    public String text;
    public TransActionResponse response;

    public String getText() {
        return text;
    }

    public TransActionResponse getResponse() {
        return response;
    }

    public void setResponse(TransActionResponse response) {
        this.response = response;
    }
}
