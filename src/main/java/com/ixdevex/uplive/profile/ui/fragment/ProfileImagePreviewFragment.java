package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.PhotoPresenter;

/**
 * A profile's pictures full screen (ProfileImagePreviewActivity), as the photo preview shows them:
 * the extras name the user ("uid") or the pictures ("photos") and the first one ("position").
 * A tap on the pictures closes the screen.
 */
public class ProfileImagePreviewFragment extends BaseUpFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public ProfileImagePreviewFragment newInstance() {
            return new ProfileImagePreviewFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PhotoPresenter presenter = new PhotoPresenter(this, inflater, container);
        manager = presenter;
        View view = presenter.getDC().getView();
        view.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return view;
    }
}
