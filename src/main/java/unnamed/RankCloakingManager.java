/*
 * Shows the hosts whose contribution rank hides the signed-in user and lets the user undo each
 * one. Creation sends MSG_LOAD. handleMessage posts the list request and forwards both the answer
 * and an error as MSG_LOADED, which fills RankCloakingDC or shows a network-error toast. A row's
 * action sends a set request with cloaking off and, on success, sends MSG_LOAD again, so the rows
 * always come from the server and are not edited locally. HostAdapter is shared with the search
 * screen, which gives it no action text.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.profile.ui.RankCloakingSearchActivity;
import com.ixdevex.uplive.proto.ProfileInfoOuterClass;
import com.ixdevex.uplive.proto.RankCloaking;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the rank cloaking list (RankCloakingFragment): the hosts in whose contribution rank the user
 * shows as a mystery user. 100 loads the list (the search screen's result 301 sends it too), 101
 * shows it; a row's action shows the user again in that host's rank. Adding a host goes through
 * RankCloakingSearchActivity.
 */
public class RankCloakingManager extends LiveManager {
    public static final int MSG_LOAD = 100;
    public static final int MSG_LOADED = 101;
    /**
     * Request code for the search screen that addHost starts.
     */
    public static final int REQUEST_ADD = 300;

    public final RankCloakingDC dc;

    public RankCloakingManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new RankCloakingDC(this, inflater, container);
        // The main DC is set before the first load is queued, so dc exists when MSG_LOADED is
        // handled.
        setMainDC(dc);
        sendEmptyMessage(MSG_LOAD);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
                NetworkSender.sendRequest(context, RankCloaking.ListRequest.getDefaultInstance(), APIConfigs.getRankCloakingListUrl(),
                        r -> ProfileEngine.parse(r, RankCloaking.ListResponse.class),
                        (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_LOADED, model).sendToTarget(),
                        error -> obtainMessage(MSG_LOADED, null).sendToTarget());
                break;
            case MSG_LOADED:
                ResponseBaseModel model = (ResponseBaseModel) msg.obj;
                // With a null model, an unsuccessful answer or no data, a toast shows and the rows
                // already shown stay.
                if (model == null || !model.isSuccess() || model.getData() == null) {
                    showToastShort(R.string.net_error);
                    return;
                }
                // The data is cast to ListResponse, the type the parser was given for this
                // request.
                dc.show(((RankCloaking.ListResponse) model.getData()).getHostsList());
                break;
            default:
                break;
        }
    }

    void addHost() {
        fragment.startActivityForResult(new Intent(context, RankCloakingSearchActivity.class), REQUEST_ADD);
    }

    /** Shows the user again in the host's rank, then loads the list anew. */
    void show(ProfileInfoOuterClass.ProfileInfo host) {
        // Cloaking false undoes the hiding for this host's uid.
        NetworkSender.sendRequest(context, RankCloaking.SetRequest.newBuilder().setHostUid(host.getUid()).setCloaking(false).build(),
                APIConfigs.getRankCloakingSetUrl(), r -> ProfileEngine.parse(r, RankCloaking.SetResponse.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> {
                    if (model != null && model.isSuccess()) {
                        // A fresh load replaces the rows; no row is removed here.
                        sendEmptyMessage(MSG_LOAD);
                    } else {
                        // Unsuccessful answers and errors show the same toast.
                        showToastShort(R.string.net_error);
                    }
                }, error -> showToastShort(R.string.net_error));
    }

    /** The list's view: the add line and the hosts, each with its "show me" action. */
    public static class RankCloakingDC extends DCBase {
        final RecyclerView list;
        final EmptyViewHelper emptyView;
        final HostAdapter adapter;

        RankCloakingDC(RankCloakingManager manager, LayoutInflater inflater, ViewGroup container) {
            super(manager);
            view = inflater.inflate(R.layout.fragment_rank_cloaking, container, false);
            UpToolBar toolBar = new UpToolBar(view, manager.getContext());
            toolBar.showBack();
            toolBar.setTitle(R.string.rank_cloaking);
            view.findViewById(R.id.rank_cloaking_add).setOnClickListener(v -> manager.addHost());
            list = view.findViewById(R.id.recyclerView);
            list.setLayoutManager(new LinearLayoutManager(manager.getContext()));
            // A non-zero action text gives each row its own "show" button, wired to manager.show.
            list.setAdapter(adapter = new HostAdapter(R.string.rank_cloaking_show, manager::show));
            emptyView = new EmptyViewHelper(view, manager).setEmptyText(R.string.rank_cloaking_empty);
        }

        void show(List<ProfileInfoOuterClass.ProfileInfo> hosts) {
            adapter.setUsers(hosts);
            // An empty list shows the empty text set below in place of the rows.
            if (hosts.isEmpty()) {
                emptyView.showEmpty();
            } else {
                emptyView.showContent();
            }
        }
    }

    /** Rows of users (name and one action). */
    public static class HostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public interface OnAction {
            void onAction(ProfileInfoOuterClass.ProfileInfo user);
        }

        /**
         * String resource for the row button. 0 hides the button and makes the whole row the tap
         * target. The value is fixed per adapter, so every row takes the same branch in
         * onBindViewHolder and a recycled view never mixes the two.
         */
        final int actionText;
        final OnAction onAction;
        /**
         * Starts empty so getItemCount is 0 before the first setUsers.
         */
        List<ProfileInfoOuterClass.ProfileInfo> users = new ArrayList<>();

        public HostAdapter(int actionText, OnAction onAction) {
            this.actionText = actionText;
            this.onAction = onAction;
        }

        public void setUsers(List<ProfileInfoOuterClass.ProfileInfo> users) {
            // Keeps the given list itself, not a copy, and redraws every row.
            this.users = users;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; the row's
            // views are looked up at bind time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_cloaking, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProfileInfoOuterClass.ProfileInfo user = users.get(position);
            ((TextView) holder.itemView.findViewById(R.id.txtName)).setText(user.getUsername());
            TextView action = holder.itemView.findViewById(R.id.rank_cloaking_action);
            // The listener captures this row's user, so a view bound again calls back with its new
            // user.
            View.OnClickListener click = v -> onAction.onAction(user);
            if (actionText == 0) {
                // No action text: the whole row is the action.
                action.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(click);
            } else {
                action.setText(actionText);
                action.setOnClickListener(click);
            }
        }
    }
}
