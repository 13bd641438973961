package com.ixdevex.uplive.base.widget.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LiveManager;

/**
 * A row of a RecyclerAdapter: it finds its views in initView and shows one item in setDatas.
 */
public class RecyclerHolder<T> extends RecyclerView.ViewHolder {
    public LiveManager manager;
    public T data;
    public int position;

    public RecyclerHolder(LiveManager manager, View itemView) {
        super(itemView);
        this.manager = manager;
    }

    public void initView(View parent) {
    }

    public void setDatas(@NonNull T data, int position) {
        this.data = data;
        this.position = position;
    }
}
