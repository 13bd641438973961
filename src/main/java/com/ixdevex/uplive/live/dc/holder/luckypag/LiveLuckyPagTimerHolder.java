package com.ixdevex.uplive.live.dc.holder.luckypag;

import android.os.CountDownTimer;

import unnamed.LiveManager;

/** The countdown of the lucky bag in the room, and whether its result is on screen. */
public class LiveLuckyPagTimerHolder {
    private final LiveManager manager;
    private CountDownTimer timer;
    private long secondsLeft;
    private boolean resultShow;

    public LiveLuckyPagTimerHolder(LiveManager manager) {
        this.manager = manager;
    }

    /** Starts counting down from {@code seconds}. */
    public void startTimer(long seconds) {
        cancelTimer();
        secondsLeft = seconds;
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                secondsLeft = millisUntilFinished / 1000L;
            }

            @Override
            public void onFinish() {
                secondsLeft = 0;
            }
        }.start();
    }

    public long getSecondsLeft() {
        return secondsLeft;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setResultShow(boolean resultShow) {
        this.resultShow = resultShow;
    }

    public boolean isResultShow() {
        return resultShow;
    }

    private com.ixdevex.uplive.live.model.json.GameLuckyBagInfoBean luckyPagBean;

    /** The room's lucky bag: the timer counts down to its opening time (milliseconds). */
    public void setLuckyPagBean(com.ixdevex.uplive.live.model.json.GameLuckyBagInfoBean bean) {
        luckyPagBean = bean;
        if (bean != null) {
            startTimer(Math.max(0L, (bean.getOpenTime() - System.currentTimeMillis()) / 1000L));
        } else {
            cancelTimer();
        }
    }

    public com.ixdevex.uplive.live.model.json.GameLuckyBagInfoBean getLuckyPagBean() { return luckyPagBean; }
}
