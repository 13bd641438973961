/*
 * Wraps a list of search history entries as a follow-user list item, setting its view type when
 * constructed.
 */
package com.ixdevex.uplive.model.user

import com.ixdevex.uplive.model.db.SearchHistoryModel

class FollowUserSearchModel : FollowUserModel {

    constructor(searchHistoryList: List<SearchHistoryModel>) {
        this.searchHistoryList = searchHistoryList
        viewType = 5
    }

    var searchHistoryList: List<SearchHistoryModel>
}
