/*
 * Groups three independent red-packet texts as plain strings, null until their setters run; the
 * class has no logic beyond accessors.
 */
package com.ixdevex.uplive.model.db;

/**
 * The texts of a red packet: the best-luck line, the content and the message.
 */
public class LiveRedpacInfo {
    /**
     * Shown for the best-luck result; nothing here derives it from the other two texts.
     */
    private String redPacketBestLucky;
    private String redPacketContent;
    /**
     * Separate from the content above, so callers choose which text to display.
     */
    private String redPacketMessage;

    public LiveRedpacInfo() {
    }

    public String getRedPacketBestLucky() {
        return redPacketBestLucky;
    }

    public void setRedPacketBestLucky(String redPacketBestLucky) {
        this.redPacketBestLucky = redPacketBestLucky;
    }

    public String getRedPacketContent() {
        return redPacketContent;
    }

    public void setRedPacketContent(String redPacketContent) {
        this.redPacketContent = redPacketContent;
    }

    public String getRedPacketMessage() {
        return redPacketMessage;
    }

    public void setRedPacketMessage(String redPacketMessage) {
        this.redPacketMessage = redPacketMessage;
    }
}
