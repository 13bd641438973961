/*
 * WithdrawManager runs two request-and-answer pairs through its handler. MSG_LOAD fetches the
 * balance for the coin figure, and MSG_WITHDRAW sends the typed amount. Each answer comes back as
 * a ResponseBaseModel, or as null on a network failure. WithdrawDC parses the amount field on
 * submit and otherwise only shows what the manager hands it; its state line reports errors and the
 * finished withdrawal.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.profile.ui.WithdrawRecordsActivity;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.WalletBalance;
import com.ixdevex.uplive.proto.WalletWithdraw;

/**
 * The withdrawal screen (WithdrawFragment): shows the coins the user holds, withdraws the amount
 * typed in, and opens the withdrawal records.
 */
public class WithdrawManager extends LiveManager {
    public static final int MSG_LOAD = 1;
    public static final int MSG_LOADED = 2;
    public static final int MSG_WITHDRAW = 3;
    public static final int MSG_WITHDRAWN = 4;
    final WithdrawDC dc;
    /**
     * True while a withdraw request is in flight, so repeated taps on submit send only one request
     * until MSG_WITHDRAWN arrives.
     */
    private boolean withdrawing;

    public WithdrawManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new WithdrawDC(this, inflater, container);
        setMainDC(dc);
        sendEmptyMessage(MSG_LOAD);
    }

    /**
     * Both callbacks post the given what back to this handler, the error path with a null obj, so
     * every answer is handled on the handler's thread.
     */
    private void send(com.google.protobuf.MessageLite request, String url,
                      Class<? extends com.google.protobuf.Message> answer, int what) {
        NetworkSender.sendRequest(context, request, url, r -> ProfileEngine.parse(r, answer),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(what, model).sendToTarget(),
                error -> obtainMessage(what, null).sendToTarget());
    }

    @Override
    public void handleMessage(Message msg) {
        // Only answer messages carry a ResponseBaseModel; for MSG_WITHDRAW the obj is a Long, so
        // model is null there and the amount is read separately below.
        ResponseBaseModel model = msg.obj instanceof ResponseBaseModel ? (ResponseBaseModel) msg.obj : null;
        switch (msg.what) {
            case MSG_LOAD:
                send(WalletBalance.Request.getDefaultInstance(), APIConfigs.getWalletBalanceUrl(),
                        WalletBalance.Response.class, MSG_LOADED);
                break;
            case MSG_LOADED:
                if (model == null || !model.isSuccess()) {
                    dc.showState(getString(R.string.net_error));
                } else {
                    dc.showCoins(((WalletBalance.Response) model.getData()).getCoin());
                }
                break;
            case MSG_WITHDRAW:
                long coins = (Long) msg.obj;
                // Zero also stands for anything the DC could not parse, so empty or non-numeric
                // input lands here too.
                if (coins <= 0) {
                    dc.showState(getString(R.string.withdraw_amount_needed));
                } else if (!withdrawing) {
                    withdrawing = true;
                    send(WalletWithdraw.Request.newBuilder().setCoin(coins).build(), APIConfigs.getWalletWithdrawUrl(),
                            WalletWithdraw.Response.class, MSG_WITHDRAWN);
                }
                break;
            case MSG_WITHDRAWN:
                withdrawing = false;
                if (model == null) {
                    dc.showState(getString(R.string.net_error));
                } else if (model.getCode() == ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH) {
                    dc.showState(getString(R.string.exchange_not_enough));
                } else if (!model.isSuccess()) {
                    dc.showState(getString(R.string.net_error));
                } else {
                    // The withdraw answer carries the remaining coins, so the figure updates
                    // without another balance request.
                    dc.showCoins(((WalletWithdraw.Response) model.getData()).getCoin());
                    dc.showState(getString(R.string.withdraw_done));
                }
                break;
            default:
                break;
        }
    }
}

/**
 * Views of the withdraw screen; the submit listener only turns the text into a number and leaves
 * every check to the manager.
 */
final class WithdrawDC extends DCBase {
    final TextView coin;
    final EditText amount;
    final TextView state;

    WithdrawDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.withdraw_title);
        coin = view.findViewById(R.id.withdraw_coin);
        amount = view.findViewById(R.id.withdraw_amount);
        state = view.findViewById(R.id.withdraw_state);
        view.findViewById(R.id.withdraw_submit).setOnClickListener(v -> {
            String typed = amount.getText().toString().trim();
            // isDigitsOnly is true for an empty string, hence the separate isEmpty check; keeping
            // under 18 digits keeps the value within a long. So "500" gives 500, while "12a", ""
            // or an 18-digit string all give 0.
            long coins = TextUtils.isDigitsOnly(typed) && !typed.isEmpty() && typed.length() < 18 ? Long.parseLong(typed) : 0;
            manager.obtainMessage(WithdrawManager.MSG_WITHDRAW, coins).sendToTarget();
        });
        view.findViewById(R.id.withdraw_records).setOnClickListener(v -> manager.getContext().startActivity(
                new Intent(manager.getContext(), WithdrawRecordsActivity.class)));
    }

    void showCoins(long coins) {
        coin.setText(manager.getString(R.string.exchange_coins, coins));
    }

    void showState(String text) {
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }
}
