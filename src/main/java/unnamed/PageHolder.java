package unnamed;

import com.ixdevex.uplive.chat.model.UserInfo;

import java.util.List;

/** A page of the room's friend list: the room fills it and tells it the list state. */
public interface PageHolder {
    void refresh(UserInfo userInfo);

    /** Loads the page again. */
    void refresh();

    void resetPage();

    void setData(List<UserInfo> users, boolean isLoadMore);

    void setRefresh(boolean isRefresh);

    /** The pull-to-refresh state (0 idle, 1 refreshing, 2 loading more). */
    void setRefreshLayout(int state);

    void setSize(int count);

    void showEmptyError();
}
