/*
 * Mount mall list adapter. setData flattens the server's mount groups into the single rows list,
 * and every other method reads that list. getItemViewType tells a header from a mount only by
 * whether the row is a String, and onCreateViewHolder and onBindViewHolder branch on that same
 * test. The listener can be set or changed after binding, because it is read only when a buy
 * button is tapped.
 */
package com.ixdevex.uplive.ferrari.mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.proto.MallMountInfo;
import com.ixdevex.uplive.proto.MallMountMallIndex;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListFragment;
import unnamed.LiveManager;

/**
 * The mount mall's rows: each group's name, then its mounts with their price in diamonds and how
 * long one lasts; a mount's buy button calls the listener with the mount.
 */
public class FerrariMallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type numbers returned by getItemViewType and compared in onCreateViewHolder; a row is a
     * group header exactly when it is a String.
     */
    static final int TYPE_GROUP = 0;
    static final int TYPE_MOUNT = 1;

    public final LiveManager manager;
    public BaseListFragment.OnItemClickListener listener;
    /** A group's name (String) or a mount (MountInfo), in the order shown. */
    public final List<Object> rows = new ArrayList<>();

    public FerrariMallAdapter(LiveManager manager) {
        this.manager = manager;
    }

    /**
     * Returns the adapter itself so it can be chained right after the constructor.
     */
    public FerrariMallAdapter setListener(BaseListFragment.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Rebuilds rows from scratch with each group's name followed by its mounts; groups A (2
     * mounts) and B (1 mount) give five rows [A, m1, m2, B, m3], and a group with no mounts still
     * adds its header row.
     */
    public void setData(MallMountMallIndex.Response response) {
        rows.clear();
        for (MallMountMallIndex.MountGroup group : response.getMountGroupList()) {
            rows.add(group.getName());
            rows.addAll(group.getMountsList());
        }
        // Every position may have shifted, so the whole list is redrawn rather than single items.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the row's class, so rows must hold nothing but group names and
        // MountInfo objects.
        return rows.get(position) instanceof String ? TYPE_GROUP : TYPE_MOUNT;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts must contain txtName; the mount layout must also hold prop_expire and
        // prop_use, which onBindViewHolder looks up.
        int layout = viewType == TYPE_GROUP ? R.layout.item_search_title : R.layout.item_profile_prop;
        // ViewHolder is abstract, hence the empty anonymous subclass; binding finds its views
        // through itemView each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        Object item = rows.get(position);
        if (item instanceof String) {
            ((TextView) row.findViewById(R.id.txtName)).setText((String) item);
            return;
        }
        // Any row that is not a String is taken to be a mount, as setData builds them.
        MallMountInfo.MountInfo mount = (MallMountInfo.MountInfo) item;
        ((TextView) row.findViewById(R.id.txtName)).setText(mount.getName());
        ((TextView) row.findViewById(R.id.prop_expire)).setText(manager.getString(R.string.mall_mount_price, mount.getPrice(), mount.getTimeUnit()));
        // The expire view shows the price and time unit formatted by the manager's
        // mall_mount_price string, and the prop_use view becomes the buy button.
        TextView buy = row.findViewById(R.id.prop_use);
        buy.setText(R.string.mall_buy);
        // The click handler is set again on every bind so a recycled row buys the mount it shows
        // now; the position is read when tapped, not when bound.
        buy.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), mount);
            }
        });
    }
}
