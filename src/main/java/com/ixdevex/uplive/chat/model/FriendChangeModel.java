/*
 * Pairs an id, boxed so that it may be null, with a message version; the no-arg constructor leaves
 * the id null and the version 0.
 */
package com.ixdevex.uplive.chat.model;

public class FriendChangeModel {

    public Long id;
    public long msgVersion;

    public FriendChangeModel(Long id, long msgVersion) {
        this.id = id;
        this.msgVersion = msgVersion;
    }

    public FriendChangeModel() {
    }

    public Long getId() {
        return id;
    }

    public long getMsgVersion() {
        return msgVersion;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMsgVersion(long msgVersion) {
        this.msgVersion = msgVersion;
    }
}
