/*
 * Hosts the nickname editor through a NickNameEditDC manager and lets the caller trigger a send.
 * sendIfEnabled posts message 1000 to that manager only when the static
 * EditNickFragment.nickChanged flag is set.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.EditNickFragment;
import unnamed.NickNameEditDC;

public class NickEditFragment extends BaseUpFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new NickNameEditDC(this, inflater, container);
        return manager.getDC().getView();
    }

    /**
     * Returns true only when the message was posted; it returns false before onCreateView has
     * built the manager, or when no nickname change is flagged.
     */
    public boolean sendIfEnabled() {
        if (manager == null) {
            return false;
        }
        if (EditNickFragment.nickChanged) {
            manager.sendEmptyMessage(1000);
            return true;
        }
        return false;
    }

    public static NickEditFragment newInstance() {
        NickEditFragment fragment = new NickEditFragment();
        return fragment;
    }
}
