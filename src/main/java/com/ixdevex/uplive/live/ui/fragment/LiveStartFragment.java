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
}
