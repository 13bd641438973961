/*
 * Loads the rooms of one label and shows them in a two-column grid. The constructor finds the
 * screen's views and builds an adapter whose view types choose a PK tile, a multi-live row or a
 * label card for each room. It gives multi-live rows both columns, then starts load();
 * pull-to-refresh calls load() again. load() asks LiveListEngine for the rooms under the label's
 * key, refills the lives list that the adapter and getLiveList() share, and updates the empty
 * text. Most holders are also handed the adapter's data list, so they can see the whole list.
 */
package com.ixdevex.uplive.main.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.live.model.LanguageLabelModel;
import com.ixdevex.uplive.main.livelist.LiveListBaseManager;
import com.ixdevex.uplive.main.livelist.LiveListEngine;
import com.ixdevex.uplive.main.livelistnew.LiveListBaseAdapter;
import com.ixdevex.uplive.main.social.LiveListSocialNearbyHolder;
import com.ixdevex.uplive.main.social.LiveListSocialNewHolder;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.widget.UpRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebugUtils;

/**
 * The rooms of one label on DiscoverByLanguageActivity, in the discover cards: a PK room (type 10
 * or 11) in a PK tile, a room with several on its mics in a multi-live row (a whole line; the social
 * row card in the social variant), the
 * others in the label's cards (game cards for a talent label, language cards for a language label,
 * the square cards in the occident layout, the social cards with the anchor's country in the social
 * variant). A tap opens the room through MSG_JUMP_ROOM.
 */
public class DiscoverByLanguageManager extends LiveListBaseManager {
    /**
     * View-type values returned by getItemViewType below and matched in getViewHolder and in
     * getSpanSize.
     */
    public static final int TYPE_MULTI_LIVE = 6;
    public static final int TYPE_MULTI_PK = 7;
    /** The click-event name of this screen's rooms. */
    public static final String LIVE_TYPE = "e_explore_language_click";

    private final LanguageLabelModel label;
    /**
     * The single list the adapter is built on; load() clears and refills it in place, so the
     * adapter keeps seeing the same object.
     */
    private final List<LiveListModel> lives = new ArrayList<>();
    private final LiveListBaseAdapter adapter;
    private final SwipeRefreshLayout refresh;
    private final TextView empty;
    /**
     * The empty view's text from the layout, kept so load() can put it back after a failure
     * replaced it with the network-error text.
     */
    private final CharSequence emptyText;

    public DiscoverByLanguageManager(BaseActivity activity, LanguageLabelModel label) {
        super(activity);
        this.label = label;
        refresh = activity.findViewById(R.id.srlFriends);
        empty = activity.findViewById(R.id.txtEmptyView);
        emptyText = empty.getText();
        UpRecyclerView list = activity.findViewById(R.id.bean_reward_list);
        adapter = new LiveListBaseAdapter(lives, this) {
            @Override
            public int getItemViewType(int position) {
                LiveListModel model = datas.get(position);
                // Room types 10 and 11 are checked first, so a PK room with several people on its
                // mics still gets the PK tile.
                if (model.getRoomType() == 10 || model.getRoomType() == 11) {
                    return TYPE_MULTI_PK;
                }
                // The remaining rooms split on mic count: more than one gives a multi-live row,
                // otherwise the default card.
                return model.getMultiNum() > 1 ? TYPE_MULTI_LIVE : TYPE_LIVE;
            }

            @Override
            public RecyclerHolder<?> getViewHolder(ViewGroup group, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(group.getContext());
                if (viewType == TYPE_MULTI_PK) {
                    return new LiveListMultiPkHolder(manager, inflater.inflate(R.layout.item_discover_multi_pk, group, false), LIVE_TYPE);
                }
                // In the social variant this check comes first, so a multi-live room gets the
                // social nearby card and never reaches the plain multi-live holder.
                if (viewType == TYPE_MULTI_LIVE && DebugUtils.isSocialVariant()) {
                    LiveListSocialNearbyHolder holder = new LiveListSocialNearbyHolder(manager,
                            inflater.inflate(R.layout.item_social_nearby, group, false));
                    holder.setCacheLiveList(datas);
                    return holder;
                }
                if (viewType == TYPE_MULTI_LIVE) {
                    LiveListMultiLiveHolder holder = new LiveListMultiLiveHolder(manager,
                            inflater.inflate(R.layout.item_discover_multi_live, group, false), LIVE_TYPE);
                    holder.setLiveListCacheData(datas);
                    return holder;
                }
                // Every other type, TYPE_LIVE and any unmatched value alike, falls through to
                // getLiveHolder.
                return getLiveHolder(inflater, group);
            }

            @Override
            public RecyclerHolder<?> getLiveHolder(LayoutInflater inflater, ViewGroup group) {
                // The occident layout is checked before the social variant, so it wins when both
                // hold.
                if (AppSettings.isOccidentLayout()) {
                    LiveListDiscoverOccidenHolder holder = new LiveListDiscoverOccidenHolder(manager,
                            inflater.inflate(R.layout.item_discover_occident, group, false));
                    holder.setLiveListCacheData(datas);
                    return holder;
                }
                if (DebugUtils.isSocialVariant()) {
                    LiveListSocialNewHolder social = new LiveListSocialNewHolder(manager, inflater.inflate(R.layout.item_main_live_list, group, false));
                    social.labelModel = label;
                    social.models = datas;
                    return social;
                }
                LiveListDiscoverLanguageHolder holder;
                // A null label gets the language card, as does every label whose type is not
                // TALENT.
                if (label != null && label.getLabelType() == LanguageLabelModel.LabelType.TALENT) {
                    holder = new LiveListDiscoverGameHolder(manager, inflater.inflate(R.layout.item_discover_game, group, false), LIVE_TYPE);
                } else {
                    holder = new LiveListDiscoverLanguageHolder(manager, inflater.inflate(R.layout.item_main_live_list, group, false), LIVE_TYPE, false);
                }
                holder.setLiveListCacheData(datas);
                return holder;
            }
        };
        adapter.tab = LIVE_TYPE;
        // Two columns: ordinary cards and PK tiles take one span each, and multi-live rows take
        // both through the lookup below.
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == TYPE_MULTI_LIVE ? 2 : 1;
            }
        });
        list.setLayoutManager(grid);
        list.setAdapter(adapter);
        refresh.setOnRefreshListener(this::load);
        load();
    }

    @Override
    public List<LiveListModel> getLiveList() {
        return lives;
    }

    /** Loads the label's rooms (the rooms whose label value is the label's key). */
    public void load() {
        refresh.setRefreshing(true);
        // A null label sends an empty key as the filter.
        new LiveListEngine(getContext()).getNearbyList(0, 0, 0, label == null ? "" : label.getKey(), page -> {
            refresh.setRefreshing(false);
            // Each load replaces the list instead of appending to it, so only the latest result is
            // shown.
            lives.clear();
            lives.addAll(page.list);
            adapter.notifyDataSetChanged();
            // The layout's empty text is restored first, since an earlier failed load may have
            // left the network-error text there.
            empty.setText(emptyText);
            empty.setVisibility(lives.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            // On failure, the rooms from the last successful load stay in the list while the empty
            // view is made visible with the error text.
            refresh.setRefreshing(false);
            empty.setText(R.string.net_error);
            empty.setVisibility(View.VISIBLE);
        });
    }
}
