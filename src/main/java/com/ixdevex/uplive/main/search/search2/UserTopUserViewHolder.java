/*
 * Builds one sub-row per top user inside a single search-list row, so each user's row can later be
 * found by uid. bind clears the container and refills it from the model, tagging every inflated
 * sub-row with its user's uid. updateFollowState finds a sub-row by that tag and rewrites only its
 * follow text, so it has an effect only after bind has run for a model that holds that user.
 */
package com.ixdevex.uplive.main.search.search2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.search.search2.model.UserTopUserModel;
import com.ixdevex.uplive.model.user.SearchTopUserModel;

import unnamed.ActivityLauncher;
import unnamed.LiveManager;

/**
 * The search list's row of top users: each with its name and whether the signed-in user follows
 * them; a tap opens the user's profile. updateFollowState changes one user's follow mark in place.
 */
public class UserTopUserViewHolder extends RecyclerView.ViewHolder {
    public final LiveManager manager;
    public final LinearLayout users;

    public UserTopUserViewHolder(@NonNull View itemView, LiveManager manager) {
        super(itemView);
        this.manager = manager;
        // Looked up once here, because both bind and updateFollowState work on this container.
        this.users = itemView.findViewById(R.id.search_top_users);
    }

    public void bind(UserTopUserModel model) {
        // Clearing first stops a recycled holder from stacking the previous model's users above
        // the new ones.
        users.removeAllViews();
        for (SearchTopUserModel user : model.getTopUserModels()) {
            View row = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_search_user, users, false);
            // updateFollowState finds the row by this uid tag; if two rows share a uid, only the
            // first one found is changed.
            row.setTag(user.getUid());
            ((TextView) row.findViewById(R.id.txtName)).setText(user.getUsername());
            ((TextView) row.findViewById(R.id.txtUid)).setText(manager.getString(R.string.search_user_id, user.getUid()));
            showFollow(row, user.isFollow());
            row.setOnClickListener(v -> ActivityLauncher.startUserProfile(manager.getContext(), user.getUid()));
            users.addView(row);
        }
    }

    public void updateFollowState(long uid, boolean isFollow) {
        View row = users.findViewWithTag(uid);
        // A uid that is not shown, or a call made before any bind, finds nothing and is ignored.
        if (row != null) {
            showFollow(row, isFollow);
        }
    }

    private void showFollow(View row, boolean follow) {
        ((TextView) row.findViewById(R.id.txtFollow)).setText(follow ? R.string.search_followed : R.string.search_follow);
    }
}
