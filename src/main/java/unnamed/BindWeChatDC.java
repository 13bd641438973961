package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;

/**
 * The WeChat binding screen's views: a hint and the link button, which asks the manager to
 * authorize through WeChat.
 */
public class BindWeChatDC extends BaseController {
    public BindWeChatDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_bind_wechat, inflater, container);
    }

    @Override
    public void initViews() {
        findViewById(R.id.btn_bind_wechat).setOnClickListener(v -> ((BindWeChatManager) manager).bindWeChat());
    }
}
