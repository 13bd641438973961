/*
 * Hosts the album grid fragment, refreshes it through its presenter after a back press, and closes
 * when a CloseEvent arrives on the main thread.
 */
package com.ixdevex.uplive.profile.ui;

import android.os.Bundle;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.PhotoAlbumGridFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CloseEvent;
import unnamed.EventBusHelper;
import unnamed.Logger3;
import org.greenrobot.eventbus.Subscribe;

/**
 * user's album list
 */

public class PhotoAlbumGridActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        // The fragment is created on the first call and reused on later ones.
        if (fragment == null) {
            fragment = PhotoAlbumGridFragment.newInstance();
        }

        return (BaseFragment) fragment;
    }

    @Override
    public void onBackPressed() {
        // Back handling runs first. The refresh then reaches the delegate only if the fragment,
        // presenter and delegate are all non-null, and any failure is only logged.
        super.onBackPressed();
        try {
            if (fragment == null || ((PhotoAlbumGridFragment) fragment).getPresenter() == null) {
                return;
            }
            if (((PhotoAlbumGridFragment) fragment).getPresenter().getDelegate() != null)
                ((PhotoAlbumGridFragment) fragment).getPresenter().getDelegate().refresh();
        } catch (Exception e) {
            Logger3.e(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so CloseEvents are
        // received only between the two.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /********************************* event bus ********************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent e) {
        finish();
    }
}
