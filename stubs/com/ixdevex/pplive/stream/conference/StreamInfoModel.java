/* Stand-in for the stream SDK's per-user stream state (com.ixdevex.pplive.stream, no registry serves it). */
package com.ixdevex.pplive.stream.conference;

public class StreamInfoModel {
    public long uid;
    /** 1 when the user's audio is on. */
    public int audioState;
    /** 1 when the user's video is on. */
    public int videoState;
    public String httpFlvPlayUrl;
    public String fastLiveUrl;
    public int index;

    public StreamInfoModel(long uid, int index) {
        this.uid = uid;
        this.index = index;
    }

    public long getUid() {
        return uid;
    }

    public int getIndex() {
        return index;
    }
}
