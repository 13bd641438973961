package com.ixdevex.uplive.live.dc;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.dc.holder.LiveEndShowHolder;

import unnamed.BaseLiveHolder;
import unnamed.DataCenter;
import unnamed.HostControlDc;
import unnamed.LiveDialog;
import unnamed.LiveManager;

/**
 * The host's room DC (ShowManager makes it for LiveShowActivity): the room as its host runs it,
 * pushing the stream and controlling the linked guests and the wallpaper preview.
 */
public class LiveShowDc extends DataCenter implements HostControlDc {
    /** The room background shown before a wallpaper preview, put back when it is cancelled. */
    private String bgBeforePreview;

    public LiveShowDc(@NonNull LiveManager context, @NonNull LayoutInflater v, ViewGroup parent, boolean isAsyncShowOrWatch) {
        super(context, v, parent, isAsyncShowOrWatch);
    }

    /** The host is the signed-in user. */
    @Override
    public long getHostUid() {
        return getAuthorUid();
    }

    @Override
    public LiveDialog getCurrentDialog() {
        return liveMsgHolder == null ? null : liveMsgHolder.liveDialog;
    }

    /** The host's end screen, made and registered once. */
    @Override
    public BaseLiveHolder getLiveHolder() {
        if (endShowHolder == null) {
            endShowHolder = new LiveEndShowHolder(manager, (ViewGroup) view.findViewById(R.id.flLiveRoot));
            endShowHolder.initViews(view);
            registerHolder(endShowHolder);
        }
        endShowHolder.setInfoModel(getCurrentRoomInfo());
        return endShowHolder;
    }

    /** Pushing while the stream SDK holds a stream object. */
    @Override
    public boolean isPushing() {
        return streamSdkManager != null && !streamSdkManager.isSteamObjectEmpty();
    }

    @Override
    public void startPreview(String url) {
        if (bgBeforePreview == null && getCurrentRoomInfo() != null) {
            bgBeforePreview = getCurrentRoomInfo().getMultiLiveRoomBgUrl();
        }
        changeMultiLiveRoomBg(url);
    }

    @Override
    public void cancelPreview() {
        changeMultiLiveRoomBg(bgBeforePreview);
        bgBeforePreview = null;
    }

    @Override
    public void kickOutMultiUser(int uid) {
        if (getSeatManager() != null) {
            kickOutUserNow(getSeatManager().getUserIndexById(uid), uid);
        }
    }

    /** The room is let go: the push stops and the camera is released. */
    @Override
    public void resourceRelease() {
        releaseStream();
        releaseCameraCapture(true);
    }

    /** The host's publish to the conference failed: the stream object is made again. */
    @Override
    public void onConferencePublishFailed() {
        if (streamSdkManager != null) {
            streamSdkManager.reCreateStreamObject();
        }
    }

    /** The push failed: its stream is let go, so that ShowManager pushes again (it does while not pushing). */
    @Override
    public void onError() {
        releaseStream();
    }

    /** The host's own room pushes its stream and has no audio-only viewing: nothing changes. */
    @Override
    public void onAudioModeEvent(boolean audioMode) {
    }
}
