/*
 * Shows the watched hosts in a RecyclerView that reuses the item_profile_prop row layout, with an
 * EmptyViewHelper standing in for the list when there is nothing to show. setWatched replaces the
 * rows in the order given and chooses between the list and the empty state. The clear button only
 * sends MSG_CLEAR to the manager, and this view does not clear its rows itself.
 */
package com.ixdevex.uplive.profile.dc;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.proto.WatchHistory;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.DCBase;
import unnamed.EmptyViewHelper;
import unnamed.LiveManager;

/**
 * The watch history's view: the hosts watched, the latest first, each with when; a tap opens the
 * host's profile. The toolbar's right button clears the history (message 103 to the manager).
 */
public class WatchHistoryDC extends DCBase {
    public static final int MSG_CLEAR = 103;

    public final RecyclerView list;
    public final EmptyViewHelper emptyView;
    /**
     * The adapter's backing list; setWatched copies into it, so later changes to the caller's list
     * do not show.
     */
    public final List<WatchHistory.Watched> watched = new ArrayList<>();

    public WatchHistoryDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_profile_prop, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.watch_history_title);
        toolBar.setRightText(R.string.search_history_clear);
        toolBar.showRightView();
        toolBar.getRightView().setOnClickListener(v -> manager.sendEmptyMessage(MSG_CLEAR));
        list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(manager.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_prop, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                WatchHistory.Watched one = watched.get(position);
                View row = holder.itemView;
                ((TextView) row.findViewById(R.id.txtName)).setText(one.getHostName());
                ((TextView) row.findViewById(R.id.prop_expire)).setText(DateUtils.getRelativeTimeSpanString(one.getTime()));
                // The row layout's use button has no role here, so it is hidden.
                row.findViewById(R.id.prop_use).setVisibility(View.GONE);
                // Set on each bind so a recycled row opens the host it now shows.
                row.setOnClickListener(v -> ActivityLauncher.startUserProfile(manager.getContext(), one.getHostUid()));
            }

            @Override
            public int getItemCount() {
                return watched.size();
            }
        });
        // Built after the adapter is set and attached to the list it stands in for.
        emptyView = new EmptyViewHelper(view, manager).setEmptyText(R.string.watch_history_empty).attachTo(list);
    }

    public void setWatched(List<WatchHistory.Watched> shown) {
        watched.clear();
        watched.addAll(shown);
        list.getAdapter().notifyDataSetChanged();
        // After the data changes, an empty list shows the empty text and any other list shows the
        // rows.
        if (watched.isEmpty()) {
            emptyView.showEmpty();
        } else {
            emptyView.showContent();
        }
    }

    /** Back to the top of the list. */
    public void backTop() {
        // Jumps to the first row without animation.
        list.scrollToPosition(0);
    }
}
