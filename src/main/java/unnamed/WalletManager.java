/*
 * WalletManager drives the wallet screen through its message handler: MSG_LOAD fires the balance
 * request, and both its success and failure callbacks post MSG_LOADED back, so the answer is
 * handled on the handler's thread. WalletDC holds the inflated layout and its text views. The DC
 * fills in the diamond figure from the session when it is built, so a number is on screen before
 * any answer arrives. Its recharge, exchange and withdraw buttons lead to other screens.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.main.home.MainLocalConfigKt;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.WalletBalance;

/** Loads the balance and shows it; a failed load says so and keeps the last balance. */
public class WalletManager extends LiveManager {
    public static final int MSG_LOAD = 1;
    public static final int MSG_LOADED = 2;
    final WalletDC dc;

public WalletManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new WalletDC(this, inflater, container);
        setMainDC(dc);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOAD) {
            // Both callbacks lead into MSG_LOADED; a network error posts a null obj, which the
            // MSG_LOADED branch treats like an unsuccessful reply.
            NetworkSender.sendRequest(context, WalletBalance.Request.getDefaultInstance(), APIConfigs.getWalletBalanceUrl(),
                    r -> ProfileEngine.parse(r, WalletBalance.Response.class),
                    (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_LOADED, model).sendToTarget(),
                    error -> obtainMessage(MSG_LOADED, null).sendToTarget());
        } else if (msg.what == MSG_LOADED) {
            ResponseBaseModel model = (ResponseBaseModel) msg.obj;
            // On failure the balance views are left as they were, so whatever was last shown (at
            // first the session's cached diamonds) stays on screen beside the error text.
            if (model == null || !model.isSuccess()) {
                dc.showError(getString(R.string.net_error));
                return;
            }
            WalletBalance.Response balance = model.getData();
            // The fresh diamond count is written back to the session first, so the figure the next
            // WalletDC reads when it is built matches this load.
            UserSession.saveDiamond(balance.getDiamond(), "wallet");
            dc.showBalance(balance.getDiamond(), balance.getCoin());
        }
    }
}

/**
 * Views of the wallet screen: the toolbar, label and buttons are wired once in the constructor,
 * and afterwards the manager only calls showBalance and showError.
 */
final class WalletDC extends DCBase {
    final TextView diamond;
    final TextView coin;
    final TextView state;

    WalletDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_wallet, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.wallet_title);
        ((TextView) view.findViewById(R.id.wallet_diamond_label)).setText(
                MainLocalConfigKt.getIS_SHOW_U_BEANS() ? R.string.wallet_u_beans : R.string.wallet_diamonds);
        diamond = view.findViewById(R.id.wallet_diamond);
        coin = view.findViewById(R.id.wallet_coin);
        state = view.findViewById(R.id.wallet_state);
        view.findViewById(R.id.wallet_exchange).setOnClickListener(v -> manager.getContext().startActivity(
                new android.content.Intent(manager.getContext(), com.ixdevex.uplive.profile.ui.ExchangeListActivity.class)));
        view.findViewById(R.id.wallet_withdraw).setOnClickListener(v -> manager.getContext().startActivity(
                new android.content.Intent(manager.getContext(), com.ixdevex.uplive.profile.ui.WithdrawActivity.class)));
        // The diamond list with its recharge options, a screen of its own over the wallet (back returns to it).
        view.findViewById(R.id.wallet_recharge).setOnClickListener(v -> manager.fragment.getParentFragmentManager()
                .beginTransaction().replace(R.id.container, com.ixdevex.uplive.profile.ui.fragment.DiamondListFragment
                        .createWithMode(com.ixdevex.uplive.profile.ui.fragment.DiamondListFragment.TYPE_FIRST))
                .addToBackStack(null).commit());
        diamond.setText(String.valueOf(UserSession.getDiamond()));
    }

    void showBalance(long diamonds, long coins) {
        // A successful load hides any error text left over from an earlier failed load.
        state.setVisibility(View.GONE);
        diamond.setText(String.valueOf(diamonds));
        coin.setText(String.valueOf(coins));
    }

    void showError(String text) {
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }
}
