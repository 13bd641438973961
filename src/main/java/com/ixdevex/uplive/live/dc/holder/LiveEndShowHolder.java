package com.ixdevex.uplive.live.dc.holder;

import android.view.ViewGroup;

import com.ixdevex.uplive.live.model.RoomInfoModel;

import unnamed.BaseLiveHolder;
import unnamed.LiveManager;

/**
 * The end screen of a permanent room for its own host: laid over the room's root layout when the
 * live ends, for the room it was given.
 */
public class LiveEndShowHolder extends BaseLiveHolder {
    public final ViewGroup layout;
    private RoomInfoModel infoModel;

    public LiveEndShowHolder(LiveManager manager, ViewGroup layout) {
        super(manager);
        this.layout = layout;
    }

    /** The room whose end this holder shows. */
    public void setInfoModel(RoomInfoModel infoModel) {
        this.infoModel = infoModel;
    }

    public RoomInfoModel getInfoModel() {
        return infoModel;
    }

    @Override
    public void onDestroy() {
        if (layout != null && view != null && view.getParent() == layout) {
            layout.removeView(view);
        }
        super.onDestroy();
    }
}
