/*
 * Stand-in for the maker's stream SDK (com.ixdevex.pplive.stream, no registry serves it): the
 * video settings a stream starts with (size, PK size, live type, CDN url, anchor urls).
 */
package com.ixdevex.pplive.stream;

public class StreamParamsModel {
    private int width = 540;
    private int height = 960;
    private int pkWidth = 540;
    private int pkHeight = 480;
    private int liveType;
    private String cdnUrl = "";
    private String anchorFlvUrl;
    private String anchorWebRtcUrl;

    public StreamParamsModel() {
    }

    public StreamParamsModel(int width, int height, int liveType, String cdnUrl) {
        this.width = width;
        this.height = height;
        this.liveType = liveType;
        this.cdnUrl = cdnUrl == null ? "" : cdnUrl;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getPkWidth() { return pkWidth; }
    public int getPkHeight() { return pkHeight; }
    public void setPkSize(int pkWidth, int pkHeight) { this.pkWidth = pkWidth; this.pkHeight = pkHeight; }
    public int getLiveType() { return liveType; }
    public void setLiveType(int liveType) { this.liveType = liveType; }
    public String getCdnUrl() { return cdnUrl; }
    public String getAnchorFlvUrl() { return anchorFlvUrl; }
    public void setAnchorFlvUrl(String anchorFlvUrl) { this.anchorFlvUrl = anchorFlvUrl; }
    public String getAnchorWebRtcUrl() { return anchorWebRtcUrl; }
    public void setAnchorWebRtcUrl(String anchorWebRtcUrl) { this.anchorWebRtcUrl = anchorWebRtcUrl; }

    /** Whether the host controls the seats of a multi-guest stream. */
    private boolean anchorSeatControl;

    public boolean isAnchorSeatControl() { return anchorSeatControl; }
    public void setAnchorSeatControl(boolean anchorSeatControl) { this.anchorSeatControl = anchorSeatControl; }
}
