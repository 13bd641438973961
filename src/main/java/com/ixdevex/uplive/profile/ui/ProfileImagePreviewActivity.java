/*
 * Shows a ProfileImagePreviewFragment inside the feed media container layout and closes without a
 * transition animation.
 */
package com.ixdevex.uplive.profile.ui;

import android.os.Bundle;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.profile.ui.fragment.ProfileImagePreviewFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProfileImagePreviewActivity extends BaseUpActivity {

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition that finish would otherwise
        // play.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_media_container);
        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, instantiateFragment()).commit();
        }
    }

    @NotNull
    public final BaseFragment instantiateFragment() {
        return ProfileImagePreviewFragment.Companion.newInstance();
    }

}
