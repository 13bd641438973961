package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click in each half second, so a double tap opens a
 * screen once: onClick filters, onClicked gets the clicks let through.
 */
public abstract class ItemClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClick = -MIN_INTERVAL_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL_MS) {
            lastClick = now;
            onClicked(v);
        }
    }

    public void onClicked(View v) {
    }
    private static final long MIN_INTERVAL = 500;
    private long last;
}
