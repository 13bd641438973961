package com.ixdevex.uplive.model.db;

/** One past search: its text and when it was made. */
public class SearchHistoryModel {
    public String text;
    public long time;

    public SearchHistoryModel() {
    }

    public SearchHistoryModel(String text, long time) {
        this.text = text;
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    /** A search made at the time given, of the text given. */
    public SearchHistoryModel(long time, String content) {
        this(content, time);
    }

    /** The text searched (the same as getText). */
    public String getContent() {
        return text;
    }
}
