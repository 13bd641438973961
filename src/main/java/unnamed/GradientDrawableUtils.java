/*
 * apply turns the Builder's settings into a GradientDrawable, scales the dp corner radius by the
 * view's display density, and sets the result as the view's background. A null view or builder
 * does nothing.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds a GradientDrawable from a few settings and sets it as a view's background.
 */
public final class GradientDrawableUtils {
    private GradientDrawableUtils() {
    }

    public static void apply(View view, Builder builder) {
        if (view == null || builder == null) return;
        view.setBackground(builder.build(view.getResources().getDisplayMetrics().density));
    }

    /** The gradient's settings: radius in dp, orientation and colors. */
    public static class Builder {
        public float radius;
        public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        public int[] colors;

        public Builder setColors(int... colors) {
            this.colors = colors;
            return this;
        }

        public GradientDrawable build(float density) {
            // Two or more colors make a gradient in the chosen orientation, exactly one gives a
            // solid fill, and null or empty leaves a blank drawable; a radius of 4 at density 3
            // gives 12 px corners.
            GradientDrawable drawable = colors != null && colors.length > 1
                    ? new GradientDrawable(orientation, colors) : new GradientDrawable();
            if (colors != null && colors.length == 1) drawable.setColor(colors[0]);
            drawable.setCornerRadius(radius * density);
            return drawable;
        }
    }
}
