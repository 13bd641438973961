/*
 * Stand-in for the stream SDK's StreamInfoModel (com.ixdevex.pplive.stream, which no registry
 * serves): one user's stream in a conference. Minimal: only the members the room's seat manager
 * uses; the stream SDK's stand-in owner writes the full one.
 */
package com.ixdevex.pplive.stream.conference;

public class StreamInfoModel {
    public long uid;
    public int index;
    public int videoState;
    public int audioState;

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
