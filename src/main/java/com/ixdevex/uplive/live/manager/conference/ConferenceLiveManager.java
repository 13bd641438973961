/*
 * Keeps the conference's video views in place. The host's view sits in the stream container. Each
 * guest's view goes in a ConferenceWindow, which is added to the conference container and mapped
 * by uid in join order. onUserJoin sends the host's own uid to setAuthorVideoView, so the host
 * never gets a guest window. mainWindowUid tracks whose view fills the stream container. If the
 * containers are not set, windows stay in the map but are not shown, and onDestroy clears the
 * containers.
 */
package com.ixdevex.uplive.live.manager.conference;

import android.view.View;
import android.view.ViewGroup;

import com.ixdevex.uplive.live.conference.ConferenceWindow;
import com.ixdevex.uplive.model.db.ProfileModel;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DataCenter;
import unnamed.LiveManager;
import unnamed.UserSession;

/**
 * Lays out the room's conference (linked mic): the host's video in the stream container, and a
 * window for each guest in the conference container, by uid. The main window shows the host's
 * video unless a guest's video is put there.
 */
public class ConferenceLiveManager {
    private final LiveManager manager;
    private final DataCenter room;
    /**
     * LinkedHashMap keeps guests in join order; int uids are widened to long keys, so lookups must
     * pass a Long.
     */
    private final Map<Long, ConferenceWindow> conferenceMap = new LinkedHashMap<>();
    private ViewGroup flConference;
    private ViewGroup flStream;
    private View authorVideoView;
    /**
     * 0 after onRoomChange: no one holds the main window until the host's view is set again.
     */
    private long mainWindowUid;
    private boolean pkStreaming;

    public ConferenceLiveManager(LiveManager manager, DataCenter room) {
        this.manager = manager;
        this.room = room;
    }

    public void setFlConference(ViewGroup container) { flConference = container; }

    public void setFlStream(ViewGroup container) { flStream = container; }

    public Map<Long, ConferenceWindow> getConferenceMap() { return conferenceMap; }

    public long getMainWindowUid() { return mainWindowUid; }

    public View getAuthorVideoView() { return authorVideoView; }

    /** The host's video goes into the stream container. */
    public void setAuthorVideoView(View view) {
        // Only the previous host view is removed; the new one goes at index 0, under other views,
        // and is not added if it still has a parent.
        if (flStream != null && authorVideoView != null) flStream.removeView(authorVideoView);
        authorVideoView = view;
        if (flStream != null && view != null && view.getParent() == null) flStream.addView(view, 0);
        mainWindowUid = room.getAuthorUid();
    }

    /** A guest joined: a window with the guest's video. */
    public void onUserJoin(int uid, View videoView) {
        if (uid == room.getAuthorUid()) {
            setAuthorVideoView(videoView);
            return;
        }
        ConferenceWindow window = conferenceMap.get((long) uid);
        if (window == null) {
            window = new ConferenceWindow(manager.getContext());
            window.setUid(uid);
            conferenceMap.put((long) uid, window);
            if (flConference != null) flConference.addView(window);
        }
        // A view can have only one parent, so it is detached before the new or reused window takes
        // it.
        if (videoView != null && videoView.getParent() instanceof ViewGroup) ((ViewGroup) videoView.getParent()).removeView(videoView);
        window.setVideoView(videoView);
    }

    public void onUserLeave(int uid) {
        ConferenceWindow window = conferenceMap.remove((long) uid);
        if (window != null && flConference != null) flConference.removeView(window);
        // Example: guest 42 held the main window and leaves; mainWindowUid returns to the host's
        // uid and the host's view is moved back. The host leaving never triggers this.
        if (mainWindowUid == uid && uid != room.getAuthorUid()) {
            mainWindowUid = room.getAuthorUid();
            if (authorVideoView != null) addVideoViewToMainWindow((int) mainWindowUid, authorVideoView);
        }
    }

    /** Puts a user's video in the main (stream) window. */
    public void addVideoViewToMainWindow(int uid, View view) {
        if (flStream == null || view == null) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        // Clears the whole stream container, the host's view included, so it holds only this
        // user's view.
        flStream.removeAllViews();
        flStream.addView(view);
        mainWindowUid = uid;
    }

    /** A guest's camera went on or off. */
    public void onVideoChange(int uid, boolean videoOn) {
        ConferenceWindow window = conferenceMap.get((long) uid);
        // INVISIBLE, not GONE, keeps the window's place in the layout.
        if (window != null) window.setVisibility(videoOn ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean isMeConferencing() {
        return conferenceMap.containsKey(UserSession.getUid());
    }

    public void onProfileNewResponse(ProfileModel profile) {
        if (profile == null) return;
        ConferenceWindow window = conferenceMap.get(profile.getUidLong());
        if (window != null) window.setContentDescription(profile.getUsername());
    }

    public void startPKStreaming() {
        pkStreaming = true;
        clearGuests();
    }

    public boolean isPkStreaming() { return pkStreaming; }

    public void onRoomChange() {
        pkStreaming = false;
        clearGuests();
        mainWindowUid = 0L;
    }

    private void clearGuests() {
        if (flConference != null) {
            // Windows are removed from the container before the map is cleared, or they would stay
            // on screen with no entry left to reach them.
            for (ConferenceWindow w : conferenceMap.values()) flConference.removeView(w);
        }
        conferenceMap.clear();
    }

    public void release() {
        onRoomChange();
        // onRoomChange leaves the host's view in place, so it is removed here.
        if (flStream != null && authorVideoView != null) flStream.removeView(authorVideoView);
        authorVideoView = null;
    }

    public void onDestroy() {
        release();
        flConference = null;
        flStream = null;
    }

    /** Whether anyone is on the conference. */
    public boolean hasGuests() {
        return !conferenceMap.isEmpty();
    }

    /** A guest's details came: the guest's window is labelled with the name. */
    public void addUserInfo(unnamed.ConferenceUser user) {
        if (user == null) return;
        ConferenceWindow window = conferenceMap.get(user.getUid());
        if (window != null) window.setContentDescription(user.getNickName());
    }
}
