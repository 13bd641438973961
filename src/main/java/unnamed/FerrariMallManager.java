/*
 * Drives the mount mall through messages. MSG_INDEX and MSG_BALANCE send requests through
 * ProfileEngine, and their replies come back as MSG_INDEX_LOADED and MSG_BALANCE_LOADED. A list
 * item click arrives as BaseListFragment.MSG_ITEM_CLICK carrying the MountInfo, and sends the buy
 * request that is answered by MSG_BOUGHT. Both the balance reply and a successful purchase reply
 * update the diamond count shown in the mall_diamond view. Each handler treats a null obj as a
 * failed request.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.MallMountBuy;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.MallMountMallIndex;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.WalletBalance;

/**
 * The mount mall (FerrariMallFragment): 102 loads the mall's mounts, 19014 the user's diamonds;
 * a mount's buy button buys it with diamonds (it goes into the pack), too few diamonds refused.
 */
public class FerrariMallManager extends LiveManager {
    static final int MSG_INDEX = 102;
    static final int MSG_BALANCE = 19014;
    static final int MSG_INDEX_LOADED = 19016;
    static final int MSG_BALANCE_LOADED = 19017;
    static final int MSG_BOUGHT = 19018;

    public final FerrariMallFragment dc;
    private final ProfileEngine engine;

    public FerrariMallManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        engine = new ProfileEngine(this);
        dc = new FerrariMallFragment(this, inflater, container, 0);
        setMainDC(dc);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INDEX:
                engine.send(MallMountMallIndex.Request.getDefaultInstance(), APIConfigs.getMountMallIndexUrl(),
                        MallMountMallIndex.Response.class, MSG_INDEX_LOADED);
                break;
            case MSG_INDEX_LOADED:
                ResponseBaseModel index = (ResponseBaseModel) msg.obj;
                if (index == null || !index.isSuccess()) {
                    dc.emptyLayout.showNetError();
                    // On failure the net-error layout is shown and the handler returns without
                    // touching the list.
                    return;
                }
                dc.onMountIndexLoaded((MallMountMallIndex.Response) index.getData());
                // The content is shown only when the loaded index produced at least one adapter
                // row. With zero mounts the empty layout's current state stays.
                if (dc.getAdapter().getItemCount() > 0) {
                    dc.showContent();
                }
                break;
            case MSG_BALANCE:
                engine.send(WalletBalance.Request.getDefaultInstance(), APIConfigs.getWalletBalanceUrl(),
                        WalletBalance.Response.class, MSG_BALANCE_LOADED);
                break;
            case MSG_BALANCE_LOADED:
                ResponseBaseModel balance = (ResponseBaseModel) msg.obj;
                // A failed balance request leaves the shown diamond count unchanged and shows no
                // message.
                if (balance != null && balance.isSuccess() && balance.getData() != null) {
                    showDiamonds(((WalletBalance.Response) balance.getData()).getDiamond());
                }
                break;
            case BaseListFragment.MSG_ITEM_CLICK:
                // The click message's obj must be a MountInfo for this cast to hold.
                MallMountInfo.MountInfo mount = (MallMountInfo.MountInfo) msg.obj;
                engine.send(MallMountBuy.Request.newBuilder().setMountId(mount.getMountId()).build(),
                        APIConfigs.getMountBuyUrl(), MallMountBuy.Response.class, MSG_BOUGHT);
                break;
            case MSG_BOUGHT:
                ResponseBaseModel bought = (ResponseBaseModel) msg.obj;
                // Success updates the diamonds from the purchase reply. A not-enough code gets its
                // own toast. Everything else, including a null reply, shows net_error.
                if (bought != null && bought.isSuccess() && bought.getData() != null) {
                    showDiamonds(((MallMountBuy.Response) bought.getData()).getDiamond());
                    showToastShort(R.string.mall_bought);
                } else if (bought != null && bought.getCode() == ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH) {
                    showToastShort(R.string.mall_not_enough);
                } else {
                    showToastShort(R.string.net_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the diamond TextView in the fragment's view on each call and formats mall_diamonds
     * with the count; for example, 250 fills the string's placeholder with 250.
     */
    private void showDiamonds(long diamonds) {
        ((TextView) dc.getView().findViewById(R.id.mall_diamond)).setText(getString(R.string.mall_diamonds, diamonds));
    }
}
