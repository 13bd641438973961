package com.ixdevex.uplive.live.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.live.model.PopItemModel;

import java.util.List;

import unnamed.LiveManager;

/**
 * The grid of icon buttons in the room's bottom bar and its pop-up panels: each item shows its
 * icon and its label; a tap goes to the item listener and to the pop-item listener.
 */
public class PopItemAdapter extends RecyclerView.Adapter<PopItemAdapter.ItemHolder> {
    /** Hears a tap on an item of a pop-up panel. */
    public interface OnPopItemClickListener {
        default void onItemClick(PopItemModel model) {
            onPopItemClick(model);
        }

        default void onPopItemClick(PopItemModel model) {
            onItemClick(model);
        }
    }

    /** Hears a tap on an item. */
    public interface OnItemClickListener {
        void onItemClick(PopItemModel model);
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        ItemHolder(LinearLayout root, ImageView icon, TextView label) {
            super(root);
            this.icon = icon;
            this.label = label;
        }
    }

    private final List<PopItemModel> items;
    private final LiveManager manager;
    private final OnItemClickListener itemClickListener;
    /** The panel style the adapter lays out (null: the bottom bar). */
    private final Integer style;
    private OnPopItemClickListener popItemClickListener;
    private int iconSize;
    private int itemWidth;
    private int maxLines = 2;

    public PopItemAdapter(List<PopItemModel> items, LiveManager manager, OnItemClickListener itemClickListener, Integer style) {
        this.items = items;
        this.manager = manager;
        this.itemClickListener = itemClickListener;
        this.style = style;
    }

    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        popItemClickListener = listener;
    }

    public void setIconSize(int size) {
        iconSize = size;
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    public void setMaxLines(int lines) {
        maxLines = lines;
    }

    public Integer getStyle() {
        return style;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout root = itemLayout != 0
                ? (LinearLayout) android.view.LayoutInflater.from(manager.getContext()).inflate(itemLayout, parent, false)
                : new LinearLayout(manager.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(manager.getContext());
        TextView label = new TextView(manager.getContext());
        label.setGravity(Gravity.CENTER);
        int size = iconSize > 0 ? iconSize : ViewGroup.LayoutParams.WRAP_CONTENT;
        root.addView(icon, new LinearLayout.LayoutParams(size, size));
        root.addView(label);
        root.setLayoutParams(new RecyclerView.LayoutParams(itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(root, icon, label);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        PopItemModel model = items.get(position);
        if (model.getIconResId() != 0) holder.icon.setImageResource(model.getIconResId());
        if (model.getTxtResId() != 0) holder.label.setText(model.getTxtResId());
        holder.label.setMaxLines(maxLines);
        if (fixedItemWidth && itemWidth > 0) {
            holder.itemView.getLayoutParams().width = itemWidth;
        }
        holder.label.setVisibility(model.getTxtResId() != 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(model);
            if (popItemClickListener != null) popItemClickListener.onItemClick(model);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** The layout of an item's frame (a LinearLayout the icon and label go in); 0: a plain one. */
    private int itemLayout;
    /** Whether every bind sets the item to the width last given (items re-split when their count changes). */
    private boolean fixedItemWidth;

    public void setItemLayout(int layoutResId) {
        itemLayout = layoutResId;
    }

    public void setFixedItemWidth(boolean fixed) {
        fixedItemWidth = fixed;
    }
}
