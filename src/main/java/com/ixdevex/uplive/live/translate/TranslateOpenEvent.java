/*
 * Carries the room's TranslateManager and whether translation is now open; both are fixed at
 * construction and only read back through the getters.
 */
package com.ixdevex.uplive.live.translate;

import com.ixdevex.uplive.live.manager.TranslateManager;

/** Posted when the room's translation opens or closes. */
public class TranslateOpenEvent {
    private final TranslateManager translateManager;
    private final boolean open;

    public TranslateOpenEvent(TranslateManager translateManager, boolean open) {
        this.translateManager = translateManager;
        this.open = open;
    }

    public TranslateManager getTranslateManager() { return translateManager; }

    public boolean isOpen() { return open; }
}
