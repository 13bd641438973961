package unnamed;

import android.content.Context;

/** Text with a stroke around its letters (the stroke a glare text fades in with). */
public class StrokeTextDrawable extends TextDrawable {
    public StrokeTextDrawable(Context context) {
        super(context);
    }
}
