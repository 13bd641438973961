/*
 * Each page keeps its rank type and the host's uid in its arguments, so they survive when the
 * system recreates the fragment. When the view is created, the page attaches an inner adapter over
 * the items field and starts one load. The success and error paths both end in showRank, with the
 * error passed as null. showRank refills the items and sets the text of the empty line, which
 * tells a failed load (null) apart from a rank with no rows (an empty list).
 */
package com.ixdevex.uplive.live.balloon.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.proto.BalloonRank;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the balloon rank dialog: the rank of the given type (0 the ball rank, 1 the sky
 * rank) in the host's room, loaded from the server when the page is made. An empty rank, or a
 * failed load, shows a line saying so.
 */
public class BalloonRankFragment extends BaseUpFragment {
    private static final String KEY_TYPE = "type";
    private static final String KEY_AUTHOR_UID = "authorUid";

    private final List<BalloonRank.RankItem> items = new ArrayList<>();
    private RecyclerView rvRank;
    private TextView tvEmpty;

    /**
     * Use this factory to create the page: a fragment created without arguments throws from
     * requireArguments in getType and onViewCreated.
     */
    public static BalloonRankFragment getInstance(int type, long authorUid) {
        BalloonRankFragment fragment = new BalloonRankFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putLong(KEY_AUTHOR_UID, authorUid);
        fragment.setArguments(args);
        return fragment;
    }

    public int getType() {
        return requireArguments().getInt(KEY_TYPE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.balloon_rank_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvRank = view.findViewById(R.id.rvBalloonRank);
        tvEmpty = view.findViewById(R.id.tvBalloonRankEmpty);
        rvRank.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rvRank.setAdapter(new RankAdapter());
        // The load runs on every view creation, so a page whose view was destroyed and rebuilt
        // requests the rank again.
        new BalloonRankLoader(view.getContext()).requestRank(getType(), requireArguments().getLong(KEY_AUTHOR_UID),
                this::showRank, error -> showRank(null));
    }

    private void showRank(List<BalloonRank.RankItem> rank) {
        // The answer can arrive after the view is gone, for example when the page was closed. It
        // is then ignored, because rvRank and tvEmpty belong to the old view.
        if (getView() == null) {
            return;
        }
        items.clear();
        if (rank != null) {
            items.addAll(rank);
        }
        rvRank.getAdapter().notifyDataSetChanged();
        // The text is chosen even when rows exist, but it only shows when the list is empty. For
        // example, a failure gives null, no items, and the visible failure text; three rows hide
        // the line whichever text it holds.
        tvEmpty.setText(rank == null ? R.string.balloon_rank_failed : R.string.balloon_rank_empty);
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setTextColor(0xFFFFFFFF);
            row.setPadding(24, 16, 24, 16);
            // An anonymous ViewHolder is enough because the row is the TextView itself, which
            // onBindViewHolder casts back.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Reads the fragment's items list, which showRank clears and refills before notifying,
            // so positions line up with getItemCount.
            BalloonRank.RankItem item = items.get(position);
            ((TextView) holder.itemView).setText(getString(R.string.balloon_rank_row, item.getRankNo(),
                    item.getUsername(), item.getScore()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
