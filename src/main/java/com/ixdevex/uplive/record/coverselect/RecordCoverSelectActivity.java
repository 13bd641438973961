/*
 * Hosts the cover picker. The activity's container gets a fragment that builds a LiveManager and a
 * CoverSelectFragment controller. The fragment registers the controller as the manager's main
 * controller and returns its view, then calls the controller's onDestroy when the view goes.
 */
package com.ixdevex.uplive.record.coverselect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;

import unnamed.CoverSelectFragment;
import unnamed.LiveManager;

/**
 * Picks a video post's cover among the frame pictures in the "cover_path" directories
 * (CoverSelectFragment); the choice goes out as a CoverSelectedEvent.
 */
public class RecordCoverSelectActivity extends BaseUpActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_media_container);
        // After a recreation the fragment manager restores the fragment itself, so it is added
        // only on a first start to avoid stacking two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CoverFragment()).commit();
        }
    }

    /** Runs the cover controller in the activity's container. */
    public static class CoverFragment extends BaseFragment {
        public CoverSelectFragment controller;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // A new manager and controller are built each time the view is created, replacing the
            // earlier pair.
            manager = new LiveManager(this, inflater, container);
            controller = new CoverSelectFragment(manager, inflater, container);
            manager.setMainDC(controller);
            return controller.getView();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            controller.onDestroy();
        }
    }
}
