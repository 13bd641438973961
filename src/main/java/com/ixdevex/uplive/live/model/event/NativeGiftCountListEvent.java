package com.ixdevex.uplive.live.model.event;

import com.ixdevex.uplive.model.db.LiveNumberModel;
import java.util.List;

/**
 * Asks for the quantities a gift can be sent in (isSender), and answers with them (list).
 */
public class NativeGiftCountListEvent {
    public boolean isSender;
    public String jsonStr;
    public List<LiveNumberModel> list;

    public NativeGiftCountListEvent(String jsonStr, List<LiveNumberModel> list) {
        this.jsonStr = jsonStr;
        this.list = list;
    }

    public NativeGiftCountListEvent(boolean isSender, String jsonStr) {
        this.isSender = isSender;
        this.jsonStr = jsonStr;
    }
}
