package com.ixdevex.uplive.chat.utils.chatvoice;

import unnamed.Logger3;

/**
 * The voice call of the chat, one at a time: which call is on, and ending it.
 */
public final class ChatVoiceManager {
    private static final ChatVoiceManager INSTANCE = new ChatVoiceManager();

    private volatile long callId;

    private ChatVoiceManager() {
    }

    public static ChatVoiceManager getInstance() {
        return INSTANCE;
    }

    public long getCallId() {
        return callId;
    }

    public void startCall(long callId) {
        this.callId = callId;
    }

    public boolean isInCall() {
        return callId != 0;
    }

    /**
     * Ends the call of the given id, or the current one for 0; then runs onEnded, if given.
     */
    public void endCall(long callId, Runnable onEnded) {
        if (this.callId != 0 && (callId == 0 || callId == this.callId)) {
            Logger3.d("ChatVoiceManager", "end call " + this.callId);
            this.callId = 0;
        }
        if (onEnded != null) {
            onEnded.run();
        }
    }

    /** The call's access as Kotlin callers name it (ChatVoiceManager.Companion.getInstance()). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public ChatVoiceManager getInstance() {
            return INSTANCE;
        }
    }

    /** Shows a short message about the call. */
    public void toast(int stringId) {
        android.content.Context context = unnamed.AppContextProvider.getContext();
        android.widget.Toast.makeText(context, context.getString(stringId), android.widget.Toast.LENGTH_SHORT).show();
    }
}
