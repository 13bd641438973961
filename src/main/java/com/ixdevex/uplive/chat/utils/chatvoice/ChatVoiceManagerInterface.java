package com.ixdevex.uplive.chat.utils.chatvoice;

/**
 * What the voice call's helpers give the call: a message about the network, shown at most once
 * in a while.
 */
public interface ChatVoiceManagerInterface {
    void netToast(int stringId);
}
