package com.ixdevex.uplive.video.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.LiveManager;

/** The video detail screen's page (VideoDetailActivity), run by VideoDetailDC. */
public class VideoDetailFragment extends BaseUpFragment {
    private VideoDetailDC dc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new LiveManager(this, inflater, container);
        dc = new VideoDetailDC(manager, inflater, container);
        manager.setMainDC(dc);
        return dc.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dc != null) {
            dc.onDestroy();
        }
    }
}
