/*
 * Runs the user-search page on top of SearchBaseFragment, with a two-column grid that shows a
 * search-history header, user results and a list of live rooms. dataList is the list given to the
 * adapter, and many methods notify the adapter, edit dataList and notify again, logging any
 * exception instead of throwing it. setData takes a more flag: true marks a live-room list shown
 * as hot entries and keeps it in pagedUsers, false is a normal result page that advances
 * pageIndex. When the query is cleared, showSearchHistory rebuilds the list from the history
 * header and the stored hot entries.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ixdevex.uplive.main.livelistnew.LiveListStyleUtils;
import com.ixdevex.uplive.main.search.SearchUserAdapter;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.db.SearchHistoryModel;
import com.ixdevex.uplive.model.user.FollowUserModel;
import com.ixdevex.uplive.model.user.FollowUserSearchModel;
import com.ixdevex.uplive.proto.RecommendedRandomList;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.widget.GridItemDecoration;
import com.ixdevex.uplive.widget.WrapContentGridLayoutManager;
import com.helen.uptk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户 fragment
 */
public class SearchUserFragment extends SearchBaseFragment<FollowUserModel> {
    /**
     * History header item; kept so it can be removed from and put back into dataList by identity.
     */
    public FollowUserSearchModel searchHistoryModel;
    /**
     * Entries from setData calls with more=true, appended on each such call and never cleared
     * here; showSearchHistory restores them when the query is emptied.
     */
    public List<FollowUserModel> pagedUsers;
    /**
     * Raw rooms from setLiveList; jumpWatch uses them for the shared watch list and the tapped
     * room's index.
     */
    public List<LiveListModel> liveList;

    public SearchUserFragment(@NonNull LiveManager manager, @NonNull LayoutInflater inflater, ViewGroup rootView) {
        super(manager, inflater, rootView);
    }

    @Override
    public void search() {
        super.search();
        // A statistics event is saved after every base search, including the one setSearchText
        // triggers.
        ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("search_button_click"));
    }

    @Override
    public void initRecyclerView() {
        adapter = new SearchUserAdapter(dataList, manager);
        layoutManager = new WrapContentGridLayoutManager(manager.context, 2);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 7, the room cells made by toFollowUsers, takes one of the two columns, so
                // rooms sit two per row; every other item, such as the type-6 header from
                // setLiveList, spans the full width.
                if (adapter.getItemViewType(position) == 7) {
                    return 1;
                }
                return 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        initItemDecoration();
    }

    public int getDividerResId() {
        return LiveListStyleUtils.INSTANCE.getLiveListDivider();
    }

    public void initItemDecoration() {
        GridItemDecoration mItemDecoration = new GridItemDecoration(getDimensionPixelSize(getDividerResId()));
        mItemDecoration.setPadding(getDimensionPixelSize(getDividerResId()), 0, 0, 0);
        mItemDecoration.setDefaultType(4, 5, 6, 7);
        recyclerView.addItemDecoration(mItemDecoration);
    }

    @Override
    public void initSearch() {
        super.initSearch();
        if (searchInput != null) {
            searchInput.requestFocus();
            searchInput.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));
            showKeyboard(searchInput);
        }

        // 搜索页面展示埋点
        ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("searchpage_show"));
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            // 失去焦点时关闭软键盘
            hideKeyboard();
        }
    }

    /**
     * 清除搜索历史
     */
    public void clearSearchHistory() {
        try {
            // A failing first notify is logged on its own and doesn't stop the changes below.
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Logger3.error(ex);
            }
            if (searchHistoryModel != null) {
                // The header leaves dataList, and its list is emptied but the object is kept, so
                // later addSearchHistory calls reuse it.
                dataList.remove(searchHistoryModel);
                if (RtlUtils.isNotEmpty(searchHistoryModel.getSearchHistoryList())) {
                    searchHistoryModel.getSearchHistoryList().clear();
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public boolean canLoadMore() {
        try {
            // A null adapter or one of another type throws here; the error is logged and the base
            // rule decides.
            SearchUserAdapter adapter = (SearchUserAdapter) this.adapter;
            // No paging while the hot room list is shown.
            if (adapter.isShowingHot()) {
                return false;
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
        return super.canLoadMore();
    }

    /**
     * 增加一条历史
     */
    @Override
    public void addSearchHistory(String content) {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Logger3.error(ex);
            }
            SearchHistoryModel history = new SearchHistoryModel(System.currentTimeMillis(), content);
            // The first entry creates the header lazily but doesn't put it into dataList;
            // setSearchHistory, setData with more=true and showSearchHistory insert it.
            if (searchHistoryModel == null) {
                searchHistoryModel = new FollowUserSearchModel(new ArrayList<>());
            }
            if (RtlUtils.isNotEmpty(searchHistoryModel.getSearchHistoryList())) {
                // Drops the first earlier entry with the same text, so the new one at index 0 is
                // the newest and the only copy: with history [b, a], adding a removes index 1 and
                // gives [a, b].
                for (int i = 0; i < searchHistoryModel.getSearchHistoryList().size(); i++) {
                    if (searchHistoryModel.getSearchHistoryList().get(i).getContent().equals(content)) {
                        searchHistoryModel.getSearchHistoryList().remove(i);
                        break;
                    }
                }
            }
            searchHistoryModel.getSearchHistoryList().add(0, history);
            // The new entry also goes to the manager as message 10087, with the entry as its
            // object.
            manager.sendMessage(manager.obtainMessage(10087, history));
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * 设置搜索历史
     */
    public void setSearchHistory(List<SearchHistoryModel> history) {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Logger3.error(ex);
            }
            searchHistoryModel = new FollowUserSearchModel(history);
            // Without an adapter the header is only stored; setData with more=true or
            // showSearchHistory puts it into the list later.
            if (adapter != null) {
                dataList.add(0, searchHistoryModel);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * 设置直播
     */
    public void setLiveList(List<LiveListModel> liveList) {
        // Only a list that RtlUtils.isNotEmpty accepts is used; otherwise liveList and the view
        // stay as they were.
        if (RtlUtils.isNotEmpty(liveList)) {
            this.liveList = liveList;
            // Each room becomes a type-7 cell whose real position is its index in liveList.
            List<FollowUserModel> followUserModelList = toFollowUsers(liveList);

            FollowUserModel model = new FollowUserModel();
            model.setViewType(6);
            // A type-6 item heads the list, and the whole list enters setData with more=true, so
            // it is shown as hot and also kept in pagedUsers.
            followUserModelList.add(0, model);

            setData(followUserModelList, true);
        }
    }

    /**
     * 转换直播列表
     */
    public final List<FollowUserModel> toFollowUsers(List<LiveListModel> liveList) {
        List<FollowUserModel> followUserModelList = new ArrayList<>();
        // 绑定数据
        for (int i = 0; i < liveList.size(); i++) {
            FollowUserModel model = new FollowUserModel();
            model.setRealPosition(i);
            model.setLiveListModel(liveList.get(i));
            model.setViewType(7);
            followUserModelList.add(model);
        }
        return followUserModelList;
    }

    @Override
    public void setData(List<FollowUserModel> data) {
        setData(data, false);
    }

    /**
     * 填充数据
     */
    public void setData(List<FollowUserModel> data, boolean more) {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Logger3.error(ex);
            }
            searchButton.setEnabled(false);

            // For a hot list the history header is put back if it was taken out, appended at the
            // current end before the new items.
            if (more && searchHistoryModel != null && !dataList.contains(searchHistoryModel)) {
                dataList.add(searchHistoryModel);
            }

            // Empty data ends here: the empty view shows only when nothing at all is listed, and
            // pageIndex, pagedUsers and the hot flag stay untouched.
            if (data.size() == 0) {
                if (dataList.size() == 0) {
                    emptyView.showEmpty();
                    return;
                } else {
                    return;
                }
            }

            // A normal result page drops the history header when it heads the list; only index 0
            // is checked.
            if (!more && RtlUtils.isNotEmpty(dataList) && dataList.get(0) instanceof FollowUserSearchModel) {
                dataList.remove(0);
            }
            // pageIndex counts normal pages; hot lists don't advance it and go to pagedUsers
            // instead.
            if (!more) {
                pageIndex++;
            } else {
                if (pagedUsers == null) {
                    pagedUsers = new ArrayList<>();
                }
                pagedUsers.addAll(data);
            }

            SearchUserAdapter adapter = (SearchUserAdapter) this.adapter;
            // The hot flag follows the latest non-empty delivery, and canLoadMore reads it.
            adapter.setShowingHot(more);

            // New items are appended after whatever dataList already holds.
            this.dataList.addAll(data);
            this.adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            // On failure the adapter is still refreshed with whatever dataList holds so far.
            Logger3.error(ex);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 关注 / 取消关注 指定用户
     *
     * @param position 关注用户的索引
     * @param f_state  関注 or 取消关注
     */
    public void updateFollowState(int position, boolean f_state) {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Logger3.error(ex);
            }
            // A position past the end is ignored; a negative one makes get throw, which is logged.
            if (dataList.size() <= position) {
                return;
            }
            FollowUserModel item = dataList.get(position);
            int followType = item.getFollowType();
            // Following turns followType 0 into 1 and any other value into 3; unfollowing turns 1
            // into 0 and 3 into 2 and leaves other values alone. A user at 2 who is followed goes
            // to 3, then back to 2 on unfollow.
            if (f_state) {
                if (followType == 0) {
                    item.setFollowType(1);
                } else {
                    item.setFollowType(3);
                }
            } else {
                if (followType == 1) {
                    item.setFollowType(0);
                } else if (followType == 3) {
                    item.setFollowType(2);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is disabled before the null check, so it ends disabled even for a null edit.
        searchButton.setEnabled(false);
        if (s == null) {
            return;
        }
        // An emptied field brings back history and stored hot rooms instead of searching; only
        // non-empty text reaches the base class.
        if (TextUtils.isEmpty(s.toString())) {
            // 显示搜索历史
            clearButton.setVisibility(View.GONE);
            showSearchHistory();
        } else {
            super.afterTextChanged(s);
        }
    }

    /**
     * 显示搜索历史
     */
    public final void showSearchHistory() {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Logger3.error(ex);
            }
            // The list is rebuilt from scratch: the header first, if there is one, then every
            // stored hot entry; the empty view is hidden even when both are absent.
            dataList.clear();
            // 显示搜索历史
            if (searchHistoryModel != null) {
                dataList.add(searchHistoryModel);
            }

            if (pagedUsers != null && pagedUsers.size() > 0) {
                dataList.addAll(pagedUsers);

                SearchUserAdapter adapter = (SearchUserAdapter) this.adapter;
                adapter.setShowingHot(true);
            }

            emptyView.hideEmpty();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public void clearData() {
        // After the base clear the hot flag is reset, so canLoadMore falls back to the base rule.
        super.clearData();
        if (adapter != null) {
            SearchUserAdapter adapter = (SearchUserAdapter) this.adapter;
            adapter.setShowingHot(false);
        }
    }

    public void jumpWatch(LiveListModel model) {
        if (model != null && RtlUtils.isNotEmpty(liveList)) {
            // The shared CurrentUserManager.hotWatchList is created or emptied in place and
            // refilled with the entries of liveList, so holders of the existing list see the new
            // rooms.
            List<LiveListModel> hotWatchModelList = CurrentUserManager.hotWatchList;
            if (hotWatchModelList == null) {
                CurrentUserManager.hotWatchList = new ArrayList<>();
            } else {
                hotWatchModelList.clear();
            }

            CurrentUserManager.hotWatchList.addAll(liveList);
            // indexOf gives -1 when the model isn't an entry of liveList.
            model.setPosition(liveList.indexOf(model));
            model.setAudioMode(false);
            Bundle bundle = new Bundle();
            bundle.putParcelable("roominfo", model);
            bundle.putString("livetype", "e_explore_hot_click");
            model.setPageFromSource(30);
            ActivityNavigator.startLiveRoom(manager.getContext(), model, 0, "e_explore_hot_click");
        }
    }

    public void setSearchText(String town) {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Logger3.error(ex);
            }
            clearData();
            // The fragment's own text watcher is removed while the text is set, so
            // afterTextChanged doesn't react to this change.
            searchInput.removeTextChangedListener(this);
            searchInput.setText(town);
            searchInput.addTextChangedListener(this);
            searchTagView.setTag(searchInput.getText().toString());
            searchInput.setSelection(town.length());
            clearButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger3.error(e);
        }
        // Runs once even when a step above threw, for example on a null town.
        search();
    }

    public void setRecommendedHint(RecommendedRandomList.RecommendedUser recommendedUser) {
        try {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Logger3.error(ex);
            }
            // Hint and recommend tag both use the uplive code when RegionUtil.useUpliveCode() is
            // true, else the username; a null recommendedUser throws and is logged.
            searchInput.setHint(RegionUtil.useUpliveCode() ? recommendedUser.getUpliveCode() :recommendedUser.getUsername());
            searchTagView.setTag(R.id.tag_search_recommend, RegionUtil.useUpliveCode() ? recommendedUser.getUpliveCode() :recommendedUser.getUsername());
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public void onResume() {
        // The list is redrawn on each resume; a failing notify is only logged.
        super.onResume();
        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Logger3.error(ex);
        }
    }
}
