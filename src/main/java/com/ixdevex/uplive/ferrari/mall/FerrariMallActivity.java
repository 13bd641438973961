/*
 * Hands BaseSimpleActivity a MallFragment through instantiateFragment. The fragment creates a
 * FerrariMallManager in onCreateView and shows the view that the manager's getDC() returns, so the
 * screen's content comes from that manager.
 */
package com.ixdevex.uplive.ferrari.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.FerrariMallManager;

/** The mount mall, opened from the props of the pack. */
public class FerrariMallActivity extends BaseSimpleActivity<FerrariMallActivity.MallFragment> {
    @Override
    public MallFragment instantiateFragment() {
        return new MallFragment();
    }

    /** Hosts the mall's FerrariMallManager. */
    public static class MallFragment extends BaseUpFragment {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Assigned to the inherited manager field, and created again each time the view is
            // created.
            manager = new FerrariMallManager(this, inflater, container);
            return manager.getDC().getView();
        }
    }
}
