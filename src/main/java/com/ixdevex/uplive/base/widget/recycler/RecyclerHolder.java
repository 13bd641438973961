package com.ixdevex.uplive.base.widget.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.LiveManager;
import androidx.annotation.NonNull;

/**
 * A row of a RecyclerAdapter: it keeps the manager of its screen and the item it shows. The
 * adapter binds through setDatas(data, position, payload), which by default passes on to the
 * shorter forms, so a subclass overrides the form it needs.
 */
public class RecyclerHolder<T> extends RecyclerView.ViewHolder {
    public LiveManager manager;
    public T data;
    public int position;

    public RecyclerHolder(LiveManager manager, View itemView) {
        super(itemView);
        this.manager = manager;
    }

    public void initView(View view) {
    }

    public void setDatas(T data) {
        this.data = data;
    }

    public void setDatas(T data, int position) {
        this.position = position;
        setDatas(data);
    }

    public void setDatas(T data, int position, int payload) {
        setDatas(data, position);
    }

    /** The screen's configuration changed (rotation, screen size): a row may size itself again. */
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
    }

    /** A row whose manager is set afterwards. */
    public RecyclerHolder(View itemView) {
        this(null, itemView);
    }
}
