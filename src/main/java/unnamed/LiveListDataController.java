/*
 * Holds the rooms of a live list page and shows them in a two-column grid, picking the card
 * adapter by app variant and layout. The manager feeds it: setLives replaces the rooms and
 * switches the empty view, setError shows the error view only when nothing is listed, and
 * removeLive drops a single room. Pulling to refresh asks the manager to reload when it is a
 * NearbyLiveListController; setLives and setError both stop the spinner.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder;
import com.ixdevex.uplive.main.livelist.BaseLiveListFragment;
import com.ixdevex.uplive.main.livelistnew.LiveListBaseAdapter;
import com.ixdevex.uplive.main.livelistnew.LiveListStyleUtils;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.main.nearby.NearbyLiveListHolder;
import com.ixdevex.uplive.main.social.LiveListSocialNeabyItemHolder;
import com.ixdevex.uplive.main.social.LiveListSocialNeabyItemOccidentHolder;
import com.ixdevex.uplive.main.social.SocialLiveListAdapter;
import com.ixdevex.uplive.main.widget.LiveListItemDecoration;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.widget.UpRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of live rooms in a two-column grid (the nearby cards; the social nearby cards in the
 * occident layout and the social variant), with pull to refresh and its empty and error states.
 */
public class LiveListDataController extends BaseController implements BaseLiveListFragment.LiveListRefreshable {
    /**
     * This list is final and is passed to the adapter's constructor, so it is refilled in place
     * rather than replaced.
     */
    private final List<LiveListModel> lives = new ArrayList<>();
    private SwipeRefreshLayout refresh;
    private UpRecyclerView list;
    private LiveListBaseAdapter adapter;
    private EmptyViewHelper empty;

    public LiveListDataController(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_live_list_data, inflater, container);
    }

    @Override
    public void initViews() {
        refresh = view.findViewById(R.id.srlLiveList);
        list = view.findViewById(R.id.rvLiveList);
        empty = new EmptyViewHelper(view, manager);
        // The social adapter is used only in the social variant outside the occident layout. Every
        // other case gets the base adapter, which picks the card type each time a holder is made.
        if (DebugUtils.isSocialVariant() && !AppSettings.isOccidentLayout()) {
            // The social variant's list: a party room shows as the big hot card on a whole line.
            adapter = new SocialLiveListAdapter(lives, manager) {
                @Override
                public RecyclerHolder<?> getLiveHolder(LayoutInflater inflater, ViewGroup group) {
                    return new LiveListSocialNeabyItemHolder(manager, inflater.inflate(R.layout.item_main_live_list, group, false));
                }
            };
        } else {
            adapter = new LiveListBaseAdapter(lives, manager) {
                @Override
                public RecyclerHolder<?> getLiveHolder(LayoutInflater inflater, ViewGroup group) {
                    // The occident layout shows the social nearby cards.
                    if (AppSettings.isOccidentLayout()) {
                        return new LiveListSocialNeabyItemOccidentHolder(manager,
                                inflater.inflate(R.layout.item_main_live_list_occident, group, false));
                    }
                    return new NearbyLiveListHolder(manager, inflater.inflate(R.layout.item_main_live_list, group, false),
                            "e_explore_nearby_click", datas, null);
                }
            };
        }
        adapter.tab = "e_explore_nearby_click";
        GridLayoutManager grid = new GridLayoutManager(getContext(), 2);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Cards of the social hot type and the discover recommendation type span both
                // columns. Every other card takes one column, so two rooms sit side by side.
                int type = adapter.getItemViewType(position);
                return type == SocialLiveListAdapter.TYPE_SOCIAL_HOT || type == LiveListBaseAdapter.TYPE_DISCOVER_RECOMMEND ? 2 : 1;
            }
        });
        list.setLayoutManager(grid);
        list.addItemDecoration(new LiveListItemDecoration(getContext(), getDimensionPixelSize(LiveListStyleUtils.getLiveListDivider())));
        list.setAdapter(adapter);
        // The pull reloads only when the manager is a NearbyLiveListController.
        refresh.setOnRefreshListener(() -> {
            if (manager instanceof NearbyLiveListController) {
                ((NearbyLiveListController) manager).refresh();
            }
        });
    }

    public List<LiveListModel> getLives() {
        return lives;
    }

    public void setRefreshing(boolean refreshing) {
        refresh.setRefreshing(refreshing);
    }

    public void setLives(List<LiveListModel> rooms) {
        refresh.setRefreshing(false);
        lives.clear();
        lives.addAll(rooms);
        adapter.notifyDataSetChanged();
        // The empty view follows the new contents, while the list itself is made visible in both
        // cases.
        if (lives.isEmpty()) {
            empty.showEmpty();
        } else {
            empty.hide();
        }
        list.setVisibility(View.VISIBLE);
    }

    public void setError() {
        refresh.setRefreshing(false);
        // When rooms are already listed, a failed load keeps them and only stops the spinner.
        if (lives.isEmpty()) {
            empty.showError();
        }
    }

    /** A room left the list. */
    public void removeLive(LiveListModel live) {
        // Rooms are matched by room id, and only the first match is removed. notifyItemRemoved
        // lets the grid animate just that position.
        for (int i = 0; i < lives.size(); i++) {
            if (lives.get(i).getRoomId() == live.getRoomId()) {
                lives.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public void refreshAdapter() {
        // Redraws every card without changing the rooms.
        adapter.notifyDataSetChanged();
    }
}
