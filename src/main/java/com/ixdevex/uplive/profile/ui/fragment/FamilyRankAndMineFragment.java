/*
 * Builds the family rank screen. onCreateView creates a FamilyRankAndMineManager bound to this
 * fragment, sends it MSG_LOAD and returns the view of the manager's DC. Companion.getInstance
 * returns a new fragment with no arguments.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.FamilyRankAndMineManager;

/**
 * The family rank (FamilyRankAndMineActivity): the families ranked by their hot value, and the
 * user's own family with its place.
 */
public class FamilyRankAndMineFragment extends BaseUpFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public FamilyRankAndMineFragment getInstance() {
            return new FamilyRankAndMineFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new FamilyRankAndMineManager(this, inflater, container);
        // MSG_LOAD goes out as soon as the manager exists, before the view is handed back to the
        // framework.
        manager.sendEmptyMessage(FamilyRankAndMineManager.MSG_LOAD);
        return manager.getDC().getView();
    }
}
