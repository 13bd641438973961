package com.ixdevex.uplive.profile.diamond;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

import unnamed.WalletManager;

/**
 * The wallet (DiamondListActivity): the diamonds (U beans where the app shows them) one holds and
 * the coins one received, from the backend's /wallet/balance, and its entries: the diamond list to top
 * up (DiamondListFragment), exchange and withdraw.
 */
public class WalletFragment extends BaseUpFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public WalletFragment getInstance() {
            return new WalletFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new WalletManager(this, inflater, container);
        manager.sendEmptyMessage(WalletManager.MSG_LOAD);
        return manager.getDC().getView();
    }
}
