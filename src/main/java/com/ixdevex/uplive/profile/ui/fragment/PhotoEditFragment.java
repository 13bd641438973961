/*
 * Hosts the photo editing screen through a PhotoEditHolder and forwards event-bus events (a picked
 * image Uri, an UploadEvent, an AvatarUpdateEvent) and back presses to the photo holder that its
 * PhotoEditDC exposes. Registration happens in onCreateView, right after the manager is created,
 * and is undone in onDestroy. Every route casts the manager's DC to PhotoEditDC, and only the
 * avatar handler checks the type with instanceof first.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.live.model.event.UploadEvent;
import com.ixdevex.uplive.profile.dc.PhotoEditDC;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AvatarUpdateEvent;
import unnamed.EventBusHelper;
import unnamed.PhotoEditHolder;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description: 5.9.0开始废弃
 */
@kotlin.Deprecated(message = "5.9.0开始废弃，不需要跳转到这里")
public class PhotoEditFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new PhotoEditHolder(this, inflater, container);
        // Registered only after the manager exists, so any event delivered from now on has a
        // manager to forward to.
        EventBusHelper.register(this);
        return manager.getDC().getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public static PhotoEditFragment newInstance() {
        PhotoEditFragment fragment = new PhotoEditFragment();
        return fragment;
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
        ((PhotoEditDC) manager.getDC()).getPhotoHolder().onEvent(uri);
    }

    /**
     * fragment处理事件
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent e) {
        ((PhotoEditDC) manager.getDC()).getPhotoHolder().onEvent(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarUpdateEvent event) {
        // A null event is ignored, and the instanceof check below skips the forward when the DC is
        // of some other type.
        if (event == null) {
            return;
        }
        if (manager.getDC() instanceof PhotoEditDC) {
            ((PhotoEditDC) manager.getDC()).getPhotoHolder().onEvent(event);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The photo holder's answer decides whether the press is consumed; only a null DC falls
        // back to the base class handling.
        PhotoEditDC dc = (PhotoEditDC) manager.getDC();
        if (dc != null) {
            return dc.getPhotoHolder().onBackPressed();
        }
        return super.onBackPressed();
    }
}
