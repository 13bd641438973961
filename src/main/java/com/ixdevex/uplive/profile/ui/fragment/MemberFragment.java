/*
 * Builds the membership screen. It gives a MemberManager this fragment, the inflater, the
 * container and level 0, then returns the view of the manager's DC. Unlike the wallet, it sends no
 * load message from here.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.MemberManager;

/** Membership (MemberActivity): the user's level and the levels on offer. */
public class MemberFragment extends BaseUpFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public MemberFragment getInstance() {
            return new MemberFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Level 0 is fixed here, while MemberDetailFragment reads its level from the intent.
        manager = new MemberManager(this, inflater, container, 0);
        return manager.getDC().getView();
    }
}
