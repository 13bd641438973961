package com.ixdevex.uplive.live.model;

/**
 * A system hint line of the room's messages, and whether it is highlighted.
 */
public class SystemHint {
    public String hint;
    public boolean highlight;

    public SystemHint(String hint, boolean highlight) {
        this.hint = hint;
        this.highlight = highlight;
    }

    public String getHint() {
        return hint;
    }

    public boolean isHighlight() {
        return highlight;
    }
}
