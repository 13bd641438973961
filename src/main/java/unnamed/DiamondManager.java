/*
 * Runs as a message loop: the constructor queues a balance load and selects the first store tab,
 * and each network answer is posted back as a message that handleMessage applies to the
 * DiamondDataCenter. The balance, the shortfall price and the selected tab are shared state: each
 * balance answer recomputes the shortfall from the last price, and each config answer is checked
 * against the current tab. A purchase runs from buy to MSG_ORDER, then to the store payment, then
 * to onEvent, and pendingOrder ties the order to the store's StatEvent.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.model.LiveDiamondModel;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.json.RechargeConfigModel;
import com.ixdevex.uplive.model.mall.CON_TYPE;
import com.ixdevex.uplive.model.mall.MallOrderModel;
import com.ixdevex.uplive.model.mall.RechargeConfigModelListNew;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.profile.pay.ThirdPayUtil;
import com.ixdevex.uplive.proto.MallRechargeOrder;
import com.ixdevex.uplive.proto.WalletBalance;

/**
 * The diamond screen (DiamondListFragment): the balance, the recharge options of the chosen
 * store (a tab a store) and, when it was opened because diamonds were short, how many. A tapped
 * option opens an order on the backend and goes to the store to pay it; the store's answer comes
 * back as a StatEvent.
 */
public class DiamondManager extends LiveManager {
    /**
     * The tab index picks the store channel: tab 0 is CON_TYPE.HW and tab 1 is CON_TYPE.GP, and
     * selectTab ignores any other index.
     */
    public static final String[] CHANNELS = {CON_TYPE.HW, CON_TYPE.GP};
    /**
     * Message codes for handleMessage: start a balance request, the balance answer, a
     * recharge-config answer and an order answer.
     */
    static final int MSG_LOAD_BALANCE = 1;
    static final int MSG_BALANCE = 2;
    static final int MSG_CONFIG = 3;
    static final int MSG_ORDER = 4;
    /** A recharge failed and no screen shows it yet. */
    public static final int MSG_STATUS_FAILED = 60001;

    final DiamondDataCenter dc;
    /**
     * Starts at -1 so the constructor's selectTab(0) is never taken for a repeat and always loads
     * the first tab's options.
     */
    int tab = -1;
    /**
     * Starts from the cached balance so a shortfall can be shown before the first wallet answer;
     * MSG_BALANCE replaces it and saves it back.
     */
    long balance = UserSession.getDiamond();
    /** How many diamonds the user was short of (0: not opened for a shortfall). */
    long price;
    LiveDiamondModel model;
    /** The order being paid, until the store answers. */
    String pendingOrder;

    public DiamondManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, int mode) {
        super(fragment, inflater, container);
        // The data center has to exist before selectMode, which calls into it.
        dc = new DiamondDataCenter(this, inflater, container);
        setMainDC(dc);
        selectMode(mode);
        sendEmptyMessage(MSG_LOAD_BALANCE);
        selectTab(0);
    }

    /** 1 (DiamondListFragment.TYPE_FIRST): a screen of its own; 2: inside a dialog, without the title bar. */
    public void selectMode(int mode) {
        dc.showTitleBar(mode != 2);
    }

    public void selectTab(int index) {
        // An already selected tab is ignored, so tapping the current tab does not reload its
        // options.
        if (index < 0 || index >= CHANNELS.length || index == tab) {
            return;
        }
        tab = index;
        dc.selectTab(index);
        loadConfig();
    }

    void loadConfig() {
        String channel = CHANNELS[tab];
        // The channel travels with the answer so that MSG_CONFIG can drop a list that arrives
        // after the user has switched tabs.
        new MallDaoImpl(context).getRechargeConfig(channel, list -> obtainMessage(MSG_CONFIG, new Object[]{channel, list}).sendToTarget());
    }

    public void bindDiamond(LiveDiamondModel model) {
        this.model = model;
        if (model != null) {
            // A null model keeps the previous shortfall.
            setShortfall(model.getPrice());
        }
    }

    public void showDialog(DiamondDialogEvent event) {
        if (event == null) {
            return;
        }
        if (event.getShowOrHide()) {
            setShortfall(event.getPrice());
        } else if (model != null && model.getDialogFragment() != null) {
            model.getDialogFragment().dismissAllowingStateLoss();
        }
    }

    void setShortfall(long price) {
        // The price is kept so that a later balance answer can recompute the shortfall.
        this.price = price;
        // The shortfall is price minus balance, floored at 0: a price of 120 with a balance of 50
        // shows 70, and with a balance of 200 it shows 0.
        dc.showShortfall(Math.max(0, price - balance));
    }

    /** Points at the least option that covers the shortfall (the largest when none does). */
    public void onRechargeMin() {
        // Uses the same floored difference as setShortfall, so it marks against the latest
        // balance.
        dc.markLeast(Math.max(0, price - balance));
    }

    public void refreshDiamond() {
        sendEmptyMessage(MSG_LOAD_BALANCE);
    }

    public void release() {
        // Called when the screen goes; a null token clears all queued messages and callbacks, not
        // just one kind.
        removeCallbacksAndMessages(null);
    }

    /** The store's answer for an order: paid, the balance is read again; else the user is told. */
    public void onEvent(StatEvent event) {
        // Events for other orders, or events arriving while no order is pending, are ignored;
        // clearing pendingOrder first means a repeated event for the same order does nothing.
        if (event == null || pendingOrder == null || !pendingOrder.equals(event.getOrderId())) {
            return;
        }
        pendingOrder = null;
        // Closes the loading indicator opened by buy.
        dismissLoading();
        if (event.getEventCode() == 0) {
            refreshDiamond();
        } else {
            showToastShort(R.string.diamond_not_paid);
        }
    }

    void buy(RechargeConfigModel option) {
        // The indicator stays up through the payment; the MSG_ORDER failure path or onEvent closes
        // it.
        showloading();
        // Success and error both post MSG_ORDER, the error with null, so handleMessage deals with
        // every outcome in one place.
        NetworkSender.sendRequest(context, MallRechargeOrder.Request.newBuilder().setConfigId(option.getConfigId()).build(),
                APIConfigs.getRechargeOrderUrl(), r -> ProfileEngine.parse(r, MallRechargeOrder.Response.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) m -> obtainMessage(MSG_ORDER, m).sendToTarget(),
                error -> obtainMessage(MSG_ORDER, null).sendToTarget());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_BALANCE:
                // The same pattern applies here: an error posts null as MSG_BALANCE.
                NetworkSender.sendRequest(context, WalletBalance.Request.getDefaultInstance(), APIConfigs.getWalletBalanceUrl(),
                        r -> ProfileEngine.parse(r, WalletBalance.Response.class),
                        (ApiCallbacks.ResponseListener<ResponseBaseModel>) m -> obtainMessage(MSG_BALANCE, m).sendToTarget(),
                        error -> obtainMessage(MSG_BALANCE, null).sendToTarget());
                break;
            case MSG_BALANCE: {
                ResponseBaseModel m = (ResponseBaseModel) msg.obj;
                // On failure the earlier balance and shortfall stay as they were, and the error
                // state is shown.
                if (m == null || !m.isSuccess()) {
                    dc.showState(getString(R.string.net_error));
                    return;
                }
                balance = ((WalletBalance.Response) m.getData()).getDiamond();
                UserSession.saveDiamond(balance, "diamond");
                dc.showBalance(balance);
                // Runs again with the stored price so that the shortfall follows the new balance.
                setShortfall(price);
                break;
            }
            case MSG_CONFIG: {
                Object[] answer = (Object[]) msg.obj;
                // Drops a list for a channel other than the current tab's, for example an HW
                // answer that arrives after switching to GP.
                if (!CHANNELS[tab].equals(answer[0])) {
                    return;
                }
                RechargeConfigModelListNew list = (RechargeConfigModelListNew) answer[1];
                // A null list is shown as a network error, and the previous options are left in
                // place.
                if (list == null) {
                    dc.showState(getString(R.string.net_error));
                    return;
                }
                dc.showOptions(list.getRechargeConfigList(), list.isFirstRecharge());
                break;
            }
            case MSG_ORDER: {
                ResponseBaseModel m = (ResponseBaseModel) msg.obj;
                if (m == null || !m.isSuccess()) {
                    dismissLoading();
                    showToastShort(R.string.net_error);
                    return;
                }
                MallRechargeOrder.Response order = m.getData();
                MallOrderModel orderModel = new MallOrderModel();
                orderModel.setOrderId(order.getOrderId());
                orderModel.setProductId(order.getProductId());
                orderModel.setPayType(order.getPayType());
                // Set before pay so that onEvent can match the store's StatEvent to this order id.
                pendingOrder = order.getOrderId();
                new ThirdPayUtil(null, null).pay(this, orderModel, "inapp");
                break;
            }
            case MSG_STATUS_FAILED:
                showToastShort(R.string.diamond_not_paid);
                // Reloads the current tab's options after a failed recharge.
                loadConfig();
                break;
            default:
                break;
        }
    }
}
