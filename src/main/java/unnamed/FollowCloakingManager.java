/*
 * Loads the user's follows from the server page by page and lets each one be hidden or shown
 * again. Handler messages carry the paging: MSG_LOAD takes the page in obj and sends the request,
 * and both an answer and a failure come back as MSG_LOADED with the page in arg1 and the model, or
 * null, in obj. Switch events arrive over the event bus from the constructor until onDestroy. Each
 * is sent to the server; a success stores the server's hidden count, and a failure flips the row
 * back.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.user.FollowUserModel;
import com.ixdevex.uplive.profile.ui.MysteryUserDialog;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.FollowCloaking;
import com.ixdevex.uplive.proto.ProfileInfoOuterClass;
import com.ixdevex.uplive.proto.ResultResponse;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the hidden-follow list (FollowCloakingFragment, view FollowCloakingView): 103 loads a page of
 * the user's follows (obj: the page, 1 first), 104 shows the answer; a row's switch (a
 * CloakingEvent) hides or shows again that follow on the server, and the count follows the answer.
 */
public class FollowCloakingManager extends LiveManager {
    public static final int MSG_LOAD = 103;
    public static final int MSG_LOADED = 104;
    /**
     * Rows asked for in each page request.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The list view; it holds the rows (users), their adapter and the loading flag that a failed
     * load clears.
     */
    public final FollowCloakingView dc;

    public FollowCloakingManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new FollowCloakingView(this, inflater, container);
        setMainDC(dc);
        EventBusHelper.register(this);
        // Page numbers start at 1; obj must be an Integer because MSG_LOAD casts it back.
        obtainMessage(MSG_LOAD, 1).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
                // Kept in a local so both callbacks can return it in arg1 of MSG_LOADED.
                int page = (Integer) msg.obj;
                NetworkSender.sendRequest(context, FollowCloaking.ListRequest.newBuilder().setPage(page).setPageSize(PAGE_SIZE).build(),
                        APIConfigs.getFollowCloakingListUrl(), r -> ProfileEngine.parse(r, FollowCloaking.ListResponse.class),
                        (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_LOADED, page, 0, model).sendToTarget(),
                        error -> obtainMessage(MSG_LOADED, page, 0, null).sendToTarget());
                break;
            case MSG_LOADED:
                ResponseBaseModel model = (ResponseBaseModel) msg.obj;
                // Any page after the first is handed to the view as a load-more rather than a
                // fresh list.
                boolean loadMore = msg.arg1 > 1;
                // A failed request (null model), a refusal and an empty body end alike: loading is
                // cleared, an error toast shows, and the rows stay as they were.
                if (model == null || !model.isSuccess() || model.getData() == null) {
                    dc.loading = false;
                    showToastShort(R.string.net_error);
                    return;
                }
                FollowCloaking.ListResponse answer = (FollowCloaking.ListResponse) model.getData();
                // The server's hidden-follow count is stored on every successful page, not only
                // the first.
                AppSettings.setCloakingCount(answer.getCloakingCount());
                // No rows on a page: null, which the view shows as empty or "no more".
                dc.setData(answer.getItemsCount() == 0 ? null : users(answer.getItemsList()), loadMore);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the server's order; officialAuth takes only the first auth info's type, or 0 when the
     * user has none.
     */
    static List<FollowUserModel> users(List<FollowCloaking.Item> items) {
        List<FollowUserModel> users = new ArrayList<>();
        for (FollowCloaking.Item item : items) {
            ProfileInfoOuterClass.ProfileInfo info = item.getUser();
            FollowUserModel user = new FollowUserModel();
            user.uid = info.getUid();
            user.username = info.getUsername();
            user.avatar = info.getAvatar();
            user.signature = info.getSignature();
            user.gender = info.getGender();
            user.grade = info.getGrade();
            user.officialAuth = info.getOfficialAuthInfosCount() > 0 ? info.getOfficialAuthInfos(0).getType() : 0;
            user.vipLevel = item.getVipLevel();
            user.cloaking = item.getCloaking();
            users.add(user);
        }
        return users;
    }

    /** A row's switch was turned: the server hides or shows the follow; a refusal turns it back
     * (too low a VIP level: the mystery-user dialog names the privilege). */
    @Subscribe
    public void onEvent(FollowCloakingView.CloakingEvent event) {
        // Action 1 asks to hide the follow; any other value asks to show it again.
        boolean cloaking = event.action == 1;
        NetworkSender.sendRequest(context, FollowCloaking.SetRequest.newBuilder().setTargetUid(event.userId).setCloaking(cloaking).build(),
                APIConfigs.getFollowCloakingSetUrl(), r -> ProfileEngine.parse(r, FollowCloaking.SetResponse.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> onCloakingSet(event, model),
                error -> onCloakingSet(event, null));
    }

    void onCloakingSet(FollowCloakingView.CloakingEvent event, ResponseBaseModel model) {
        if (model != null && model.isSuccess() && model.getData() != null) {
            FollowCloaking.SetResponse answer = (FollowCloaking.SetResponse) model.getData();
            AppSettings.setCloakingCount(answer.getCloakingCount());
            // The stored count takes the server's figure, while the view moves its shown count by
            // the action.
            dc.adjustCount(event.action);
            return;
        }
        // Refused or not sent: the row's switch goes back.
        if (dc.users != null) {
            for (FollowUserModel user : dc.users) {
                if (user.getUid() == event.userId) {
                    // Sets the opposite of what was asked, so with action 1 the switch goes back
                    // to not hidden.
                    user.setCloaking(event.action != 1);
                }
            }
            // The whole list goes to the adapter again so the reverted switch is redrawn.
            dc.adapter.setDatas(dc.users);
        }
        // A null model (the request failed) falls through to the plain network-error toast.
        if (model != null && model.getCode() == ResultResponse.Code.VIP_LEVEL_TOO_LOW) {
            new MysteryUserDialog(context, MysteryUserDialog.TYPE_LEVEL_FOLLOW).show();
        } else {
            showToastShort(R.string.net_error);
        }
    }

    @Override
    public void onDestroy() {
        // After this, later switch events no longer reach this manager.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
