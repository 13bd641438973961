package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Runs the WeChat binding screen (BindWeChatFragment): the link button asks WeChat for the user's
 * authorization (SendAuth); without WeChat on the device the user is told so.
 */
public class BindWeChatManager extends LiveManager {
    public static final String WECHAT_BIND_STATE = "uplive_bind_wechat";
    public final BindWeChatDC dc;

    public BindWeChatManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new BindWeChatDC(this, inflater, container);
        setMainDC(dc);
    }

    /** Returns whether the authorization request went to WeChat. */
    public boolean bindWeChat() {
        String appId = getString(R.string.weixin_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            showToastShort(R.string.bind_wechat_not_installed);
            return false;
        }
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = WECHAT_BIND_STATE;
        return api.sendReq(req);
    }
}
