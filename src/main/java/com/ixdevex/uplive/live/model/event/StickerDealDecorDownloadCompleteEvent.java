package com.ixdevex.uplive.live.model.event;

/**
 * Posted once a decoration's zip was downloaded: the sticker group and the zip.
 */
public class StickerDealDecorDownloadCompleteEvent {
    public String group;
    public String decorZip;

    public StickerDealDecorDownloadCompleteEvent(String group, String decorZip) {
        this.group = group;
        this.decorZip = decorZip;
    }

    public String getGroup() {
        return group;
    }

    public String getDecorZip() {
        return decorZip;
    }
}
