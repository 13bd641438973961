/*
 * Every event reaches handleMessage as a message: taps from the list's adapter, the fragment's
 * search requests, and the network replies. The network callbacks do not touch the page; they
 * repost their replies as MSG_FOUND or MSG_FOLLOWED. A search is a round trip: 102 goes out to the
 * backend, and MSG_FOUND comes back into onFound, which turns the protobuf users into
 * FollowUserModel rows for the fragment. A follow change is split the same way. The row and target
 * state it concerns are kept in fields between the two messages, so only one change is tracked at
 * a time.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.main.search.SearchUserAdapter;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.db.SearchHistoryModel;
import com.ixdevex.uplive.model.user.FollowUserModel;
import com.ixdevex.uplive.proto.ProfileInfoOuterClass;
import com.ixdevex.uplive.proto.RecommendedRandomList;
import com.ixdevex.uplive.proto.UserSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the user search page (SearchUserFragment): on opening it shows the stored search history
 * and asks the backend for recommended users (the first names the search box's hint, all show as
 * the hot list). 102 searches a page of users for a key (/user/search), 10087 stores a search in
 * the history, and the list's taps follow or unfollow a user, search a past key again, clear the
 * history or open a room.
 */
public class SearchManager extends LiveManager {
    static final int PAGE_SIZE = 20;
    static final int MSG_FOUND = 103;
    /**
     * These codes are handed to ProfileEngine as the reply codes of follow and send, so the
     * engine's answers return here under them.
     */
    static final int MSG_FOLLOWED = 105;
    static final int MSG_RECOMMENDED = 106;

    public final SearchUserFragment dc;
    private final ProfileEngine engine;
    /** The row whose follow is being changed, and to what. */
    private int followRow = -1;
    private boolean followTo;

    public SearchManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new SearchUserFragment(this, inflater, container);
        setMainDC(dc);
        engine = new ProfileEngine(this);
        dc.setSearchHistory(AppSettings.getSearchHistory());
        // The reply arrives later as MSG_RECOMMENDED, independently of any search, and is handled
        // by onRecommended.
        engine.send(RecommendedRandomList.Request.newBuilder().setCount(6).build(), APIConfigs.getSearchRecommendUrl(),
                RecommendedRandomList.Response.class, MSG_RECOMMENDED);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SearchBaseFragment.MSG_SEARCH:
                // The page is copied to a local so both callbacks can still tag their reply with
                // it after this message has been handled and recycled.
                int page = msg.arg1;
                // A failed request still posts MSG_FOUND, with a null model, so onFound is the
                // single place that reports both outcomes.
                NetworkSender.sendRequest(context, UserSearch.Request.newBuilder().setKey((String) msg.obj)
                                .setPage(page).setPageSize(PAGE_SIZE).build(), APIConfigs.getUserSearchUrl(),
                        r -> ProfileEngine.parse(r, UserSearch.Response.class),
                        (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_FOUND, page, 0, model).sendToTarget(),
                        error -> obtainMessage(MSG_FOUND, page, 0, null).sendToTarget());
                break;
            case MSG_FOUND:
                onFound((ResponseBaseModel) msg.obj);
                break;
            case 10087:
                AppSettings.addSearchHistory((SearchHistoryModel) msg.obj);
                break;
            case SearchUserAdapter.MSG_FOLLOW:
                // arg1 is a row of dc.dataList, and an out-of-range row is dropped before any
                // state changes; for example, arg1 5 with 5 rows returns at once.
                if (msg.arg1 < 0 || msg.arg1 >= dc.dataList.size()) {
                    return;
                }
                // Only one pending change is held. A second tap before the first reply overwrites
                // these fields, and that first reply then updates the second row. arg2 of 1 means
                // follow; any other value means unfollow.
                followRow = msg.arg1;
                followTo = msg.arg2 == 1;
                engine.follow(dc.dataList.get(followRow).getUid(), followTo, MSG_FOLLOWED);
                break;
            case MSG_FOLLOWED:
                ResponseBaseModel followed = (ResponseBaseModel) msg.obj;
                // A null or failed reply leaves the row showing its old state and only shows a
                // toast.
                if (followed != null && followed.isSuccess()) {
                    dc.updateFollowState(followRow, followTo);
                } else {
                    showToastShort(R.string.net_error);
                }
                break;
            case SearchUserAdapter.MSG_HISTORY_PICKED:
                dc.setSearchText((String) msg.obj);
                break;
            case SearchUserAdapter.MSG_HISTORY_CLEAR:
                // The stored history is cleared first, then the shown list, so both are empty
                // afterwards.
                AppSettings.clearSearchHistory();
                dc.clearSearchHistory();
                break;
            case SearchUserAdapter.MSG_ROOM_PICKED:
                dc.jumpWatch((LiveListModel) msg.obj);
                break;
            case MSG_RECOMMENDED:
                onRecommended((ResponseBaseModel) msg.obj);
                break;
            default:
                break;
        }
    }

    private void onFound(ResponseBaseModel model) {
        // The error takes over the empty view only while no rows are shown. Rows already loaded
        // from earlier pages stay, and a toast is shown instead.
        if (model == null || !model.isSuccess() || model.getData() == null) {
            if (dc.dataList.isEmpty()) {
                dc.emptyView.showNetError();
            } else {
                showToastShort(R.string.net_error);
            }
            return;
        }
        List<FollowUserModel> users = new ArrayList<>();
        for (ProfileInfoOuterClass.ProfileInfo info : ((UserSearch.Response) model.getData()).getUsersList()) {
            FollowUserModel user = new FollowUserModel();
            user.uid = info.getUid();
            user.username = info.getUsername();
            user.avatar = info.getAvatar();
            user.signature = info.getSignature();
            user.gender = info.getGender();
            user.grade = info.getGrade();
            user.setFollowType(info.getFollowType());
            users.add(user);
        }
        dc.setData(users);
    }

    /** No recommendation (or no answer) leaves the page as it is. */
    private void onRecommended(ResponseBaseModel model) {
        if (model == null || !model.isSuccess() || model.getData() == null) {
            return;
        }
        List<RecommendedRandomList.RecommendedUser> recommended = ((RecommendedRandomList.Response) model.getData()).getUsersList();
        if (recommended.isEmpty()) {
            return;
        }
        // Only the first recommended user (of the six asked for) names the search box's hint.
        dc.setRecommendedHint(recommended.get(0));
        List<FollowUserModel> users = new ArrayList<>();
        // Recommended rows carry only id, name, avatar and follow type; signature, gender and
        // grade keep FollowUserModel's defaults.
        for (RecommendedRandomList.RecommendedUser one : recommended) {
            FollowUserModel user = new FollowUserModel();
            user.uid = one.getUid();
            user.username = one.getUsername();
            user.avatar = one.getAvatar();
            user.setFollowType(one.getFollowType());
            users.add(user);
        }
        dc.setData(users, true);
    }
}
