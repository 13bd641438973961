/*
 * Hosts a UserVisitorFragment and, when the third-party integration is switched on in AppConfig,
 * routes activity results through the third-party manager first.
 */
package com.ixdevex.uplive.profile.ui;

import android.content.Intent;

import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.profile.ui.fragment.UserVisitorFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Logger3;
import unnamed.ThirdPartyManager;

public final class UserVisitorActivity extends BaseSimpleActivity<UserVisitorFragment> {

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            if (AppConfig.thirdPartyEnabled) {
                // A true return means the third-party manager consumed the result, so the default
                // dispatch to fragments is skipped.
                if (!ThirdPartyManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            // On any exception the result is still passed to the default handling, so it is not
            // lost.
            Logger3.logError(e);
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @NotNull
    @Override
    public UserVisitorFragment instantiateFragment() {
        return new UserVisitorFragment();
    }
}
