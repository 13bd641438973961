/*
 * Wraps the top-user list so it can sit as one row among the search adapter's FollowUserModel
 * rows.
 */
package com.ixdevex.uplive.main.search.search2.model;

import com.ixdevex.uplive.model.user.FollowUserModel;
import com.ixdevex.uplive.model.user.SearchTopUserModel;

import java.util.List;

/** The search list's row of top users (view type 8). */
public class UserTopUserModel extends FollowUserModel {
    public final List<SearchTopUserModel> topUserModels;

    public UserTopUserModel(List<SearchTopUserModel> topUserModels) {
        this.topUserModels = topUserModels;
        // With type 8, SearchUserAdapter inflates the top-users layout and casts the holder.
        viewType = 8;
    }

    public List<SearchTopUserModel> getTopUserModels() {
        return topUserModels;
    }
}
