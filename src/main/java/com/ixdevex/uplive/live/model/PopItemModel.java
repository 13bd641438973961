package com.ixdevex.uplive.live.model;

/**
 * One item of a live room's icon panels (More, the seat control popup). Minimal version: what
 * IconItemBaseHolder binds; the models part holds the full model.
 */
public class PopItemModel {
    public int type;
    public int txtResId;
    public int iconResId;
    public boolean enable = true;
    public boolean showBadge;

    public PopItemModel(int type, int txtResId, int iconResId) {
        this.type = type;
        this.txtResId = txtResId;
        this.iconResId = iconResId;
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
}
