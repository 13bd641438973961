/*
 * Shows a photo album list through a PhotoAlbumListHolder and lets the caller ask it to refresh by
 * posting message 104. On destroy it empties the static PhotoAlbumListHolder.photoList, which
 * outlives any single fragment instance.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.PhotoAlbumListHolder;

public class PhotoAlbumListFragment extends BaseUpFragment {
    public boolean enabled = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new PhotoAlbumListHolder(this, inflater, container);
        return manager.getDC().getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is static, so it is emptied here to keep its entries from reaching the next
        // instance; the null check covers a list that was never assigned.
        if (PhotoAlbumListHolder.photoList != null) PhotoAlbumListHolder.photoList.clear();
    }

    public void sendRefreshMessage() {
        // Silently ignored until onCreateView has created the manager.
        if (manager == null) return;
        manager.sendEmptyMessage(104);
    }

    public static PhotoAlbumListFragment newInstance() {
        PhotoAlbumListFragment fragment = new PhotoAlbumListFragment();
        return fragment;
    }

    /** Reads the device's photos (PhotoAlbumListActivity calls it once storage may be read). */
    public void loadPhotos() {
        sendRefreshMessage();
    }
}
