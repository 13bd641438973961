/*
 * Hosts the wallet fragment at its route, and switches the tag and status bar styling on the
 * new-wallet debug flag. With that flag on, the screen reports "myMoneyPacket", drops the padding
 * view, and uses a transparent, non-dark status bar.
 */
package com.ixdevex.uplive.profile.ui;

import android.content.Intent;
import android.view.View;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.router.annotation.Route;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.main.home.MainLocalConfigKt;
import com.ixdevex.uplive.profile.diamond.WalletFragment;

import unnamed.DebugUtils;
import unnamed.Logger3;
import unnamed.ThirdPartyManager;

@Route("router://scheme.ixdevex.module/other/ui/diamond")
public class DiamondListActivity extends BaseSimpleActivity {
    public final static String FIRST_CHARGE = "FirstCharge";
    public static final String JUMP_FROM = "JUMP_FROM";
    // 获取一个后端打点的唯一标记
    @Override
    public String getMobTag() {
        if(DebugUtils.isNewWalletEnabled()) return "myMoneyPacket";
        // Without the new wallet, the tag follows IS_SHOW_U_BEANS: true gives "myMoneyPacket" and
        // false gives "myUDiamonds".
        return MainLocalConfigKt.getIS_SHOW_U_BEANS() ? "myMoneyPacket" : "myUDiamonds";
    }

    @Override
    public BaseFragment instantiateFragment() {
        return WalletFragment.Companion.getInstance();
    }

    @Override
    public View getPaddingView() {
        if(DebugUtils.isNewWalletEnabled()) return null;
        return super.getPaddingView();
    }

    @Override
    public int getStatusBarColor() {
        if(DebugUtils.isNewWalletEnabled()) return getResources().getColor(R.color.transparent);
        return super.getStatusBarColor();
    }

    @Override
    public boolean getStatusBarDark() {
        if(DebugUtils.isNewWalletEnabled()) return false;
        return super.getStatusBarDark();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // With third-party handling enabled, ThirdPartyManager sees the result first, and the
            // base class gets it only when the manager returns false. If anything throws, the
            // error is logged and the base class still receives the result.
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
}
