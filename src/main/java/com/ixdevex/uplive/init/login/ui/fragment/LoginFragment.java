/*
 * Shows the login screen through a LoginController kept in the inherited manager field. The
 * fragment is registered on the event bus from onCreateView until onDestroy, and it turns
 * TelegramLoginResult and InsLoginResult events into controller messages 200018 and 200020, with
 * the event as payload. Stop and hide-loading requests are passed on to the controller.
 */
package com.ixdevex.uplive.init.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.model.event.InsLoginResult;
import com.ixdevex.uplive.model.event.TelegramLoginResult;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.LoginController;
import org.greenrobot.eventbus.Subscribe;

public class LoginFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new LoginController(this, inflater, container);
        // Registration comes after the controller is created, so events delivered from here on
        // find a non-null manager.
        EventBusHelper.register(this);
        return manager.getDC().getView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TelegramLoginResult event) {
        // Events are ignored when no controller exists yet.
        if(manager == null) return;
        // obtainMessage attaches the event as the message payload, and sendMessage queues it for
        // the controller's message handling.
        manager.sendMessage(manager.obtainMessage(200018, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsLoginResult event) {
        if(manager == null) return;
        manager.sendMessage(manager.obtainMessage(200020, event));
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The controller is told about the stop only after the superclass has finished its own
        // onStop.
        if (manager != null) {
            ((LoginController)manager).onHostStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void hideLoading() {
        // With no controller there is no loading state to dismiss, so the call returns early.
        if(manager == null) return;
        manager.dismissLoading();
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

}
