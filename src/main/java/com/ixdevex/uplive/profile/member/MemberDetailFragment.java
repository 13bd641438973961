/*
 * Builds the screen for one membership level. onCreateView reads the level from the hosting
 * activity's intent and passes it, with the inflater and container, to a MemberManager. The view
 * of that manager's DC becomes the fragment's view.
 */
package com.ixdevex.uplive.profile.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.MemberManager;

/** One membership level (MemberDetailActivity's "level" extra): its price and privileges. */
public class MemberDetailFragment extends BaseUpFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public MemberDetailFragment getInstance() {
            return new MemberDetailFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The level falls back to 0 when no activity is attached or the intent lacks the extra.
        // MemberFragment passes that same 0 as a fixed value.
        int level = getActivity() == null ? 0 : getActivity().getIntent().getIntExtra(MemberManager.KEY_LEVEL, 0);
        manager = new MemberManager(this, inflater, container, level);
        return manager.getDC().getView();
    }
}
