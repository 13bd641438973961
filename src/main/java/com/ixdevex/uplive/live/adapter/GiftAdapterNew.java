/*
 * Gift panel page adapter. It keeps its own item list, datas, which is copied from the constructor
 * argument and later changed only by setData, updateDatas and addDatas, each with matching
 * notifications. The selection is one index changed through setSelectedIndex and gated by
 * allowSelection. A tap moves that index and then calls the listener with the adapter, the item
 * and its position. startTime is only stored; updateStartTime also sends a "countdown" payload to
 * every row.
 */
package com.ixdevex.uplive.live.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.live.dc.holder.LiveGiftPublicHolder;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.PackBaseModel;
import com.ixdevex.uplive.model.db.LiveNumberModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveManager;

/**
 * One page of the gift panel's grid: gifts (name and price) or pack items, with the selected one
 * highlighted; any other item (a banner) takes a full row (view type 1000). A tap selects the
 * item and goes to the click listener. The page's countdown start time is kept for free gifts.
 */
public class GiftAdapterNew extends RecyclerView.Adapter<GiftAdapterNew.ItemHolder> {
    /**
     * getItemViewType returns TYPE_ITEM for GiftModel and PackBaseModel and TYPE_BANNER for
     * anything else, but onCreateViewHolder builds the same view for both.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_BANNER = 1000;

    /** Hears a tap on an item. */
    public interface OnGiftItemClickListener {
        /**
         * The adapter is passed along so one listener serving several pages can tell which page
         * was tapped.
         */
        void onItemClick(GiftAdapterNew adapter, Object item, int position);
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ItemHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    private final LiveManager manager;
    private final LiveGiftPublicHolder.GiftPageParams params;
    /**
     * The adapter's own copy; lists given in are copied, so later changes to a caller's list do
     * not reach the page.
     */
    private final List<Object> datas = new ArrayList<>();
    private final int pageType;
    /**
     * Stored only for getters; this adapter does not use it itself.
     */
    private final boolean hintShown;
    private final LiveNumberModel lowestNumber;
    /**
     * When false, taps do not move the selection, and setSelectedIndex accepts only a clear.
     */
    private final boolean allowSelection;
    private final OnGiftItemClickListener listener;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    private long startTime;

    public GiftAdapterNew(LiveManager manager, LiveGiftPublicHolder.GiftPageParams params, List<?> list, int pageType,
                          boolean hintShown, LiveNumberModel lowestNumber, boolean allowSelection, OnGiftItemClickListener listener) {
        this.manager = manager;
        this.params = params;
        this.pageType = pageType;
        this.hintShown = hintShown;
        this.lowestNumber = lowestNumber;
        this.allowSelection = allowSelection;
        this.listener = listener;
        // A null list gives an empty page.
        if (list != null) datas.addAll(list);
    }

    public LiveGiftPublicHolder.GiftPageParams getParams() { return params; }

    /**
     * Same object as getParams.
     */
    public LiveGiftPublicHolder.GiftPageParams getPageParams() { return params; }

    public List<Object> getDatas() { return datas; }

    public Object getItem(int position) {
        // Out of range gives null instead of throwing, which getItemViewType then treats as a
        // banner.
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    /** Takes new data; {@code updateAll} redraws every item, otherwise only the changed ones. */
    public void setData(List<?> list, boolean updateAll) {
        // Snapshot of the old items, compared below by identity, not equals.
        List<Object> old = new ArrayList<>(datas);
        datas.clear();
        if (list != null) datas.addAll(list);
        // A size change cannot be matched position by position, so everything is redrawn;
        // same-size lists [a,b,c] then [a,x,c] notify only position 1.
        if (updateAll || old.size() != datas.size()) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (old.get(i) != datas.get(i)) notifyItemChanged(i);
        }
    }

    public void setSelectedIndex(int index) {
        int old = selectedPosition;
        // With allowSelection false, a negative index still clears, but any other index keeps the
        // current one; selected 2 with setSelectedIndex(5) stays at 2, and setSelectedIndex(-1)
        // gives -1.
        selectedPosition = allowSelection || index < 0 ? index : selectedPosition;
        // Both the old and the new row are notified so the highlight moves; an unchanged selection
        // notifies the same row twice.
        if (old >= 0) notifyItemChanged(old);
        if (selectedPosition >= 0) notifyItemChanged(selectedPosition);
    }

    public void setSelectedPosition(int position) {
        setSelectedIndex(position);
    }

    public int getSelectedPosition() { return selectedPosition; }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    /** A new countdown start: items that count down are redrawn. */
    public void updateStartTime(long startTime) {
        this.startTime = startTime;
        // The adapter has no payload-aware bind, so RecyclerView runs the full onBindViewHolder
        // for every row.
        notifyItemRangeChanged(0, datas.size(), "countdown");
    }

    public long getStartTime() { return startTime; }

    /** Redraws every item (balances or labels changed). */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        return item instanceof GiftModel || item instanceof PackBaseModel ? TYPE_ITEM : TYPE_BANNER;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types get the same centred, full-width TextView, built with the manager's
        // context.
        TextView text = new TextView(manager.getContext());
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Object item = datas.get(position);
        if (item instanceof GiftModel) {
            GiftModel gift = (GiftModel) item;
            // A gift shows its name and price on two lines; pack items and banners show their
            // toString.
            holder.text.setText(gift.getName() + "\n" + gift.getPrice());
        } else {
            holder.text.setText(String.valueOf(item));
        }
        // Set on every bind because views are recycled; only the selected row gets the tint.
        holder.text.setBackgroundColor(position == selectedPosition ? 0x33FFFFFF : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time; -1 means the row is being removed, so the tap is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (pos < 0) return;
            // The selection moves before the listener runs, so the listener already sees
            // getSelectedPosition equal to pos.
            if (allowSelection) setSelectedIndex(pos);
            if (listener != null) listener.onItemClick(this, datas.get(pos), pos);
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public int getPageType() { return pageType; }

    public boolean isHintShown() { return hintShown; }

    public LiveNumberModel getLowestNumber() { return lowestNumber; }

    /** Replaces the data with the list; updateAll redraws every item. */
    public void updateDatas(List<?> list, boolean updateAll) {
        // Same as setData.
        setData(list, updateAll);
    }

    /** Inserts the items at position; notifyAll redraws every item, otherwise only the inserted range. */
    public void addDatas(int position, List<?> list, boolean notifyAll) {
        // A null or empty list changes nothing and sends no notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Clamps into 0..size: with 4 items, position 10 appends at 4 and -3 inserts at 0.
        int at = Math.max(0, Math.min(position, datas.size()));
        datas.addAll(at, list);
        if (notifyAll) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(at, list.size());
        }
    }
}
