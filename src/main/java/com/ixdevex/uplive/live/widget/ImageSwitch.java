package com.ixdevex.uplive.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A two-state image button: a tap flips it between its normal and its clicked image. Each change of state, by a tap
 * or by setNormal (a row that acts as its hit area), tells the listener.
 */
public class ImageSwitch extends AppCompatImageView {
    public interface OnSwitchListener {
        void onSwitch(boolean isNormal, ImageSwitch s);
    }

    private int normalResId;
    private int clickedResId;
    private boolean normal = true;
    private OnSwitchListener listener;

    public ImageSwitch(Context context) {
        this(context, null);
    }

    public ImageSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setNormal(!normal));
    }

    public void setNormalResId(int resId) {
        normalResId = resId;
        refresh();
    }

    public void setClickedResId(int resId) {
        clickedResId = resId;
        refresh();
    }

    public void setNormal(boolean normal) {
        boolean changed = this.normal != normal;
        this.normal = normal;
        refresh();
        if (changed && listener != null) listener.onSwitch(normal, this);
    }

    public boolean isNormal() {
        return normal;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        int res = normal ? normalResId : clickedResId;
        if (res != 0) setImageResource(res);
    }
}
