/*
 * Stands in for the maker's stream SDK (com.ixdevex.pplive.stream, served by no registry): the
 * parameters a live stream is opened with. Only what the app calls; no stream is opened.
 */
package com.ixdevex.pplive.stream.conference;

public class SdkParams {
    private String streamUrl;

    public SdkParams() {
    }

    /** The address the stream is played from or pushed to (empty when the SDK chooses it). */
    public String e() {
        return streamUrl == null ? "" : streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
