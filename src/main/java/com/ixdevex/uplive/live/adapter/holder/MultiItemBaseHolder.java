package com.ixdevex.uplive.live.adapter.holder;

import android.view.View;

import unnamed.LiveManager;

/** One cell of the multi-guest grid: its view, the seat's data it shows and who hears its taps. */
public class MultiItemBaseHolder {
    public final LiveManager manager;
    public final View itemView;
    public final OnMultiLiveItemClickListener clickListener;
    public Object data;

    public MultiItemBaseHolder(LiveManager manager, View itemView, OnMultiLiveItemClickListener clickListener) {
        this.manager = manager;
        this.itemView = itemView;
        this.clickListener = clickListener;
        itemView.setOnClickListener(v -> {
            if (this.clickListener != null && data != null) {
                this.clickListener.onItemClick(this, data);
            }
        });
    }

    public LiveManager getManager() {
        return manager;
    }

    public Object getData() {
        return data;
    }

    /** Shows the seat's data in the cell. */
    public void setData(Object data) {
        this.data = data;
        updateView();
    }

    /** An empty seat's cell stays invisible; a subclass draws the seat's guest. */
    public void updateView() {
        itemView.setVisibility(data == null ? View.INVISIBLE : View.VISIBLE);
    }

    /** The view that holds the cell's video (the whole cell unless a subclass has a container). */
    public View getVideoContent() {
        return itemView;
    }
}
