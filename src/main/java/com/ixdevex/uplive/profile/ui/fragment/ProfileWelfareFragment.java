/*
 * Hosts the profile welfare screen: onCreateView builds a ProfileWelfareHolder bound to this
 * fragment and returns the root view of that holder's DC, and newInstance creates the fragment
 * with no arguments.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.ProfileWelfareHolder;

public class ProfileWelfareFragment extends BaseUpFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in the inherited manager field, so the returned view and later message handling
        // share the same holder.
        manager = new ProfileWelfareHolder(this, inflater, container);
        return manager.getDC().getView();
    }

    public static ProfileWelfareFragment newInstance() {
        ProfileWelfareFragment fragment = new ProfileWelfareFragment();
        return fragment;
    }
}
