/*
 * Hands view creation to a FollowCloakingManager and returns the view held by its data center; it
 * has no factory, event subscriptions or state of its own.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.FollowCloakingManager;

public class FollowCloakingFragment extends BaseUpFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new FollowCloakingManager(this, inflater, container);
        return manager.getDC().getView();
    }
}
