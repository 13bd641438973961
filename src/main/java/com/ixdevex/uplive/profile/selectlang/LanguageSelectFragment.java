package com.ixdevex.uplive.profile.selectlang;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.LanguageSelectManager;

/** The app's language (LanguageSelectActivity): its LanguageSelectManager shows and keeps the choice. */
public class LanguageSelectFragment extends BaseUpFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public LanguageSelectFragment getInstance() {
            return new LanguageSelectFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new LanguageSelectManager(this, inflater, container);
        return manager.getDC().getView();
    }

    /** Back is refused while the chosen language is being applied (the app restarts in it). */
    public boolean canBackPressed() {
        return manager == null || !((LanguageSelectManager) manager).isApplying();
    }
}
