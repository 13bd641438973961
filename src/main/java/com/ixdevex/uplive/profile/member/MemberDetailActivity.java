/*
 * Hosts the member detail fragment in a screen with a transparent status bar color and no padding
 * view. When AppConfig enables third-party handling, activity results go to the third-party
 * manager first.
 */
package com.ixdevex.uplive.profile.member;

import android.content.Intent;
import android.view.View;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.common.AppConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ThirdPartyManager;
import unnamed.Logger3;

public final class MemberDetailActivity extends BaseSimpleActivity<MemberDetailFragment> {

    @Override
    @NotNull
    public MemberDetailFragment instantiateFragment() {
        return MemberDetailFragment.Companion.getInstance();
    }

    @Override
    @Nullable
    public View getPaddingView() {
        return null;
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    public boolean getStatusBarDark() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            // When enabled, the manager gets first claim, and the superclass handles the result
            // only if handleActivityResult returns false. If anything throws, the error is logged
            // and the superclass still receives the result.
            if (AppConfig.enableThirdParty) {
                if (!ThirdPartyManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Logger3.error(e);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
