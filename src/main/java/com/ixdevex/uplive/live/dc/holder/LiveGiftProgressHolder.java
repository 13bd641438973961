package com.ixdevex.uplive.live.dc.holder;

import android.view.View;
import android.widget.ProgressBar;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The lucky-gift progress bar over the gift panel: it shows the progress the server sent, or goes when the request failed. */
public class LiveGiftProgressHolder extends BaseHolder2 {
    private final ProgressBar bar;
    private boolean progressData;

    public LiveGiftProgressHolder(LiveManager manager) {
        super(manager);
        bar = new ProgressBar(manager.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setVisibility(View.GONE);
    }

    public View getView() {
        return bar;
    }

    /** Shows {@code current} of {@code total}. */
    public void updateProgressData(long current, long total) {
        progressData = total > 0;
        bar.setProgress(total > 0 ? (int) Math.min(100, current * 100 / total) : 0);
        bar.setVisibility(progressData ? View.VISIBLE : View.GONE);
    }

    public boolean isProgressData() {
        return progressData;
    }

    public void setProgressError() {
        progressData = false;
        bar.setVisibility(View.GONE);
    }

    private long luckyTime;
    private int luckyMomentVersion;

    /** The lucky-gift progress the server sent: lightCount of totalCount lit. */
    public void setProgressData(com.ixdevex.uplive.live.model.LuckyGiftProgressResponse response) {
        if (response == null || !response.isSuccess()) {
            setProgressError();
            return;
        }
        updateProgressData(response.getLightCount(), response.getTotalCount());
    }

    /** After a gift send: the lucky diamonds gathered (the bar, out of 100), the lucky moment's time and its version. */
    public void updateProgressData(long currentLuckyDiamond, long luckyTime, int luckyMomentVersion) {
        this.luckyTime = luckyTime;
        this.luckyMomentVersion = luckyMomentVersion;
        updateProgressData(currentLuckyDiamond, 100);
    }

    public long getLuckyTime() {
        return luckyTime;
    }

    public int getLuckyMomentVersion() {
        return luckyMomentVersion;
    }
}
