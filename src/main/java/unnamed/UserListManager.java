/*
 * Base of the people lists: a subclass supplies its views through createDC and the kind of
 * relation through type. init sets the click listener and the user. MSG_LOAD sends a RelationList
 * request for that uid and type, and its answer or its error comes back as MSG_LOADED, which stops
 * the refresh spinner and hands the users to the data center as ProfileModels. MSG_ACTION passes a
 * tapped row's user to onAction. createDC runs inside this constructor, before a subclass's own
 * fields are assigned.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ProfileInfoOuterClass;
import com.ixdevex.uplive.proto.RelationList;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a people list (FansManager, FocusManager, BlackListManager): 102 loads the list of its type
 * for its user from the backend, 103 shows the answer in its UserListDataCenter.
 */
public abstract class UserListManager extends LiveManager {
    public static final int MSG_LOAD = 102;
    public static final int MSG_LOADED = 103;
    /** A row's action was tapped; obj is the row's user. */
    public static final int MSG_ACTION = 104;

    /**
     * Optional; a "uid" entry in it names the user when none is given.
     */
    public final JsonObject extraInfo;
    public final UserListDataCenter dc;
    public FansListener listener;
    /**
     * Stays 0 until init or updateUid runs, so a load before then asks for uid 0.
     */
    public long uid;

    public UserListManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, JsonObject extraInfo) {
        super(fragment, inflater, container);
        this.extraInfo = extraInfo;
        dc = createDC(inflater, container);
        setMainDC(dc);
    }

    protected abstract UserListDataCenter createDC(LayoutInflater inflater, ViewGroup container);

    protected abstract RelationList.ListType type();

    public void init(FansListener listener, long uid) {
        this.listener = listener;
        updateUid(uid);
    }

    /** The user whose list shows: a uid of 0 (or none given) means the signed-in user. */
    public void updateUid(long uid) {
        // With uid 0 and extraInfo {"uid": 42}, the list of user 42 shows; without that key, and
        // also when the key holds 0, the next line falls back to the signed-in user.
        if (uid == 0 && extraInfo != null && extraInfo.has("uid")) {
            uid = extraInfo.get("uid").getAsLong();
        }
        this.uid = uid != 0 ? uid : UserSession.getUid();
    }

    public void reload() {
        sendEmptyMessage(MSG_LOAD);
    }

    protected void onAction(ProfileModel user) {
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
                // The parser turns the raw answer into a ResponseBaseModel; success and error both
                // come back as MSG_LOADED, the error as a null obj, so all view work happens in
                // this handler.
                NetworkSender.sendRequest(context, RelationList.Request.newBuilder().setUid(uid).setType(type()).build(),
                        APIConfigs.getRelationListUrl(), r -> ProfileEngine.parse(r, RelationList.Response.class),
                        (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_LOADED, model).sendToTarget(),
                        error -> obtainMessage(MSG_LOADED, null).sendToTarget());
                break;
            case MSG_LOADED:
                // Runs before the checks, so the spinner also stops on failure.
                dc.setRefreshing(false);
                ResponseBaseModel model = (ResponseBaseModel) msg.obj;
                // A null model comes from the error callback; an unsuccessful one was answered by
                // the server with a failure.
                if (model == null || !model.isSuccess()) {
                    showToastShort(R.string.net_error);
                    return;
                }
                List<ProfileModel> users = new ArrayList<>();
                // A successful model's data is the RelationList.Response built by the parser;
                // users stay in the server's order.
                for (ProfileInfoOuterClass.ProfileInfo info : ((RelationList.Response) model.getData()).getUsersList()) {
                    users.add(ProfileModel.from(info));
                }
                dc.showUsers(users);
                break;
            case MSG_ACTION:
                // The default onAction does nothing, so a list without an action ignores this
                // message.
                onAction((ProfileModel) msg.obj);
                break;
            default:
                break;
        }
    }

    /** A row was tapped: the listener takes it, or the user's profile opens. */
    public void onUserClick(ProfileModel user) {
        // A listener from init takes every row tap instead of the profile screen.
        if (listener != null) {
            listener.onUserClick(user.getUidLong());
        } else {
            ActivityLauncher.startUserProfile(context, user.getUidLong());
        }
    }
}
