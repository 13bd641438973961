package unnamed;

import android.content.Context;

/** Text outlined in a second colour (the guardian's scrolling line). */
public class OutlinedTextDrawable extends TextDrawable {
    public OutlinedTextDrawable(Context context) {
        super(context);
    }
}
