package com.ixdevex.uplive.flashchat.engine;

import unnamed.LiveManager;

/** The flash chat's calls for a screen's manager. */
public class FlashChatEngine {
    private final LiveManager manager;

    public FlashChatEngine(LiveManager manager) {
        this.manager = manager;
    }
}
