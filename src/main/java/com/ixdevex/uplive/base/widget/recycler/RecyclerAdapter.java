package com.ixdevex.uplive.base.widget.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveManager;

/**
 * A RecyclerView adapter over a list of items: getViewHolder (or an override of onCreateViewHolder)
 * makes the rows, and each bind hands the row its item.
 */
public class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {
    public List<T> datas;
    public LiveManager manager;

    public RecyclerAdapter(List<T> datas, LiveManager manager) {
        this.datas = datas != null ? datas : new ArrayList<>();
        this.manager = manager;
    }

    public RecyclerHolder getViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        holder.setDatas(datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setData(List<T> list) {
        datas = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }
}
