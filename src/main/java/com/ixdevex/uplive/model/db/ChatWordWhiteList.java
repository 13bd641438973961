/*
 * Wraps a single allowed chat word, null until set.
 */
package com.ixdevex.uplive.model.db;

/**
 * A word allowed in chat.
 */
public class ChatWordWhiteList {
    private String word;

    public ChatWordWhiteList() {
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
