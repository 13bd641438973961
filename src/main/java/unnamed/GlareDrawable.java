package unnamed;

import android.content.Context;

/** The glare that goes with a stroked text ({@link GlareTextAnimator}). */
public class GlareDrawable extends GlareAnimation {
    public GlareDrawable(Context context, int size, int startDelay) {
        super(context, size, startDelay);
    }
}
