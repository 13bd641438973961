package com.ixdevex.uplive.live.manager;

import androidx.annotation.NonNull;

import com.ixdevex.pplive.stream.conference.StreamStateChangeEnum;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DataCenter;
import unnamed.LiveManager;
import unnamed.UserSession;

/**
 * The room's media switches: voice (the user's microphone muted), video (the user's camera off)
 * and sound (the room's sound off). A switch that changes tells the listeners; the user's own
 * stream state, as the stream reports it, sets the voice and video switches.
 */
public class MediaStateManager {
    public enum SwitchType {
        TYPE_VOICE,
        TYPE_VIDEO,
        TYPE_SOUND
    }

    public enum State {
        ON,
        OFF
    }

    public interface StateChangeListener {
        void onStateChange(@NonNull SwitchType type, @NonNull State state);
    }

    private final LiveManager manager;
    private final DataCenter room;
    private final List<StateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean voiceSwitch;
    private boolean videoSwitch;
    private boolean soundSwitch;

    public MediaStateManager(LiveManager manager, DataCenter room) {
        this.manager = manager;
        this.room = room;
    }

    public void addSwitchStateChangeListener(StateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeSwitchStateChangeListener(StateChangeListener listener) {
        listeners.remove(listener);
    }

    private void notify(SwitchType type, boolean on) {
        for (StateChangeListener l : listeners) l.onStateChange(type, on ? State.ON : State.OFF);
    }

    public boolean isVoiceSwitch() { return voiceSwitch; }

    public boolean isVideoSwitch() { return videoSwitch; }

    public boolean isSoundSwitch() { return soundSwitch; }

    /** The switches' first values, with no listener told. */
    public void setVoiceSwitchInit(boolean on) { voiceSwitch = on; }

    public void setVideoSwitchInit(boolean on) { videoSwitch = on; }

    public void onVoiceSwitch() {
        voiceSwitch = !voiceSwitch;
        notify(SwitchType.TYPE_VOICE, voiceSwitch);
    }

    public void onVideoSwitch() {
        videoSwitch = !videoSwitch;
        notify(SwitchType.TYPE_VIDEO, videoSwitch);
    }

    public void onSoundSwitch() {
        soundSwitch = !soundSwitch;
        notify(SwitchType.TYPE_SOUND, soundSwitch);
    }

    public void resetVoiceSwitch() {
        if (voiceSwitch) onVoiceSwitch();
    }

    public void resetVideoSwitch() {
        if (videoSwitch) onVideoSwitch();
    }

    public void resetsSoundSwitch() {
        if (soundSwitch) onSoundSwitch();
    }

    /** The stream reports a user's video and audio state; the user's own sets the switches (closed means switched). */
    public void onStreamStateChange(int uid, StreamStateChangeEnum videoState, StreamStateChangeEnum audioState) {
        if (uid != UserSession.getUid()) return;
        boolean videoOff = videoState == StreamStateChangeEnum.close;
        boolean voiceOff = audioState == StreamStateChangeEnum.close;
        if (videoOff != videoSwitch) {
            videoSwitch = videoOff;
            notify(SwitchType.TYPE_VIDEO, videoSwitch);
        }
        if (voiceOff != voiceSwitch) {
            voiceSwitch = voiceOff;
            notify(SwitchType.TYPE_VOICE, voiceSwitch);
        }
    }

    public DataCenter getRoom() { return room; }

    public LiveManager getManager() { return manager; }

    /** Another user's voice and video as last switched from this side (null: not switched), by uid. */
    private final java.util.Map<Long, Boolean[]> otherMediaStates = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Keeps (and logs) the voice or video state the host switched for a linked user; a null
     * state leaves that switch as it was.
     */
    public void reportOtherMediaState(String from, long uid, Boolean voiceOn, Boolean videoOn) {
        Boolean[] state = otherMediaStates.computeIfAbsent(uid, k -> new Boolean[2]);
        if (voiceOn != null) state[0] = voiceOn;
        if (videoOn != null) state[1] = videoOn;
        unnamed.Logger3.d("MediaStateManager", from + " uid " + uid + " voice " + state[0] + " video " + state[1]);
    }

    /** The voice and video state last reported for uid ({voice, video}, null entries unknown). */
    public Boolean[] getOtherMediaState(long uid) {
        Boolean[] state = otherMediaStates.get(uid);
        return state == null ? new Boolean[2] : state.clone();
    }

    /**
     * A user switched their voice or video (a multi-guest message of type 10, its content JSON
     * {"voiceFlag":1,"videoFlag":0}): kept as that user's state; a flag left out stays as it was.
     */
    public void updateVideoOrVoiceSwitch(com.ixdevex.garuda.chatroom.proto.ConnectorSystem.MultiliveMsg msg,
                                         com.ixdevex.garuda.chatroom.proto.Constant.UserInfo userInfo) {
        long uid = msg.hasUserInfo() ? msg.getUserInfo().getUId() : userInfo == null ? 0L : userInfo.getUId();
        try {
            org.json.JSONObject json = new org.json.JSONObject(msg.getContent());
            reportOtherMediaState("multiLiveMsg", uid,
                    json.has("voiceFlag") ? json.getInt("voiceFlag") == 1 : null,
                    json.has("videoFlag") ? json.getInt("videoFlag") == 1 : null);
        } catch (org.json.JSONException e) {
            unnamed.Logger3.logException(e);
        }
    }
}
