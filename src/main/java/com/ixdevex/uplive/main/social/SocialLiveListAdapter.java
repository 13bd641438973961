package com.ixdevex.uplive.main.social;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder;
import com.ixdevex.uplive.main.livelistnew.LiveListBaseAdapter;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.model.json.SocialHotMessage;

import java.util.List;

import unnamed.LiveManager;

/**
 * The social variant's room list: a party room (several on its mics) shows as the big hot card
 * (LiveListSocialHotHolder, a whole line), the last of a run of hot cards with its divider; the
 * others in the list's own cards. The list's vertical scrolls are passed on to the cards that
 * follow them (ScrollListener), the hot messages to those that scroll them (ScrollHorizontalListener).
 */
public class SocialLiveListAdapter extends LiveListBaseAdapter {
    public static final int TYPE_SOCIAL_HOT = 8;

    /** A card that moves with the list's vertical scrolls. */
    public interface ScrollListener {
        void scroll(int dy);

        boolean canScroll();

        long getCurrentRoomId();

        void stopScroll();

        void removeFromView();
    }

    /** A card that scrolls its room's hot messages. */
    public interface ScrollHorizontalListener {
        void scrollHorizontal(List<SocialHotMessage> list);
    }

    private final RecyclerView.OnScrollListener scrollPasser = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof ScrollListener && ((ScrollListener) holder).canScroll()) {
                    ((ScrollListener) holder).scroll(dy);
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof ScrollListener) {
                    ((ScrollListener) holder).stopScroll();
                }
            }
        }
    };

    public SocialLiveListAdapter(List<LiveListModel> data, LiveManager manager) {
        super(data, manager);
    }

    @Override
    public int getItemViewType(int position) {
        LiveListModel model = datas.get(position);
        if (model.getViewType() == TYPE_LIVE && model.getMultiNum() > 1) {
            // The last hot card of a run shows the divider below it.
            model.setSocialHotEnd(position + 1 >= datas.size() || datas.get(position + 1).getMultiNum() <= 1);
            return TYPE_SOCIAL_HOT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerHolder<?> getViewHolder(ViewGroup group, int viewType) {
        if (viewType == TYPE_SOCIAL_HOT) {
            return new LiveListSocialHotHolder(manager,
                    LayoutInflater.from(group.getContext()).inflate(R.layout.item_social_hot, group, false));
        }
        return super.getViewHolder(group, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollPasser);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollPasser);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ScrollListener) {
            ((ScrollListener) holder).removeFromView();
        }
    }
}
