/*
 * Shows the mobile registration screen through a RegisterMobileController kept in manager. The
 * fragment is on the event bus from onActivityCreated until onDestroy, and it hands country
 * choices (GiftActionListener.ActionEvent) to the RegisterMobileDC. Back presses and loading
 * dismissal are also passed to the controller or its DC.
 */
package com.ixdevex.uplive.init.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.selectcountry.GiftActionListener;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.RegisterMobileController;
import unnamed.RegisterMobileDC;
import org.greenrobot.eventbus.Subscribe;

public class RegisterMobileFragment extends BaseUpFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new RegisterMobileController(this, inflater, container);
        return manager.getDC().getView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration waits until onActivityCreated, which runs after onCreateView has set
        // manager, so the country handler below has a controller to reach.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Reaches manager directly and relies on bus registration happening only after manager is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftActionListener.ActionEvent event) {
        ((RegisterMobileDC)manager.getDC()).onCountrySelected(event);
    }

    @Override
    public boolean onBackPressed() {
        // Reports the back press as handled (true) when there is no controller or no DC. Otherwise
        // the DC decides; for example, a null getDC() returns true without calling anything.
        return manager == null || manager.getDC() == null || ((RegisterMobileDC)manager.getDC()).onBackPressed();
    }

    public void hideLoading() {
        // Returns early when no controller exists, so there is nothing to dismiss.
        if(manager == null) return;
        manager.dismissLoading();
    }

    public static RegisterMobileFragment newInstance() {
        return new RegisterMobileFragment();
    }
}
