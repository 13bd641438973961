package com.ixdevex.uplive.model.db;

/**
 * A word filtered in the room.
 */
public class LiveSensitiveWord {
    private String word;

    public LiveSensitiveWord() {
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
