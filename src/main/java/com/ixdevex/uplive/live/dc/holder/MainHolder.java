package com.ixdevex.uplive.live.dc.holder;

import com.ixdevex.uplive.live.model.DecorGiftModel;

/** The host's own place in the room: the decor (sticker) the host wears, put back when a gift's decor ends. */
public class MainHolder {
    public DecorGiftModel decorModel;

    public DecorGiftModel getDecorModel() {
        return decorModel;
    }

    public void setDecorModel(DecorGiftModel decorModel) {
        this.decorModel = decorModel;
    }
}
