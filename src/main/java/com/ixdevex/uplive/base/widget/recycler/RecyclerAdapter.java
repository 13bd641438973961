package com.ixdevex.uplive.base.widget.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.LiveManager;
import java.util.ArrayList;

/**
 * A RecyclerView adapter over a list that the caller owns (changes to it show after a notify):
 * subclasses make the holder for each view type, and each row is bound with its item.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {
    public List<T> datas;
    public LiveManager manager;

    public RecyclerAdapter(List<T> datas, LiveManager manager) {
        this.datas = datas != null ? datas : new java.util.ArrayList<>();
        this.manager = manager;
    }

    /** The holder of an item view; adapters that make their holders in onCreateViewHolder keep this. */
    public RecyclerHolder<?> getViewHolder(ViewGroup group, int viewType) {
        return null;
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        int index = getPosition(position);
        holder.setDatas(index < datas.size() ? datas.get(index) : null, position, 0);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setData(List<T> list) {
        datas = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    /** An adapter whose manager is set afterwards. */
    public RecyclerAdapter(List<T> datas) {
        this(datas, null);
    }

    /** The index in the list of the item at an adapter position (the same here; adapters with extra rows shift it). */
    public int getPosition(int position) {
        return position;
    }
}
