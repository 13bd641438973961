/*
 * Stand-in for the stream SDK's camera/renderer pipeline (com.ixdevex.pplive.stream, no registry
 * serves it). A plain processor: it keeps the camera, preview, beauty and sticker settings it is
 * given and renders nothing, so that the room's code runs on a device with no capture engine.
 */
package com.ixdevex.pplive.stream;

import android.opengl.GLSurfaceView;

import com.ixdevex.pplive.stream.filter.BeautifyConfigModel;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.StreamItem;

public class VideoProcessor {
    /** A preview size that compares with a width and height. */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public boolean equals(int w, int h) {
            return width == w && height == h;
        }
    }

    private final GLSurfaceView surfaceView;
    private int cameraFacing;
    private int cameraId;
    private boolean cameraFlag;
    private boolean muted;
    private boolean prepared;
    private boolean live;
    private Size previewSize = new Size(0, 0);
    private Size videoSize = new Size(0, 0);
    private BeautifyConfigModel beautifyConfig;
    private int nextStickerId = 1;
    private final Map<Integer, String> stickers = new LinkedHashMap<>();
    private final Map<String, StreamItem> streamItems = new LinkedHashMap<>();

    public VideoProcessor(GLSurfaceView surfaceView, int cameraFacing) {
        this.surfaceView = surfaceView;
        this.cameraFacing = cameraFacing;
    }

    public void prepare() { prepared = true; }
    public boolean isPrepared() { return prepared; }
    public void setCameraFacing(int cameraFacing) { this.cameraFacing = cameraFacing; }
    public int getCameraFacing() { return cameraFacing; }
    public void setCameraId(int cameraId) { this.cameraId = cameraId; }
    public void setCameraFlag(boolean cameraFlag) { this.cameraFlag = cameraFlag; }
    public void setMuted(boolean muted) { this.muted = muted; }
    public boolean isMuted() { return muted; }
    public void setPreviewSize(int width, int height) { previewSize = new Size(width, height); }
    public Size getPreviewSize() { return previewSize; }
    public void setVideoSize(int width, int height) { videoSize = new Size(width, height); }
    public void setBeautifyConfig(BeautifyConfigModel config) { beautifyConfig = config; }
    public void updateBeautifyConfig(BeautifyConfigModel config) { beautifyConfig = config; }

    /** Adds a sticker and returns its id (above 0). */
    public int addSticker(String configPath, String contentPath) {
        int id = nextStickerId++;
        stickers.put(id, configPath + "|" + contentPath);
        return id;
    }

    /** Removes a sticker; 0 when it was there, -1 otherwise. */
    public int removeSticker(int id) {
        return stickers.remove(id) != null ? 0 : -1;
    }

    public StreamItem getStreamItem(String identify) { return streamItems.get(identify); }
    public void onLiveStart() { live = true; }
    public void pause() { if (surfaceView != null) surfaceView.onPause(); }
    public void resume() { if (surfaceView != null) surfaceView.onResume(); }
    public void stopCapture() { live = false; }
    public void release() { live = false; prepared = false; stickers.clear(); streamItems.clear(); }

    /** The id of the sticker added under configPath (its group), 0 if none is shown. */
    public int findSticker(String configPath) {
        for (Map.Entry<Integer, String> e : stickers.entrySet()) {
            if (e.getValue().startsWith(configPath + "|")) return e.getKey();
        }
        return 0;
    }

    /** The content path a sticker was added with, null if it is not shown. */
    public String getStickerContent(int id) {
        String entry = stickers.get(id);
        return entry == null ? null : entry.substring(entry.indexOf('|') + 1);
    }
}
