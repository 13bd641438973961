/*
 * Hosts the member fragment at its route, with no padding view and a transparent, non-dark status
 * bar. Each creation records a pay-member statistics event. When third-party handling is enabled,
 * activity results go first to ThirdPartyManager.
 */
package com.ixdevex.uplive.profile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.router.annotation.Route;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.main.upload.PPMobConstant;
import com.ixdevex.uplive.profile.ui.fragment.MemberFragment;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Logger3;
import unnamed.ThirdPartyManager;

@Route("router://scheme.ixdevex.module/other/member")
public final class MemberActivity extends BaseSimpleActivity<BaseFragment> {

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            // The base class gets the result when handling is off or when the manager does not
            // consume it. On an exception the error is logged and the base class still gets the
            // result.
            if (AppConfig.thirdPartyEnabled) {
                if (!ThirdPartyManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Logger3.e(e);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //mob 统计
        ClientStatisticsReporter.saveEvent(PPMobConstant.INSTANCE.getPayMember());
    }

    @Nullable
    @Override
    public View getPaddingView() {
        return null;
    }


    @NotNull
    @Override
    public BaseFragment instantiateFragment() {
        return MemberFragment.Companion.getInstance();
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    public boolean getStatusBarDark() {
        return false;
    }
}
