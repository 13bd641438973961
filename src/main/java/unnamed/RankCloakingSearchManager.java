/*
 * Lets the user pick a host in whose contribution rank to hide. The search button sends
 * MSG_SEARCH, which reads the trimmed key and posts a search. The answer, or an error, comes back
 * as MSG_FOUND and either fills the shared HostAdapter or shows a toast. Tapping a row calls
 * hideIn, whose set request with cloaking on closes the screen with RESULT_ADDED, opens the
 * mystery-user dialog when the VIP level is too low, or shows a toast. Unlike the list screen,
 * nothing loads on creation.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.profile.ui.MysteryUserDialog;
import com.ixdevex.uplive.proto.ProfileInfoOuterClass;
import com.ixdevex.uplive.proto.RankCloaking;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * Runs the host search of rank cloaking (RankCloakingSearchFragment): 100 searches users by the
 * key typed, 101 shows them; a tapped user hides the signed-in user in that host's contribution
 * rank, and the screen closes with result 301 (the list loads anew). Too low a VIP level shows the
 * mystery-user dialog.
 */
public class RankCloakingSearchManager extends LiveManager {
    public static final int MSG_SEARCH = 100;
    public static final int MSG_FOUND = 101;
    /**
     * Result code passed to setResult in hideIn before the screen finishes.
     */
    public static final int RESULT_ADDED = 301;

    public final SearchDC dc;

    public RankCloakingSearchManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new SearchDC(this, inflater, container);
        // No message is queued here; the first search waits for the button.
        setMainDC(dc);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEARCH:
                // The key is trimmed: "  ab " is sent as "ab".
                String key = dc.input.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    // With an empty or blank key, nothing is sent and no toast is shown.
                    return;
                }
                NetworkSender.sendRequest(context, RankCloaking.SearchRequest.newBuilder().setKey(key).build(),
                        APIConfigs.getRankCloakingSearchUrl(), r -> ProfileEngine.parse(r, RankCloaking.SearchResponse.class),
                        (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_FOUND, model).sendToTarget(),
                        error -> obtainMessage(MSG_FOUND, null).sendToTarget());
                break;
            case MSG_FOUND:
                ResponseBaseModel model = (ResponseBaseModel) msg.obj;
                // With a null model, a failed answer or no data, a toast shows and the previous
                // results stay.
                if (model == null || !model.isSuccess() || model.getData() == null) {
                    showToastShort(R.string.net_error);
                    return;
                }
                RankCloaking.SearchResponse found = (RankCloaking.SearchResponse) model.getData();
                dc.adapter.setUsers(found.getUsersList());
                // The count from the answer decides between the empty view and the rows.
                if (found.getUsersCount() == 0) {
                    dc.emptyView.showEmpty();
                } else {
                    dc.emptyView.showContent();
                }
                break;
            default:
                break;
        }
    }

    void hideIn(ProfileInfoOuterClass.ProfileInfo host) {
        // Cloaking true hides the signed-in user in this host's rank.
        NetworkSender.sendRequest(context, RankCloaking.SetRequest.newBuilder().setHostUid(host.getUid()).setCloaking(true).build(),
                APIConfigs.getRankCloakingSetUrl(), r -> ProfileEngine.parse(r, RankCloaking.SetResponse.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> {
                    if (model != null && model.isSuccess()) {
                        // Success ends the screen with RESULT_ADDED; no rows are updated here.
                        context.setResult(RESULT_ADDED);
                        context.finish();
                    } else if (model != null && model.getCode() == ResultResponse.Code.VIP_LEVEL_TOO_LOW) {
                        new MysteryUserDialog(context, MysteryUserDialog.TYPE_LEVEL_RANK).show();
                    } else {
                        showToastShort(R.string.net_error);
                    }
                }, error -> showToastShort(R.string.net_error));
    }

    /** The search's view: the key, its button and the users found. */
    public static class SearchDC extends DCBase {
        final EditText input;
        final RankCloakingManager.HostAdapter adapter;
        final EmptyViewHelper emptyView;

        SearchDC(RankCloakingSearchManager manager, LayoutInflater inflater, ViewGroup container) {
            super(manager);
            view = inflater.inflate(R.layout.fragment_rank_cloaking_search, container, false);
            UpToolBar toolBar = new UpToolBar(view, manager.getContext());
            toolBar.showBack();
            toolBar.setTitle(R.string.rank_cloaking_add);
            input = view.findViewById(R.id.rank_cloaking_search_input);
            // The button only queues MSG_SEARCH; the key is read when the message is handled.
            view.findViewById(R.id.rank_cloaking_search_go).setOnClickListener(v -> manager.sendEmptyMessage(MSG_SEARCH));
            RecyclerView list = view.findViewById(R.id.recyclerView);
            list.setLayoutManager(new LinearLayoutManager(manager.getContext()));
            // Action text 0 means no button: the whole row calls hideIn.
            list.setAdapter(adapter = new RankCloakingManager.HostAdapter(0, manager::hideIn));
            // No empty text is set here, unlike the list screen.
            emptyView = new EmptyViewHelper(view, manager);
        }
    }
}
