/*
 * Hosts the live-label settings screen: LiveLabelManager builds the view in onCreateView, and the
 * fragment passes back presses on to LiveLabelDC.
 */
package com.ixdevex.uplive.settings.label;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.LiveLabelDC;
import unnamed.LiveLabelManager;

public class LiveLabelSettingFragment extends BaseUpFragment {

    /**
     * Before onCreateView has created the manager, this returns true without consulting any view;
     * after that, the result comes from LiveLabelDC.onBackPressed.
     */
    @Override
    public boolean onBackPressed() {
        if (manager == null || manager.getDC() == null) {
            return true;
        } else {
            return ((LiveLabelDC) manager.getDC()).onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // manager is an inherited field; assigning it here is what lets onBackPressed reach the
        // DC.
        manager = new LiveLabelManager(this, inflater, container);
        return manager.getDC().getView();
    }

    public static LiveLabelSettingFragment newInstance() {
        return new LiveLabelSettingFragment();
    }
}
