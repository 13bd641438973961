/*
 * Clips a LinearLayout and its children to a rounded-rectangle outline whose radius the outline
 * provider works out on each outline pass, from the radius field or from the height. setRadius
 * stores a new radius and has the outline recomputed.
 */
package com.ixdevex.uplive.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/** A LinearLayout with rounded corners (half its height unless a radius is set), its children clipped to them. */
public class RoundLinearLayout extends LinearLayout {
    /**
     * A negative value means no radius was set, so the corners use half the height.
     */
    private float radius = -1;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // For example, a 40px-tall layout with no radius set gets r = 20, which gives a
                // pill shape.
                float r = radius >= 0 ? radius : view.getHeight() / 2f;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
            }
        });
        // The outline alone only shapes the shadow; clipping to it is what rounds the drawn
        // children.
        setClipToOutline(true);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The provider is only asked again when the outline is invalidated or the size changes, so
        // a new radius needs this call.
        invalidateOutline();
    }
}
