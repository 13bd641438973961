/*
 * Picks and builds the card holder for each item of the live lists. getItemViewType reads the type
 * stored on the item, and getViewHolder inflates that type's layout and builds its holder, giving
 * each holder the adapter's manager and giving the room-based cards the tab click-event name. Any
 * type that no case matches falls to getLiveHolder, which builds the wide occident card or the
 * standard room card. Both rank cards cast the manager to FragmentHost, so a list that holds rank
 * items needs a manager that implements it.
 */
package com.ixdevex.uplive.main.livelistnew;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.widget.recycler.RecyclerAdapter;
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.main.discover.LiveListDiscoverRecommendHolder;
import com.ixdevex.uplive.main.discover.LiveListMainPkHolder;
import com.ixdevex.uplive.main.discover.LiveListMultiLiveStartHolder;
import com.ixdevex.uplive.main.hot.HotNewRankHolder;
import com.ixdevex.uplive.main.hot.HotPotentialRankHolder;
import com.ixdevex.uplive.main.hot.LiveListHolder;
import com.ixdevex.uplive.model.db.LiveListModel;

import java.util.List;

import unnamed.FragmentHost;
import unnamed.LiveManager;

/**
 * The live lists' adapter: each item's viewType picks its card (a room, a PK room, the new-user and
 * potential rank cards, the multi-live start card, a header, the discover card of recommended rooms).
 */
public class LiveListBaseAdapter extends RecyclerAdapter<LiveListModel> {
    /**
     * The item's getViewType holds one of these values; any value not named here,
     * TYPE_DISCOVER_RECOMMEND aside, reaches the default branch and gets a room card.
     */
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_PK = 2;
    public static final int TYPE_NEW_RANK = 3;
    public static final int TYPE_POTENTIAL_RANK = 4;
    public static final int TYPE_MULTI_LIVE_START = 5;
    public static final int TYPE_HEADER = 12;

    /** The click-event name of the list's rooms. */
    public String tab = "e_explore_hot_click";

    public LiveListBaseAdapter(List<LiveListModel> data, LiveManager manager) {
        super(data, manager);
    }

    @Override
    public int getItemViewType(int position) {
        // The card is chosen by the model, so whoever fills the list decides which card each row
        // shows.
        return datas.get(position).getViewType();
    }

    @Override
    public RecyclerHolder<?> getViewHolder(ViewGroup group, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        switch (viewType) {
            case TYPE_PK:
                // The PK card takes tab so that its clicks are tracked under this list's event
                // name.
                return new LiveListMainPkHolder(manager, inflater.inflate(R.layout.item_main_live_pk, group, false), tab);
            case TYPE_NEW_RANK:
                // The cast throws ClassCastException when the manager is not a FragmentHost; both
                // rank holders inflate the same item_hot_rank layout.
                return new HotNewRankHolder((FragmentHost) manager, inflater.inflate(R.layout.item_hot_rank, group, false));
            case TYPE_POTENTIAL_RANK:
                return new HotPotentialRankHolder((FragmentHost) manager, inflater.inflate(R.layout.item_hot_rank, group, false));
            case TYPE_DISCOVER_RECOMMEND:
                LiveListDiscoverRecommendHolder card = new LiveListDiscoverRecommendHolder(manager,
                        inflater.inflate(R.layout.item_discover_recommend, group, false), tab);
                // Only this holder is told its view type after it is built; the other holders are
                // not.
                card.setViewType(TYPE_DISCOVER_RECOMMEND);
                return card;
            // Both types share one holder and the load-more layout, so a header item is bound the
            // same way as the multi-live start card.
            case TYPE_MULTI_LIVE_START:
            case TYPE_HEADER:
                return new LiveListMultiLiveStartHolder(manager, inflater.inflate(R.layout.item_main_live_load_more, group, false));
            default:
                return getLiveHolder(inflater, group);
        }
    }

    /** The card of a room. */
    public RecyclerHolder<?> getLiveHolder(LayoutInflater inflater, ViewGroup group) {
        // The setting is read each time a holder is made, so a change reaches only holders created
        // after it.
        if (AppSettings.isOccidentLayout()) {
            return new LiveListBaseOccidentHolder(manager, inflater.inflate(R.layout.item_main_live_list_occident, group, false), tab);
        }
        // Only the standard room card also gets the adapter's whole list, datas.
        return new LiveListHolder(manager, inflater.inflate(R.layout.item_main_live_list, group, false), tab, datas);
    }

    /** A card of several rooms in a grid (the label's rooms of the item's LanguageLabelModel). */
    public static final int TYPE_DISCOVER_RECOMMEND = 57;
}
