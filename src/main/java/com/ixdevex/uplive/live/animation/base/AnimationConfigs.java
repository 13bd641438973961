package com.ixdevex.uplive.live.animation.base;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The sizes the room's animations are laid out with: the animation layer's width and height (the
 * screen's) and sizes scaled from a 375-dp-wide design to this screen, in pixels.
 */
public final class AnimationConfigs {
    public static final AnimationConfigs INSTANCE = new AnimationConfigs();
    private static final float DESIGN_WIDTH_DP = 375f;

    private int layoutWidth = 1080;
    private int layoutHeight = 1920;
    private float density = 3f;

    private AnimationConfigs() {
    }

    /** Takes the sizes of the screen the room shows on. */
    public void resetDefault(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutWidth = dm.widthPixels;
        layoutHeight = dm.heightPixels;
        density = dm.density;
    }

    public int getLayoutWidth() { return layoutWidth; }

    public int getLayoutHeight() { return layoutHeight; }

    private float scale() {
        return layoutWidth / (DESIGN_WIDTH_DP * density);
    }

    /** A design size in dp, scaled to this screen, in pixels. */
    public int getFreeScaleSize(float dp) { return Math.round(dp * density * scale()); }

    public int getLikeLayoutScaleSize(float dp) { return getFreeScaleSize(dp); }

    public int getScaleGlareSize(float dp) { return getFreeScaleSize(dp); }

    public int getScaleYSize(float dp) { return Math.round(dp * density * layoutHeight / (667f * density)); }

    /** A design text size in sp, scaled to this screen. */
    public float getScaleTextSize(float sp) { return sp * scale(); }
}
