package com.ixdevex.uplive.live.model;

import java.util.Comparator;

/**
 * One item of a live room's icon panels (More, the seat control popup). Minimal version: what
 * IconItemBaseHolder binds and PopCompare sorts by; the models part holds the full model.
 */
public class PopItemModel {
    public int type;
    public int txtResId;
    public int iconResId;
    public boolean enable = true;
    public boolean showBadge;
    /** Rank of the item in its panel (smaller first). */
    public int sortType;
    public String badgeKey;

    public PopItemModel(int type, int txtResId, int iconResId) {
        this.type = type;
        this.txtResId = txtResId;
        this.iconResId = iconResId;
    }

    public PopItemModel(int type, int txtResId, int iconResId, boolean showBadge) {
        this(type, txtResId, iconResId);
        this.showBadge = showBadge;
    }

    /** badgeKey names the setting that remembers the badge was seen. */
    public PopItemModel(int type, int txtResId, int iconResId, String badgeKey, boolean showBadge) {
        this(type, txtResId, iconResId, showBadge);
        this.badgeKey = badgeKey;
    }

    public int getType() {
        return type;
    }

    public int getTxtResId() {
        return txtResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public String getBadgeKey() {
        return badgeKey;
    }

    public int getSortType() {
        return sortType;
    }

    /** Orders a panel's items by their sort rank. */
    public static class PopCompare implements Comparator<PopItemModel> {
        @Override
        public int compare(PopItemModel a, PopItemModel b) {
            return Integer.compare(a.sortType, b.sortType);
        }
    }
}
