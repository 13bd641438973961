/*
 * Shows the update-info screen through a RegisterUpdateInfoController and passes event-bus events
 * into it. A RechargeSuccessEvent and every resume send empty message 1000. Country choices and
 * Uri events go to the RegisterUpdateInfoDC, and GuestLoginFinishInfoEvent finishes the host
 * activity. The fragment stays registered from onCreateView until onDestroy, and each handler
 * returns early while manager is null.
 */
package com.ixdevex.uplive.init.login.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.init.login.dc.RegisterUpdateInfoDC;
import com.ixdevex.uplive.model.event.GuestLoginFinishInfoEvent;
import com.ixdevex.uplive.selectcountry.GiftActionListener;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.RechargeSuccessEvent;
import unnamed.RegisterUpdateInfoController;
import org.greenrobot.eventbus.Subscribe;

public class RegisterUpdateInfoFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new RegisterUpdateInfoController(this, inflater, container);
        EventBusHelper.register(this);
        return manager.getDC().getView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeSuccessEvent event) {
        if(manager == null) {
            return;
        }
        // onResume sends the same message 1000, so the controller gets it both after this event
        // and each time the fragment comes back to the foreground.
        manager.sendEmptyMessage(1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(manager == null) {
            return;
        }
        // This also runs on the first resume, right after the view has been built.
        manager.sendEmptyMessage(1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftActionListener.ActionEvent event) {
        if(manager == null) {
            return;
        }
        ((RegisterUpdateInfoDC) manager.getDC()).onCountrySelected(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuestLoginFinishInfoEvent event) {
        if(manager == null) {
            return;
        }
        // Finishes the whole activity returned by getContext, not only this fragment.
        manager.getContext().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Uri event) {
        if(manager == null) {
            return;
        }
        ((RegisterUpdateInfoDC) manager.getDC()).onEvent(event);
    }

    @Override
    public boolean onBackPressed() {
        // With no controller, false leaves the back press unhandled, whereas
        // RegisterMobileFragment reports true in that case.
        if(manager == null) {
            return false;
        }
        // The DC's answer decides whether the back press counts as handled here.
        return ((RegisterUpdateInfoDC) manager.getDC()).onBackPressed();
    }

    public static RegisterUpdateInfoFragment newInstance() {
        return new RegisterUpdateInfoFragment();
    }
}
