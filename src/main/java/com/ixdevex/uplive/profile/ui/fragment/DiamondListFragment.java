/*
 * Hosts a DiamondManager screen and keeps the mode, tab index, LiveDiamondModel and dialog event
 * that callers may set before or after the view exists. Setters store a value and push it to the
 * manager only when a manager exists. onCreateView builds the manager with the stored mode and
 * then replays the model, tab and dialog, so the order of setting relative to view creation does
 * not matter. Between onCreate and onDestroy, bus events are routed on the main thread to the
 * manager or its DiamondDataCenter.
 */
package com.ixdevex.uplive.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.live.model.LiveDiamondModel;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.main.model.LiveDiamondDialogDismissEvent;
import com.ixdevex.uplive.model.event.DiamondRefreshEvent;
import com.ixdevex.uplive.model.event.FirstRechargeAlertEvent;
import com.ixdevex.uplive.model.event.RechargeMinEvent;
import com.ixdevex.uplive.profile.event.VipExpEvent;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DiamondBalanceEvent;
import unnamed.DiamondDataCenter;
import unnamed.DiamondLoadingEvent;
import unnamed.DiamondManager;
import unnamed.DiamondStatusEvent;
import unnamed.EventBusHelper;
import unnamed.Logger3;
import unnamed.StatEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * 钻石屏幕
 */
public class DiamondListFragment extends BaseUpFragment {

    /**
     * Read only in onCreateView, when the manager is built; applyMode changes the manager directly
     * without updating this field.
     */
    public int mode = 1;
    public int tabIndex = 0;
    /**
     * Stays null until setLiveDiamond or a posted LiveDiamondModel supplies it.
     */
    public LiveDiamondModel liveDiamond;
    public DiamondDialogEvent dialogEvent;

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    public static DiamondListFragment createWithMode(int mode) {
        DiamondListFragment fragment = new DiamondListFragment();
        fragment.mode = mode;
        return fragment;
    }

    /**
     * Unlike createWithMode, this stores its choice in the arguments Bundle under "isCoins"
     * instead of in a field.
     */
    public static DiamondListFragment createWithCoins(boolean isCoins) {
        DiamondListFragment fragment = new DiamondListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCoins", isCoins);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        applyTabIndex();
    }

    public void updateDialog(DiamondDialogEvent dialogEvent) {
        this.dialogEvent = dialogEvent;
        try {
            // Any exception from showing the dialog is logged, so callers, including onCreateView,
            // carry on.
            if (this.manager != null && this.manager instanceof DiamondManager) {
                ((DiamondManager) manager).showDialog(dialogEvent);
            }
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    public void applyTabIndex() {
        if (this.manager != null && this.manager instanceof DiamondManager) {
            ((DiamondManager) manager).selectTab(tabIndex);
        }
    }

    /**
     * The mode is sent straight to the manager and not kept, so this call does nothing before
     * onCreateView.
     */
    public void applyMode(int mode) {
        if (this.manager != null && this.manager instanceof DiamondManager) {
            ((DiamondManager) manager).selectMode(mode);
        }
    }

    public void refreshModel() {
        if (this.manager != null && this.manager instanceof DiamondManager) {
            ((DiamondManager) manager).bindDiamond(this.liveDiamond);
        }
    }

    public void setLiveDiamond(LiveDiamondModel diamond) {
        this.liveDiamond = diamond;
        refreshModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The manager must exist before the three calls below, which push the values that setters
        // may have stored earlier.
        manager = new DiamondManager(this, inflater, container, mode);
        refreshModel();
        applyTabIndex();
        updateDialog(dialogEvent);
        return manager.getDC().getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            ((DiamondManager)manager).release();
        }
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeMinEvent event) {
        if (manager == null) {
            return;
        }
        ((DiamondManager) manager).onRechargeMin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiamondRefreshEvent event) {
        if (manager == null) {
            return;
        }
        ((DiamondManager) manager).refreshDiamond();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiamondBalanceEvent event) {
        if (manager == null) {
            return;
        }
        ((DiamondManager) manager).refreshDiamond();
    }

    /**
     * The model itself arrives as the event. It is stored even when no manager exists, so
     * onCreateView can bind it later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveDiamondModel liveDiamond) {
        this.liveDiamond = liveDiamond;
        refreshModel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiamondLoadingEvent event) {
        if (manager == null) {
            return;
        }
        ((DiamondManager) manager).dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipExpEvent event) {
        // The data center is also required, since the VIP update is applied to it rather than to
        // the manager.
        if (manager == null || manager.getDC() == null) {
            return;
        }
        ((DiamondDataCenter) manager.getDC()).onVipExp(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstRechargeAlertEvent event) {
        if (manager == null)
            return;
        ((DiamondDataCenter) manager.getDC()).onFirstRecharge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiamondStatusEvent event) {
        // Message 60001 is sent only when the status code is non-zero and the event reports that
        // it is not showing; a code of 0 is ignored whatever isShowing returns.
        if (event.getCode() != 0) {
            if (!event.isShowing()) {
                if (manager != null) {
                    manager.sendEmptyMessage(60001);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatEvent event) {
        if (manager != null) {
            ((DiamondManager) manager).onEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveDiamondDialogDismissEvent event) {
        // The dialog is kept when the hexadecimal form of its hashCode equals the event's from
        // string; for example, a dialog hashing to 0x1a2b survives an event whose from is "1a2b".
        // Dismissing with state loss allowed also works after state is saved, and any exception,
        // including one when liveDiamond is unset, is only logged.
        try {
            // 关闭不是事件来源的钻石弹窗
            if (liveDiamond.getDialogFragment() != null
                    && !Integer.toHexString(liveDiamond.getDialogFragment().hashCode()).equals(event.getFrom()))
                liveDiamond.getDialogFragment().dismissAllowingStateLoss();
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    public static DiamondListFragment newInstance() {
        return new DiamondListFragment();
    }
}
