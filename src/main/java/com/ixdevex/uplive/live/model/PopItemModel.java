package com.ixdevex.uplive.live.model;

import android.view.View;

import com.ixdevex.uplive.live.dc.holder.BottomIconHolder;

import java.util.Comparator;

/**
 * An item of the room's bottom bar or of its "more" panel: its type (which function), text and
 * icon, whether it is enabled and visible, its red badge, the hint key it shows a hint for once,
 * its place in the order, and the icon view that shows it in the bottom bar.
 */
public class PopItemModel {
    private int type;
    private int txtResId;
    private int iconResId;
    private String hintKey;
    private boolean canShowHint;
    private boolean enable = true;
    private int visiability = View.VISIBLE;
    private boolean showBadge;
    private boolean autoClearBadge = true;
    private int sortType;
    private Object tag;
    private BottomIconHolder bottomIconHolder;

    public PopItemModel(int type, int txtResId, int iconResId) {
        this.type = type;
        this.txtResId = txtResId;
        this.iconResId = iconResId;
    }

    public PopItemModel(int type, int txtResId, int iconResId, boolean showBadge) {
        this(type, txtResId, iconResId);
        this.showBadge = showBadge;
    }

    public PopItemModel(int type, int txtResId, int iconResId, String hintKey) {
        this(type, txtResId, iconResId);
        this.hintKey = hintKey;
        this.canShowHint = hintKey != null;
    }

    public PopItemModel(int type, int txtResId, int iconResId, String hintKey, boolean showBadge) {
        this(type, txtResId, iconResId, hintKey);
        this.showBadge = showBadge;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTxtResId() {
        return txtResId;
    }

    public void setTxtResId(int txtResId) {
        this.txtResId = txtResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getHintKey() {
        return hintKey;
    }

    public boolean isCanShowHint() {
        return canShowHint;
    }

    public void setCanShowHint(boolean canShowHint) {
        this.canShowHint = canShowHint;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getVisiability() {
        return visiability;
    }

    public void setVisiability(int visiability) {
        this.visiability = visiability;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    public boolean isAutoClearBadge() {
        return autoClearBadge;
    }

    public void setAutoClearBadge(boolean autoClearBadge) {
        this.autoClearBadge = autoClearBadge;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public BottomIconHolder getBottomIconHolder() {
        return bottomIconHolder;
    }

    public void setBottomIconHolder(BottomIconHolder bottomIconHolder) {
        this.bottomIconHolder = bottomIconHolder;
    }

    /** Orders the bottom bar by sortType, lowest first. */
    public static class BottomCompare implements Comparator<PopItemModel> {
        @Override
        public int compare(PopItemModel a, PopItemModel b) {
            return Integer.compare(a.getSortType(), b.getSortType());
        }
    }

    /** Orders the "more" panel: enabled items first, then by sortType. */
    public static class PopCompare implements Comparator<PopItemModel> {
        @Override
        public int compare(PopItemModel a, PopItemModel b) {
            if (a.isEnable() != b.isEnable()) {
                return a.isEnable() ? -1 : 1;
            }
            return Integer.compare(a.getSortType(), b.getSortType());
        }
    }

    /** Whether the item may show its hint now. */
    public boolean getCanShowHint() {
        return canShowHint && hintKey != null;
    }
    public String badgeKey;

    public String getBadgeKey() {
        return badgeKey;
    }

    /** An item with an icon and a hint key, no text. */
    public PopItemModel(int type, int iconResId, String hintKey) {
        this(type, 0, iconResId, hintKey);
    }
}
