/*
 * Binds a PopItemModel to a row whose icon, name and badge views are looked up once in the
 * constructor and filled by setDatas on each bind. The holder is its own root's click listener,
 * and onClick acts only when data is non-null, the item is enabled and a listener was given.
 */
package com.ixdevex.uplive.live.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.PopItemAdapter;
import com.ixdevex.uplive.live.model.PopItemModel;

import unnamed.LiveManager;

/**
 * A row of a live room's icon panel: the item's icon, its label and its badge; a disabled item
 * shows faded. A click on an enabled item goes to the panel's listener.
 */
public class IconItemBaseHolder extends RecyclerHolder<PopItemModel> implements View.OnClickListener {
    public final ImageView iconView;
    public final TextView nameView;
    public final View badgeView;
    public final PopItemAdapter.OnPopItemClickListener listener;

    public IconItemBaseHolder(LiveManager manager, View rootView, PopItemAdapter.OnPopItemClickListener listener) {
        super(manager, rootView);
        this.listener = listener;
        iconView = rootView.findViewById(R.id.ivPopItemIcon);
        nameView = rootView.findViewById(R.id.tvPopItemName);
        badgeView = rootView.findViewById(R.id.vPopItemBadge);
        rootView.setOnClickListener(this);
    }

    @Override
    public void setDatas(PopItemModel item) {
        super.setDatas(item);
        if (item.getIconResId() != 0) {
            iconView.setImageResource(item.getIconResId());
        } else {
            // Holders are reused, so without clearing, a row whose item has no icon or text would
            // keep the previous item's picture or name.
            iconView.setImageDrawable(null);
        }
        if (item.getTxtResId() != 0) {
            nameView.setText(item.getTxtResId());
        } else {
            nameView.setText("");
        }
        badgeView.setVisibility(item.isShowBadge() ? View.VISIBLE : View.GONE);
        // A disabled item stays visible at 40% opacity. Enabled items set alpha back to 1, so a
        // reused faded row does not stay faded.
        itemView.setAlpha(item.isEnable() ? 1f : 0.4f);
    }

    @Override
    public void onClick(View v) {
        if (data != null && data.isEnable() && listener != null) {
            // The enabled check matches the faded look from setDatas: taps on faded items are
            // dropped.
            listener.onPopItemClick(data);
        }
    }

    public TextView getTvName() {
        return nameView;
    }

    /** The row's root view. */
    public View getLlItem() {
        return itemView;
    }
}
