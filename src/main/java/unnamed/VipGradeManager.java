/*
 * Shows the VIP grade screen. The constructor builds the view and toolbar, then asks the backend
 * for the member info. Both the answer and a failure come back to this manager's handler as
 * MSG_LOADED; a failure carries null. handleMessage shows an error for a null or unsuccessful
 * answer. Otherwise it stores the VIP level in the session, shows it, and names the lowest level
 * above it with its price.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.MemberInfo;

/** The VIP grade (VipGradeFragment): the user's VIP level and the next level up with its price. */
public class VipGradeManager extends LiveManager {
    public static final int MSG_LOADED = 2;
    final TextView level;
    final TextView next;

    public VipGradeManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        // The anonymous controller inflates its layout in its initializer, so its view exists as
        // soon as it is built, and the toolbar and lookups below can use it.
        DCBase dc = new DCBase(this) {
            {
                view = inflater.inflate(R.layout.fragment_vip_grade, container, false);
            }
        };
        setMainDC(dc);
        UpToolBar toolBar = new UpToolBar(dc.getView(), context);
        toolBar.showBack();
        toolBar.setTitle(R.string.vip_grade_title);
        level = dc.getView().findViewById(R.id.vip_grade_level);
        next = dc.getView().findViewById(R.id.vip_grade_next);
        // The request goes out only after level and next are found, because the answer fills them.
        NetworkSender.sendRequest(context, MemberInfo.Request.getDefaultInstance(), APIConfigs.getMemberInfoUrl(),
                r -> ProfileEngine.parse(r, MemberInfo.Response.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_LOADED, model).sendToTarget(),
                error -> obtainMessage(MSG_LOADED, null).sendToTarget());
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what != MSG_LOADED) {
            return;
        }
        ResponseBaseModel model = (ResponseBaseModel) msg.obj;
        // Null comes from the error listener. Either way only next shows the error, and level
        // keeps whatever the layout gave it.
        if (model == null || !model.isSuccess()) {
            next.setText(R.string.net_error);
            return;
        }
        MemberInfo.Response info = model.getData();
        // The fetched level is written to the session, so other screens that read getVipLevel see
        // it too.
        UserSession.setVipLevel(info.getVipLevel());
        level.setText(info.getVipLevel() > 0 ? getString(R.string.member_mine, info.getVipLevel())
                : getString(R.string.member_none));
        // Picks the smallest level above the user's. With level 2 and levels 1, 3 and 5 it picks
        // 3. With level 5 nothing is picked, and the top-level text shows.
        MemberInfo.Level up = null;
        for (MemberInfo.Level each : info.getLevelsList()) {
            if (each.getLevel() > info.getVipLevel() && (up == null || each.getLevel() < up.getLevel())) {
                up = each;
            }
        }
        // The price is cast to int for the format string.
        next.setText(up == null ? getString(R.string.vip_grade_top)
                : getString(R.string.vip_grade_next, up.getName(), (int) up.getPrice()));
    }
}
