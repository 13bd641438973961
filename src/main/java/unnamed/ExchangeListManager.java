/*
 * Runs the coin exchange screen through messages sent to this manager, with ExchangeListDC holding
 * the views. The constructor queues MSG_LOAD, so the option list is requested as soon as that
 * message is handled. Every network reply comes back as a message whose obj is the
 * ResponseBaseModel, or null if the request failed. Tapping an option row posts MSG_EXCHANGE with
 * that option's coin amount. A successful exchange saves the new diamond balance and queues
 * MSG_LOAD again, which refreshes the coin total and the options.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.WalletExchange;
import com.ixdevex.uplive.proto.WalletExchangeList;

/**
 * The exchange list (ExchangeListFragment): loads what the user's coins can be exchanged for,
 * exchanges the option tapped and shows the balance that results.
 */
public class ExchangeListManager extends LiveManager {
    public static final int MSG_LOAD = 1;
    public static final int MSG_LOADED = 2;
    public static final int MSG_EXCHANGE = 3;
    public static final int MSG_EXCHANGED = 4;
    final ExchangeListDC dc;
    /**
     * Set when an exchange request goes out and cleared when its MSG_EXCHANGED reply arrives. The
     * error path also sends MSG_EXCHANGED, so a failed request clears it too.
     */
    private boolean exchanging;

    public ExchangeListManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new ExchangeListDC(this, inflater, container);
        setMainDC(dc);
        sendEmptyMessage(MSG_LOAD);
    }

    /**
     * Sends the request and parses the reply into the given answer class with ProfileEngine.parse.
     * Both the success and the error callback post message `what`, and the error one carries a
     * null obj, so each handler treats null as a failed request.
     */
    private void send(com.google.protobuf.MessageLite request, String url,
                      Class<? extends com.google.protobuf.Message> answer, int what) {
        NetworkSender.sendRequest(context, request, url, r -> ProfileEngine.parse(r, answer),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(what, model).sendToTarget(),
                error -> obtainMessage(what, null).sendToTarget());
    }

    @Override
    public void handleMessage(Message msg) {
        // For MSG_EXCHANGE the obj is a Long, not a model, so this check yields null there instead
        // of failing the cast.
        ResponseBaseModel model = msg.obj instanceof ResponseBaseModel ? (ResponseBaseModel) msg.obj : null;
        switch (msg.what) {
            case MSG_LOAD:
                send(WalletExchangeList.Request.getDefaultInstance(), APIConfigs.getWalletExchangeListUrl(),
                        WalletExchangeList.Response.class, MSG_LOADED);
                break;
            case MSG_LOADED:
                if (model == null || !model.isSuccess()) {
                    dc.showState(getString(R.string.net_error));
                } else {
                    dc.showList(model.getData());
                }
                break;
            case MSG_EXCHANGE:
                // One exchange at a time: taps while one is out are ignored.
                if (!exchanging) {
                    exchanging = true;
                    // msg.obj is the tapped option's coin amount, boxed by the row's click
                    // listener. For example, a row for 100 coins sends setCoin(100).
                    send(WalletExchange.Request.newBuilder().setCoin((Long) msg.obj).build(),
                            APIConfigs.getWalletExchangeUrl(), WalletExchange.Response.class, MSG_EXCHANGED);
                }
                break;
            case MSG_EXCHANGED:
                exchanging = false;
                if (model == null) {
                    dc.showState(getString(R.string.net_error));
                } else if (model.getCode() == ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH) {
                    dc.showState(getString(R.string.exchange_not_enough));
                } else if (!model.isSuccess()) {
                    dc.showState(getString(R.string.net_error));
                } else {
                    WalletExchange.Response balance = model.getData();
                    UserSession.saveDiamond(balance.getDiamond(), "exchange");
                    dc.showState(getString(R.string.exchange_done, balance.getDiamond()));
                    // Reloading updates the shown coin total and each row's enabled state after
                    // the balance has changed.
                    sendEmptyMessage(MSG_LOAD);
                }
                break;
            default:
                break;
        }
    }
}

final class ExchangeListDC extends DCBase {
    final TextView coin;
    final LinearLayout list;
    final TextView state;

    ExchangeListDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_exchange_list, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.exchange_title);
        coin = view.findViewById(R.id.exchange_coin);
        list = view.findViewById(R.id.exchange_list);
        state = view.findViewById(R.id.exchange_state);
    }

    /**
     * Clears the old rows and inflates one row per option. A row is disabled when its option is
     * not affordable. Its click listener posts the option's coin amount back to the manager as
     * MSG_EXCHANGE.
     */
    void showList(WalletExchangeList.Response response) {
        coin.setText(manager.getString(R.string.exchange_coins, response.getCoin()));
        list.removeAllViews();
        for (WalletExchangeList.Option option : response.getOptionsList()) {
            TextView row = (TextView) LayoutInflater.from(manager.getContext())
                    .inflate(R.layout.item_exchange_option, list, false);
            row.setText(manager.getString(R.string.exchange_option, option.getCoin(), option.getDiamond()));
            row.setEnabled(option.getAffordable());
            row.setOnClickListener(v -> manager.obtainMessage(ExchangeListManager.MSG_EXCHANGE, option.getCoin()).sendToTarget());
            list.addView(row);
        }
    }

    void showState(String text) {
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }
}
