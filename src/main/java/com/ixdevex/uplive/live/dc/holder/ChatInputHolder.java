package com.ixdevex.uplive.live.dc.holder;

/** The room's chat input; a check before it opens may hand it a callback to open it later. */
public class ChatInputHolder {
    /** Opens the input once the check before it passed. */
    public interface SendCallback {
        void onSend();
    }
}
