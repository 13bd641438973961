package com.ixdevex.uplive.live.model;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;

import java.util.Locale;

/** A share channel picked in a share dialog. */
public class LiveShareModel {
    private final PP_SHARE_CHANNEL channel;

    public LiveShareModel(PP_SHARE_CHANNEL channel) {
        this.channel = channel;
    }

    public PP_SHARE_CHANNEL getChannel() {
        return channel;
    }

    /** The channel's name as the event tracker records it ("facebook"). */
    public String getUcollection() {
        return channel.name().toLowerCase(Locale.ROOT);
    }
}
