/*
 * Fills the shared user-list machinery with the blacklist's parts: its data center, the BLOCKED
 * list type, and a fresh load each time the screen resumes. A row's action sends an unblock
 * request and, on success, posts a BlockEvent for other listeners.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.db.ProfileModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.BlockSet;
import com.ixdevex.uplive.proto.RelationList;

/**
 * Runs the signed-in user's blacklist (BlackListFragment); a row's action unblocks its user.
 */
public class BlackListManager extends UserListManager {

    public BlackListManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container, null);
        // 0 is passed to updateUid here, and the shown code gives it no further meaning.
        updateUid(0);
    }

    @Override
    protected UserListDataCenter createDC(LayoutInflater inflater, ViewGroup container) {
        return new BlackListDataCenter(this, inflater, container);
    }

    @Override
    protected RelationList.ListType type() {
        return RelationList.ListType.BLOCKED;
    }

    /** The blacklist loads whenever it shows, and again after each follow or block change. */
    @Override
    public void onResume() {
        super.onResume();
        // The reload runs after the base class has resumed, so each return to the screen fetches
        // the list again.
        reload();
    }

    @Override
    protected void onAction(ProfileModel user) {
        // The reply is parsed by ProfileEngine into a ResponseBaseModel. A null or unsuccessful
        // model shows net_error and posts no event.
        NetworkSender.sendRequest(context, BlockSet.Request.newBuilder().setTargetUid(user.getUidLong()).setBlock(false).build(),
                APIConfigs.getBlockSetUrl(), r -> ProfileEngine.parse(r, BlockSet.Response.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> {
                    if (model == null || !model.isSuccess()) {
                        showToastShort(R.string.net_error);
                        return;
                    }
                    // The row is not removed here; the event carries the uid and false so that
                    // subscribers can react to the unblock.
                    EventBusHelper.post(new BlockEvent(user.getUidLong(), false));
                }, error -> showToastShort(R.string.net_error));
    }
}
