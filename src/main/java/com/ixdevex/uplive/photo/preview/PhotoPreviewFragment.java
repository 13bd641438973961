/*
 * Builds its view through a presenter and refreshes that presenter's controller whenever a
 * RefreshEvent arrives on the event bus. Registering in onCreate and unregistering in onDestroy
 * tie the subscription to the fragment's lifetime, not to its view's.
 */
package com.ixdevex.uplive.photo.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.PhotoPresenter;
import unnamed.RefreshEvent;
import org.greenrobot.eventbus.Subscribe;

public class PhotoPreviewFragment extends BaseUpFragment {

    public PhotoPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A new presenter is made each time the view is created, and the root view returned is the
        // one held by the presenter's getDC().
        presenter = new PhotoPresenter(this, inflater, container);

        return presenter.getDC().getView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(this);
    }


    public static PhotoPreviewFragment newInstance() {
        return new PhotoPreviewFragment();
    }


    /**
     * Delivered on the main thread, and it relies on presenter having been assigned in
     * onCreateView, which runs after the registration in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        presenter.getController().refresh();
    }

}
