/*
 * Shows a photo album grid through a PhotoAlbumGridHolder and keeps its selection in step with
 * PhotoSelectedEvent posts on the event bus. The fragment registers in onCreate and unregisters in
 * onDestroy, so an event can arrive before onCreateView has built the manager, which is why the
 * handler checks it for null.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.PhotoAlbumGridHolder;
import unnamed.PhotoSelectedEvent;
import org.greenrobot.eventbus.Subscribe;

public class PhotoAlbumGridFragment extends BaseUpFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new PhotoAlbumGridHolder(this, inflater, container);
        return manager.getDC().getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public static PhotoAlbumGridFragment newInstance() {
        PhotoAlbumGridFragment fragment = new PhotoAlbumGridFragment();
        return fragment;
    }

    /**
     * Casts without a check and returns null until onCreateView has run.
     */
    public PhotoAlbumGridHolder getGridManager() {
        return (PhotoAlbumGridHolder) manager;
    }

    /**
     * Runs on the main thread and hands the event's selected URLs to the grid DC, replacing what
     * the grid shows as selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoSelectedEvent e) {
        if (manager != null) {
            ((PhotoAlbumGridHolder)manager).getGridDC().setSelectUrls(e.getSelectUrls());
        }
    }

    /** The grid's manager, which PhotoAlbumGridActivity refreshes on back; null before onCreateView. */
    public PhotoAlbumGridHolder getPresenter() {
        return getGridManager();
    }
}
