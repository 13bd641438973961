package com.ixdevex.uplive.live.dc.holder;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.manager.info.RoomInfoManager;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * Shares the room: a text with the room's web address, sent to the chosen channel's app (or
 * Android's chooser when the channel names none or its app is missing).
 */
public class LiveShareHolder extends BaseHolder2 {
    public LiveShareHolder(LiveManager manager) {
        super(manager);
    }

    public String getShareUrl() {
        return APIConfigs.getDomainApi() + "/h5/live/" + RoomInfoManager.getRoomId();
    }

    public void share(PP_SHARE_CHANNEL channel) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getShareUrl());
        if (channel != null && channel.packageName != null) send.setPackage(channel.packageName);
        try {
            manager.getContext().startActivity(send);
        } catch (ActivityNotFoundException e) {
            send.setPackage(null);
            manager.getContext().startActivity(Intent.createChooser(send, null));
        }
    }
}
