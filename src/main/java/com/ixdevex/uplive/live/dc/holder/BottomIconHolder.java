package com.ixdevex.uplive.live.dc.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aig.image.core.view.PPImageView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.PopItemModel;

import unnamed.LiveManager;

/**
 * One icon of the room's bottom bar, made from its item: the icon, the gift-progress ring and a
 * badge (live_bottom_icon_item). A tap goes to the bar (onBottomIconClick) with the item; the
 * item is also the view's tag.
 */
public class BottomIconHolder {
    private final LiveManager manager;
    private final ViewGroup parent;
    private final LiveBottomHolder bar;
    private PopItemModel model;
    private View view;
    private PPImageView icon;
    private View badge;

    public BottomIconHolder(LiveManager manager, PopItemModel model, ViewGroup parent, LiveBottomHolder bar) {
        this.manager = manager;
        this.model = model;
        this.parent = parent;
        this.bar = bar;
        // The item knows the icon that shows it (its badge and view are reached through it).
        model.setBottomIconHolder(this);
    }

    /** Inflates the icon's view (once) and shows the item on it. */
    public void initViews() {
        if (view == null) {
            view = LayoutInflater.from(manager.getContext()).inflate(R.layout.live_bottom_icon_item, parent, false);
            icon = view.findViewById(R.id.ivBottomIcon);
            badge = view.findViewById(R.id.vBottomBadge);
            view.setOnClickListener(v -> bar.onBottomIconClick(model));
        }
        bind();
    }

    /** Takes a new item for this icon (a cached holder reused for the same type); initViews shows it. */
    public void reset(PopItemModel item) {
        model = item;
        item.setBottomIconHolder(this);
    }

    private void bind() {
        view.setTag(model);
        if (model != null && model.getIconResId() != 0) icon.setImageResource(model.getIconResId());
    }

    public void setBadgeVisibility(boolean visible) {
        if (badge != null) badge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getView() {
        return view;
    }

    /** The icon's image (what hints point at, and what an icon change is drawn on). */
    public PPImageView getBtnBottomItem() {
        return icon;
    }

    public PopItemModel getModel() {
        return model;
    }

    /** The badge's visibility as a View constant (VISIBLE, GONE). */
    public void setBadgeVisibility(int visibility) {
        if (badge != null) badge.setVisibility(visibility);
    }

    /** Shows or hides the whole icon (a View constant). */
    public void setVisibility(int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /** The item changed: shows it on the icon again. */
    public void notifyDataSetChanged() {
        if (view != null) bind();
    }
}
