/*
 * Loads and lists the PK host rank through two handler messages. MSG_LOAD shows the loading view
 * and sends the request, and both the answer and a failure come back as MSG_LOADED, so the views
 * change only inside handleMessage. A failed, data-less or missing answer shows the network error,
 * whose retry sends MSG_LOAD again. On success HistoryDC fills the list, adds the host's own place
 * when the fragment is a PkRankHistoryAndMineFragment, and switches between the empty view and the
 * content.
 */
package unnamed;

import android.os.Bundle;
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
import com.ixdevex.uplive.profile.ui.fragment.PkRankHistoryAndMineFragment;
import com.ixdevex.uplive.proto.RankingPkHostRank;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the PK rank history screen (PkRankHistoryFragment): loads the PK host rank (the hosts by
 * the points their PK battles won) and lists it; for a host (PkRankHistoryAndMineFragment) the
 * host's own place shows above. The argument hideToolbar hides the title bar.
 */
public class PkRankHistoryHolder extends LiveManager {
    public static final int MSG_LOAD = 100;
    public static final int MSG_LOADED = 101;

    public final HistoryDC dc;

    public PkRankHistoryHolder(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        Bundle args = fragment.getArguments();
        // A missing arguments bundle counts as hideToolbar false, so the title bar shows.
        dc = new HistoryDC(this, inflater, container, args != null && args.getBoolean("hideToolbar"));
        setMainDC(dc);
        // Loading starts as soon as the holder exists; the DC is created first because MSG_LOAD
        // uses its empty view.
        sendEmptyMessage(MSG_LOAD);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD:
                dc.emptyView.showLoading();
                NetworkSender.sendRequest(context, RankingPkHostRank.Request.newBuilder().build(), APIConfigs.getRankPkUrl(),
                        r -> ProfileEngine.parse(r, RankingPkHostRank.Response.class),
                        (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_LOADED, model).sendToTarget(),
                        error -> obtainMessage(MSG_LOADED, null).sendToTarget());
                break;
            case MSG_LOADED:
                ResponseBaseModel model = (ResponseBaseModel) msg.obj;
                // Three cases end here: no answer, an unsuccessful one, or one without data.
                if (model == null || !model.isSuccess() || model.getData() == null) {
                    dc.emptyView.showNetError();
                    return;
                }
                dc.show((RankingPkHostRank.Response) model.getData(), fragment instanceof PkRankHistoryAndMineFragment);
                break;
            default:
                break;
        }
    }

    /** The screen asks for no permission itself; an answer to another screen's request is only logged. */
    public void onPermissionResponse(String permission) {
        Logger3.i("PkRankHistoryHolder", "permission answered: " + permission);
    }

    /** The history's view: the title bar, the host's own place and the rank's rows. */
    public static class HistoryDC extends DCBase {
        final TextView mine;
        final HostAdapter adapter = new HostAdapter();
        final EmptyViewHelper emptyView;

        HistoryDC(PkRankHistoryHolder manager, LayoutInflater inflater, ViewGroup container, boolean hideToolbar) {
            super(manager);
            view = inflater.inflate(R.layout.fragment_pk_rank_history, container, false);
            if (hideToolbar) {
                view.findViewById(R.id.pk_rank_toolbar).setVisibility(View.GONE);
            } else {
                UpToolBar toolBar = new UpToolBar(view, manager.getContext());
                toolBar.showBack();
                toolBar.setTitle(R.string.pk_rank_history_title);
            }
            mine = view.findViewById(R.id.pk_rank_mine);
            RecyclerView list = view.findViewById(R.id.recyclerView);
            list.setLayoutManager(new LinearLayoutManager(manager.getContext()));
            list.setAdapter(adapter);
            emptyView = new EmptyViewHelper(view, manager).setEmptyText(R.string.pk_rank_history_empty);
            emptyView.setOnRetryClickListener(v -> manager.sendEmptyMessage(MSG_LOAD));
        }

        void show(RankingPkHostRank.Response response, boolean withMine) {
            if (withMine) {
                RankingPkHostRank.HostInfo me = response.getCurrentHostInfo();
                // Rank 0 means the host is unranked and gets the "none" text; rank 3 with 120
                // points fills the mine string with 3 and 120.
                mine.setText(me.getRankingNo() == 0 ? getString(R.string.pk_rank_history_mine_none)
                        : getContext().getString(R.string.pk_rank_history_mine, me.getRankingNo(), me.getPoints()));
                // The own-place line is only ever made visible here; a call without withMine
                // leaves its visibility as it was.
                mine.setVisibility(View.VISIBLE);
            }
            // The rows are copied into a new list, so the adapter holds its own list rather than
            // the response's.
            adapter.hosts = new ArrayList<>(response.getHostsList());
            adapter.notifyDataSetChanged();
            // An empty rank list shows the empty text instead of the list.
            if (adapter.hosts.isEmpty()) {
                emptyView.showEmpty();
            } else {
                emptyView.showContent();
            }
        }
    }

    static class HostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<RankingPkHostRank.HostInfo> hosts = new ArrayList<>();

        @Override
        public int getItemCount() {
            return hosts.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // The padding is in raw pixels, not scaled by density.
            row.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row shows the rank, name and points of the host at that position.
            RankingPkHostRank.HostInfo host = hosts.get(position);
            ((TextView) holder.itemView).setText(holder.itemView.getContext().getString(R.string.pk_rank_history_row,
                    host.getRankingNo(), host.getUsername(), host.getPoints()));
        }
    }
}
