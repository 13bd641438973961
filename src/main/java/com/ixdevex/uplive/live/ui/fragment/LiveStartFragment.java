package com.ixdevex.uplive.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.live.dc.LiveStartManager;

/**
 * The going-live page (LiveStartActivity's one fragment): the show's title and cover, then going
 * live through LiveStartLocalPrepare. The argument "autoPlay" makes the show start at once.
 */
public class LiveStartFragment extends BaseUpFragment {
    public static final String KEY_AUTO_PLAY = "autoPlay";

    public static LiveStartFragment newInstance(boolean autoPlay) {
        LiveStartFragment fragment = new LiveStartFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_AUTO_PLAY, autoPlay);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean autoPlay = getArguments() != null && getArguments().getBoolean(KEY_AUTO_PLAY);
        manager = new LiveStartManager(this, inflater, container, autoPlay);
        return manager.getDC().getView();
    }

    @Override
    public LiveStartManager getManager() {
        return (LiveStartManager) manager;
    }

    /** The room the start page shows again (the host's room after a live ended) and its info. */
    public long roomId;
    public com.ixdevex.uplive.live.model.RoomInfoModel roomInfo;

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomInfo(com.ixdevex.uplive.live.model.RoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    /** The same as handleBackPressed. */
    public boolean isBackHandled() {
        return handleBackPressed();
    }

    /** A result for the start page (a third-party share or sign-in screen came back): PPThirdUtils takes it, as on LiveStartActivity. */
    public void handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        com.ixdevex.uplive.utils.PPThirdUtils.handleActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /** A permission result of the host's screen goes to this fragment's own handler. */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
