/*
 * Hosts a RankCloakingManager, which builds the view in onCreateView and later receives messages.
 * An activity result with code 301 is passed on to it as message 100.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.RankCloakingManager;

public class RankCloakingFragment extends BaseUpFragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 301 is forwarded, whatever the request code. The message carries arg1
        // 1, arg2 0 and no object.
        if (resultCode == 301) {
            manager.sendMessage(manager.obtainMessage(100, 1, 0, null));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new RankCloakingManager(this, inflater, container);
        RankCloakingManager rankCloakingManager = (RankCloakingManager) manager;
        return rankCloakingManager.getDC().getView();
    }
}
