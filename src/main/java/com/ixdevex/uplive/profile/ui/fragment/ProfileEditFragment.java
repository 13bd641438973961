/*
 * Hosts the profile editing screen through a ProfileEditHolder and turns event-bus events into
 * work for it. A RechargeSuccessEvent becomes message 1000 carrying the event, a picked image Uri
 * and an UploadEvent go to the photo holder of its ProfileEditDC, and an AvatarUpdateEvent goes to
 * the DC itself. Registration follows manager creation in onCreateView and lasts until onDestroy.
 * The photo holder answers back presses, and the base class handles them only when the DC is null.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.live.model.event.UploadEvent;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AvatarUpdateEvent;
import unnamed.EventBusHelper;
import unnamed.ProfileEditDC;
import unnamed.ProfileEditHolder;
import unnamed.RechargeSuccessEvent;
import org.greenrobot.eventbus.Subscribe;

public class ProfileEditFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new ProfileEditHolder(this, inflater, container);
        EventBusHelper.register(this);
        return manager.getDC().getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public static ProfileEditFragment newInstance() {
        ProfileEditFragment fragment = new ProfileEditFragment();
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeSuccessEvent jz) {
        if (manager == null) {
            return;
        }
        // A full Message is built instead of sendEmptyMessage so the event itself travels in obj
        // for the manager's handler to read.
        Message msg = new Message();
        msg.what = 1000;
        msg.obj = jz;
        manager.sendMessage(msg);
    }

    /**
     * fragment处理事件
     *
     * @param uri
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Uri uri) {
        if (manager == null) {
            return;
        }
        ((ProfileEditDC) manager.getDC()).getPhotoHolder().onEvent(uri);
    }

    /**
     * fragment处理事件
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent e) {
        ((ProfileEditDC) manager.getDC()).getPhotoHolder().onEvent(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarUpdateEvent event) {
        // A null event is dropped before the DC is touched.
        if (event == null) {
            return;
        }
        // The instanceof check keeps the cast from throwing when the DC is of another type.
        if (manager.getDC() instanceof ProfileEditDC) {
            ((ProfileEditDC) manager.getDC()).onEvent(event);
        }
    }

    @Override
    public boolean onBackPressed() {
        // When the DC is null, the base class back handling applies instead of the photo holder's.
        ProfileEditDC dc = (ProfileEditDC) manager.getDC();
        if (dc != null) {
            return dc.getPhotoHolder().onBackPressed();
        }
        return super.onBackPressed();
    }
}
