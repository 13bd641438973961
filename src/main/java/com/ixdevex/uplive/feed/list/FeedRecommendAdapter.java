/*
 * Shows the users recommended to follow as plain TextViews holding their nicknames, drawn selected
 * when the user's flag is set. The list is held as given, not copied, so a tap flips the flag on
 * the caller's own FeedUserModel, redraws that row and posts MSG_SELECTION_CHANGED to the manager.
 */
package com.ixdevex.uplive.feed.list;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.feed.model.db.FeedUserModel;

import java.util.List;

import unnamed.LiveManager;

/**
 * The users recommended to follow: a tap selects or deselects one and tells the list's manager
 * (MSG_SELECTION_CHANGED) so that the follow button follows the selection.
 */
public class FeedRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * FeedListManager's switch names this code as a case, so it must differ from every other code
     * handled there or that switch will not compile.
     */
    public static final int MSG_SELECTION_CHANGED = 43;

    private final List<FeedUserModel> users;
    private final LiveManager manager;

    public FeedRecommendAdapter(List<FeedUserModel> users, LiveManager manager) {
        this.users = users;
        this.manager = manager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeedUserModel user = users.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(user.getNickname());
        cell.setSelected(user.isSelected());
        cell.setOnClickListener(v -> {
            user.setSelected(!user.isSelected());
            // The holder's current position is used instead of the bound position, which may be
            // stale by the time of the tap.
            notifyItemChanged(holder.getAdapterPosition());
            manager.sendEmptyMessage(MSG_SELECTION_CHANGED);
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
