package com.ixdevex.uplive.live.model;

/** A message of the room (minimal: its id and text; the owner's version holds the rest). */
public class LiveMsgModel {
    private long msgId;
    private String content;

    public long getMsgId() { return msgId; }

    public String getContent() { return content; }
}
