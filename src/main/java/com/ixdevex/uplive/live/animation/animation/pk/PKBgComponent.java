/*
 * Builds a full-width backdrop band, one third of the animation layer's height, centred on the
 * layer. The constructor moves the transform to the layer's centre, and getBounds spans the band
 * around that point. The gradient runs top to bottom from transparent, through black at alpha 170,
 * back to transparent.
 */
package com.ixdevex.uplive.live.animation.animation.pk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import com.ixdevex.uplive.live.animation.base.AnimationConfigs;
import com.ixdevex.uplive.live.animation.base.component.TransformComponent;

import unnamed.AnimationFrame;

/** The PK result's backdrop: a dark band across the middle of the screen, fading at its ends. */
public class PKBgComponent extends TransformComponent<GradientDrawable> {
    public PKBgComponent(Context context) {
        super(context);
        UpdateTransform(new AnimationFrame(AnimationConfigs.INSTANCE.getLayoutWidth() / 2f,
                AnimationConfigs.INSTANCE.getLayoutHeight() / 2f));
    }

    @Override
    public GradientDrawable createDrawable() {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.TRANSPARENT, Color.argb(170, 0, 0, 0), Color.TRANSPARENT});
    }

    @Override
    public Rect getBounds() {
        int w = AnimationConfigs.INSTANCE.getLayoutWidth();
        int h = AnimationConfigs.INSTANCE.getLayoutHeight() / 3;
        // For a 1080 by 1920 layer, h is 640 and the bounds are -540,-320 to 540,320.
        return new Rect(-w / 2, -h / 2, w / 2, h / 2);
    }
}
