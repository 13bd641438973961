package com.ixdevex.uplive.live.adapter.holder;

/** A tap on a cell of the multi-guest grid: the cell and the guest (or seat) it shows. */
public interface OnMultiLiveItemClickListener {
    void onItemClick(MultiItemBaseHolder holder, Object data);
}
