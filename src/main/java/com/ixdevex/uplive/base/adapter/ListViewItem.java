package com.ixdevex.uplive.base.adapter;

/**
 * One row of a list adapter: the item it shows and the kind of row (the adapter's view type).
 */
public class ListViewItem {
    private final Object item;
    private final int type;

    public ListViewItem(Object item, int type) {
        this.item = item;
        this.type = type;
    }

    public Object getItem() {
        return item;
    }

    public int getType() {
        return type;
    }
}
