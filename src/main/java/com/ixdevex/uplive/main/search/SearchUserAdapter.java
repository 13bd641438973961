package com.ixdevex.uplive.main.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.search.search2.UserTopUserViewHolder;
import com.ixdevex.uplive.main.search.search2.model.UserTopUserModel;
import com.ixdevex.uplive.model.db.SearchHistoryModel;
import com.ixdevex.uplive.model.user.FollowUserModel;
import com.ixdevex.uplive.model.user.FollowUserSearchModel;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.LiveManager;

/**
 * The rows of the user search: the search history (view type 5, its texts searched again when
 * tapped), the live rooms' title (6) and cards (7), the top users (8) and found users (any other
 * type: name, user number and a follow button). Taps go to the manager as messages: follow
 * (MSG_FOLLOW, arg1 the row), a history text (MSG_HISTORY_PICKED), clearing the history
 * (MSG_HISTORY_CLEAR) and a room (MSG_ROOM_PICKED); a user row opens that user's profile.
 */
public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MSG_FOLLOW = 10086;
    public static final int MSG_HISTORY_PICKED = 10088;
    public static final int MSG_HISTORY_CLEAR = 10089;
    public static final int MSG_ROOM_PICKED = 10090;

    public final List<FollowUserModel> items;
    public final LiveManager manager;
    /** The rows are the recommended (hot) users, not a search's results: no further page. */
    public boolean showingHot;

    public SearchUserAdapter(List<? extends FollowUserModel> items, LiveManager manager) {
        @SuppressWarnings("unchecked")
        List<FollowUserModel> rows = (List<FollowUserModel>) items;
        this.items = rows;
        this.manager = manager;
    }

    public boolean isShowingHot() {
        return showingHot;
    }

    public void setShowingHot(boolean showingHot) {
        this.showingHot = showingHot;
    }

    /** The same as setShowingHot: the rows shown are the default (recommended) ones. */
    public void setHasMore(boolean hasMore) {
        setShowingHot(hasMore);
    }

    /** Nothing to show: the empty state stands instead of rows. */
    public boolean isEmptyShown() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 8) {
            return new UserTopUserViewHolder(inflater.inflate(R.layout.item_search_top_users, parent, false), manager);
        }
        int layout = viewType == 5 ? R.layout.item_search_history : viewType == 6 || viewType == 7
                ? R.layout.item_search_title : R.layout.item_search_user;
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FollowUserModel item = items.get(position);
        View row = holder.itemView;
        switch (item.getViewType()) {
            case 5:
                bindHistory(row, (FollowUserSearchModel) item);
                break;
            case 6:
                ((TextView) row.findViewById(R.id.txtName)).setText(R.string.search_live_title);
                row.setOnClickListener(null);
                break;
            case 7:
                ((TextView) row.findViewById(R.id.txtName)).setText(item.getLiveListModel().getUsername());
                row.setOnClickListener(v -> manager.obtainMessage(MSG_ROOM_PICKED, item.getLiveListModel()).sendToTarget());
                break;
            case 8:
                ((UserTopUserViewHolder) holder).bind((UserTopUserModel) item);
                break;
            default:
                bindUser(holder, row, item);
                break;
        }
    }

    private void bindUser(RecyclerView.ViewHolder holder, View row, FollowUserModel item) {
        ((TextView) row.findViewById(R.id.txtName)).setText(item.getUsername());
        ((TextView) row.findViewById(R.id.txtUid)).setText(manager.getString(R.string.search_user_id, item.getUid()));
        TextView follow = row.findViewById(R.id.txtFollow);
        boolean following = item.getFollowType() == 1 || item.getFollowType() == 3;
        follow.setText(following ? R.string.search_followed : R.string.search_follow);
        follow.setOnClickListener(v -> manager.obtainMessage(MSG_FOLLOW, holder.getAdapterPosition(), following ? 0 : 1).sendToTarget());
        row.setOnClickListener(v -> ActivityLauncher.startUserProfile(manager.getContext(), item.getUid()));
    }

    private void bindHistory(View row, FollowUserSearchModel item) {
        LinearLayout texts = row.findViewById(R.id.search_history_list);
        texts.removeAllViews();
        for (SearchHistoryModel history : item.getSearchHistoryList()) {
            TextView text = (TextView) LayoutInflater.from(row.getContext()).inflate(R.layout.item_search_title, texts, false);
            ((TextView) text.findViewById(R.id.txtName)).setText(history.getContent());
            text.setOnClickListener(v -> manager.obtainMessage(MSG_HISTORY_PICKED, history.getContent()).sendToTarget());
            texts.addView(text);
        }
        row.findViewById(R.id.search_history_clear).setOnClickListener(v -> manager.sendEmptyMessage(MSG_HISTORY_CLEAR));
    }
}
