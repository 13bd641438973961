package com.ixdevex.uplive.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The lucky-exclusive first-charge banner: the offer's text and the time left on it, counting
 * down each second until it runs out (then the banner hides) or removeTimer stops it.
 */
public class LuckyExclusiveView extends LinearLayout {
    /** Where the banner shows: in the half-screen more panel or full width. */
    public enum BackgroundStyle {
        HALF_SCREEN, FULL_SCREEN
    }

    private final TextView infoText;
    private final TextView countdownText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BackgroundStyle style = BackgroundStyle.HALF_SCREEN;
    private long secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showCountdown();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                setVisibility(GONE);
            }
        }
    };

    public LuckyExclusiveView(Context context) {
        this(context, null);
    }

    public LuckyExclusiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        infoText = new TextView(context);
        countdownText = new TextView(context);
        addView(infoText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(countdownText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BackgroundStyle getStyle() {
        return style;
    }

    /** Shows the offer's text and counts down from countdownSeconds. */
    public void setData(BackgroundStyle style, String info, long countdownSeconds) {
        this.style = style;
        infoText.setText(info);
        removeTimer();
        secondsLeft = countdownSeconds;
        showCountdown();
        if (secondsLeft > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void removeTimer() {
        handler.removeCallbacks(tick);
    }

    private void showCountdown() {
        long s = Math.max(0, secondsLeft);
        countdownText.setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeTimer();
        super.onDetachedFromWindow();
    }
}
