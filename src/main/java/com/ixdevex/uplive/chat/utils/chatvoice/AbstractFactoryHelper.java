/*
 * Gives voice-call helpers a base that throttles network toasts and supplies do-nothing defaults
 * for room, stream-log and conference callbacks. netToast shares the lastMinuteClickTime field
 * with its getter and setter. A call within 5000 ms of the last accepted one is dropped; otherwise
 * the time is recorded and the ChatVoiceManager singleton shows a message. Subclasses override
 * only the callbacks they need, and the rest do nothing or return fixed values.
 */
package com.ixdevex.uplive.chat.utils.chatvoice;

import android.view.View;

import com.ixdevex.pplive.stream.StreamLogListener;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.utils.NetworkUtils;

import unnamed.LiveRoomCallback;

public abstract class AbstractFactoryHelper implements LiveRoomCallback, StreamLogListener, ChatVoiceManagerInterface {
    private long lastMinuteClickTime;

    /**
     * Example: an accepted call at 10000 ms, then a call at 13000 ms, gives a gap of 3000 < 5000,
     * so it returns silently; a call at 15500 ms gives 5500 and shows a toast. With the field
     * still 0, the first call always passes.
     */
    public final void netToast(int stringId) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastMinuteClickTime = currentTimeMillis - this.getLastMinuteClickTime();
        if (lastMinuteClickTime < 5000L) {
            return;
        }
        // The time is stored before the network check, so the no-network message also starts a new
        // 5-second window.
        this.setLastMinuteClickTime(System.currentTimeMillis());
        // When the network flag is false, the caller's stringId is ignored and a fixed calling
        // string is shown instead.
        if (!NetworkUtils.networkIsValiable) {
            ChatVoiceManager.Companion.getInstance().toast(R.string.haya_voicecall_calling_760_4);
        } else {
            ChatVoiceManager.Companion.getInstance().toast(stringId);
        }
    }

    @Override
    public void onUserJoin(int i, @org.jetbrains.annotations.Nullable View view) {
    }

    @Override
    public void onUserLeave(int i) {
    }

    @Override
    public int getConferenceUserIndex(int userId) {
        // Every user id maps to index 0 unless a subclass overrides this.
        return 0;
    }

    @Override
    public void resourceRelease() {
    }

    @Override
    public int getPublishLogSpTime() {
        // Both the publish and play log intervals default to the same 5000 value.
        return 5000;
    }

    @Override
    public int getPlayLogSpTime() {
        return 5000;
    }

    @Override
    public void onStreamState(@org.jetbrains.annotations.Nullable StreamLog streamLog, @org.jetbrains.annotations.Nullable StreamLogType type) {
    }

    @Override
    public void onStreamState(@org.jetbrains.annotations.Nullable StreamLog streamLog, @org.jetbrains.annotations.Nullable SdkParams sdkParams, int eventId, long timeStamp, @org.jetbrains.annotations.Nullable String streamId, @org.jetbrains.annotations.Nullable String localLoginId, @org.jetbrains.annotations.Nullable String roomId, @org.jetbrains.annotations.Nullable StreamLogType type) {
    }

    @Override
    public void onConferencePublishFailed() {

    }

    @Override
    public void onConferenceJoinError() {

    }

    @Override
    public void onConferenceJoinSuccess() {
    }

    @Override
    public void onKickedByHost() {

    }

    @Override
    public void onAuthError() {
    }


    public final long getLastMinuteClickTime() {
        return this.lastMinuteClickTime;
    }

    public final void setLastMinuteClickTime(long mLastMinuteClickTime) {
        this.lastMinuteClickTime = mLastMinuteClickTime;
    }

}
