package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;

import com.ixdevex.uplive.live.model.ConferenceJoinResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;
import com.ixdevex.uplive.proto.avatar.AvatarProfileGet;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveManager;
import unnamed.LiveSeatManager;
import unnamed.Logger3;

/**
 * The seats of an avatar room: the users show as avatars ("Unity") or as their video ("Video"),
 * with the avatars' data and the host's avatar actions from the server.
 */
public class LiveAvatarHolder extends LiveSeatManager {
    public static final String TAG = "LiveAvatarHolder";
    public String renderMode = "Video";
    /** Whether the show started as an avatar live (set by the host's start screen). */
    public boolean avatarLiveStartType;
    public byte[] authorAvatarData;
    public ConferenceJoinResponse joinResponse;
    public LiveMsgModel lastSyncMsg;
    public final List<String> actions = new ArrayList<>();
    public LongSparseArray<byte[]> avatarInfos = new LongSparseArray<>();

    public LiveAvatarHolder(LiveManager manager) {
        super(manager);
    }

    /** Shows the seats as avatars ("Unity") or as video ("Video"); reason names the caller for the log. */
    public void switchAvatarRenderMode(String mode, String reason) {
        Logger3.d(TAG, "switchAvatarRenderMode " + renderMode + " -> " + mode + " by " + reason);
        renderMode = mode;
    }

    public void setIsAvatarLiveStartType(boolean avatarLiveStartType) {
        this.avatarLiveStartType = avatarLiveStartType;
    }

    public void onAuthorAvatarDataResponse(byte[] data) {
        authorAvatarData = data;
    }

    public void onJoinResponse(ConferenceJoinResponse response) {
        joinResponse = response;
    }

    /** The host's avatar changed (a sync message of the room). */
    public void handleAvatarLiveSyncMsg(LiveMsgModel msg) {
        lastSyncMsg = msg;
    }

    public void onAvatarActionListResponse(AvatarProfileGet.Response response) {
        actions.clear();
        if (response != null) actions.addAll(response.getActionsList());
    }

    public void onAvatarInfoListResponse(LongSparseArray<byte[]> infos) {
        avatarInfos = infos == null ? new LongSparseArray<>() : infos;
    }

    /** The host picks one of the avatar's actions from a list. */
    public void showAvatarActionListPop() {
        if (actions.isEmpty() || getContext() == null) return;
        new AlertDialog.Builder(getContext())
                .setItems(actions.toArray(new String[0]), null)
                .show();
    }
}
