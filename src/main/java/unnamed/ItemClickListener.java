package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through per half second, so a double tap opens one screen.
 */
public abstract class ItemClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long last;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (last != 0 && now - last < MIN_INTERVAL) {
            return;
        }
        last = now;
        onClicked(v);
    }

    public void onClicked(View v) {
    }
}
