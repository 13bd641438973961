/*
 * Hosts a RankCloakingSearchManager. onCreateView creates it, stores it in the inherited manager
 * field and returns the root view of its DC, reading no arguments.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.RankCloakingSearchManager;

public class RankCloakingSearchFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new RankCloakingSearchManager(this, inflater, container);
        RankCloakingSearchManager searchManager = (RankCloakingSearchManager) manager;
        return searchManager.getDC().getView();
    }
}
