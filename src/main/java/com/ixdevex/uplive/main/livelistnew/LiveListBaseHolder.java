package com.ixdevex.uplive.main.livelistnew;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder;
import com.ixdevex.uplive.main.livelist.LiveListBaseManager;
import com.ixdevex.uplive.model.db.LiveListModel;

import unnamed.CommonUtils;
import unnamed.EventTracker;
import unnamed.ImageUrlHelper;
import unnamed.LiveDialogGate;
import unnamed.LiveManager;
import unnamed.Logger3;

/**
 * A room card of the live lists: cover, anchor name, country and viewers. A tap goes through the
 * network check and the room's gates (VIP level, country, paid room) and then sends the manager
 * MSG_JUMP_ROOM with the room; tab is the list's click-event name.
 */
public class LiveListBaseHolder extends RecyclerHolder<LiveListModel> implements View.OnClickListener {
    public final String tab;
    public PPImageView ivLiveImage;
    public TextView txtUserName;
    public TextView txtLocation;
    public TextView txtOnline;

    public LiveListBaseHolder(LiveManager manager, View itemView, String tab) {
        super(manager, itemView);
        this.tab = tab;
        initViews(itemView);
    }

    public void initViews(View parent) {
        ivLiveImage = parent.findViewById(R.id.ivLiveImage);
        txtUserName = parent.findViewById(R.id.txtUserName);
        txtLocation = parent.findViewById(R.id.txtLocation);
        txtOnline = parent.findViewById(R.id.txtOnline);
        parent.setOnClickListener(this);
    }

    /** Shows the room's cover and gives the address that the cover's tag keeps. */
    public String setIvLiveImage(LiveListModel model) {
        if (TextUtils.isEmpty(model.getLiveCoverUrl())) {
            ivLiveImage.setImageURI(ImageUrlHelper.createTypeUrl(model.getAvatar(), "_300_300"));
        } else {
            ivLiveImage.setAutoPlayUrl(model.getLiveCoverUrl());
        }
        return model.getAvatar();
    }

    /** What a card of a list adds to the common binding. */
    public void setDataOthers(LiveListModel model, int position) {
    }

    @Override
    public void setDatas(LiveListModel model, int position) {
        try {
            model.setPosition(position);
            this.data = model;
            this.position = position;
            itemView.setTag(model);
            setIvLiveImage(model);
            setUserInfo(model);
            setLabel(model, position);
            setDataOthers(model, position);
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    /** The anchor's name, country and the room's viewers. */
    public void setUserInfo(LiveListModel model) {
        txtUserName.setText(model.getUsername());
        if (TextUtils.isEmpty(model.getCountry())) {
            txtLocation.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(model.getCountryName())) {
                model.setCountryName(CommonUtils.getCountryName(model.getCountry(), manager.getContext()));
            }
            txtLocation.setText(model.getCountryName());
            txtLocation.setVisibility(View.VISIBLE);
        }
        txtOnline.setText(String.valueOf(model.getOnlineTotal()));
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isNetworkAvailable(manager.getContext())) {
            manager.showToastShort(R.string.net_error);
            return;
        }
        Object tag = itemView.getTag();
        if (!(tag instanceof LiveListModel)) {
            return;
        }
        LiveListModel model = (LiveListModel) tag;
        if (!model.canJumpRoom()) {
            return;
        }
        LiveDialogGate.open(manager, model, () -> jumpRoom(model));
    }

    public void jumpRoom(LiveListModel model) {
        model.setAudioMode(false);
        EventTracker.track(manager.getContext(), tab);
        manager.sendMessage(manager.obtainMessage(LiveListBaseManager.MSG_JUMP_ROOM, 0, 0, model));
    }

    /** Shows the room's label on the card (before setDataOthers); a plain card shows none. */
    public void setLabel(LiveListModel model, int position) {
    }
}
